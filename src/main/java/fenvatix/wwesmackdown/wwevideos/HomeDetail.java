/*
 * Shows the detail screen for one video from three intent extras: videoName fills the title,
 * videoThumb builds the poster address, and videoUrl is both the favourites key and what the play
 * card hands to Player. The like button reads and writes the shared MainActivity.favouriteManager,
 * and its starting look comes from the same lookup. When an ad closes, the banner's listener
 * reopens this screen with the same extras. When an ad takes the user out of the app, the listener
 * raises the AdPrefs click count, fetches the IP text and writes it with a screen label and server
 * time under this device's key.
 */
package fenvatix.wwesmackdown.wwevideos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.AdPrefs;
import android.support.v7.FavouriteDatabase;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.PinkiePie;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class HomeDetail extends AppCompatActivity{

    /**
     * Holds the same extra as the local videoName in onCreate, but the listeners there capture the
     * local rather than this field.
     */
    public String videoName;
    public LikeButton likeButton;
    /**
     * Set once in onCreate to choose the button's starting look; the like listeners query the
     * database again instead of reading it.
     */
    private Boolean liked;
    public TextView titleText;
    public RelativeLayout playCard;

    private AdView adView;
    private String userKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_detail);

        // Opened here as well, for a screen that the system restores without the main screen.
        if (MainActivity.favouriteManager == null) {
            MainActivity.favouriteManager = new FavouriteDatabase(getApplicationContext());
        }

        // Read once here so the ad listener below can use it as the child key under AdPrefs.analyticsTracker.
        userKey=AdPrefs.getDeviceId(HomeDetail.this);

        adView = (AdView) findViewById(R.id.bannerAd);
        // The banner is requested only while the count kept by AdPrefs.getClickCount is below 5; from 5 on, this
        // screen loads no banner.
        if(AdPrefs.getClickCount(HomeDetail.this)<5){
            AdRequest adRequest = new AdRequest.Builder().a();
            PinkiePie.DianePie();
        }

        adView.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // Read from this screen's intent at close time, so the relaunch shows the same
                // video.
                String videoThumb=getIntent().getStringExtra("videoThumb");
                String videoUrl=getIntent().getStringExtra("videoUrl");
                String videoName=getIntent().getStringExtra("videoName");
                Intent intent = new Intent(HomeDetail.this,HomeDetail.class);
                // The new instance runs onCreate again, so the click-count check above decides
                // afresh whether to request a banner; finish() then removes this instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("videoThumb",videoThumb);
                intent.putExtra("videoUrl",videoUrl);
                intent.putExtra("videoName",videoName);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdLeftApplication() {

                // The stored count is read and then written back one higher. For example, 4
                // becomes 5, and after that onCreate here and in MoreApp requests no banner.
                AdPrefs.setClickCount(HomeDetail.this,AdPrefs.getClickCount(HomeDetail.this)+1);

                RequestQueue queue = AdPrefs.getRequestQueue(HomeDetail.this);

                // Made on each tap, so every tap gets a new child of its own under this user's key.
                final DatabaseReference userRef=AdPrefs.analyticsTracker.child(userKey).push();

                // GET request to AdPrefs.ipUrl; the response body is taken as the IP text and trimmed
                // before it is stored.
                StringRequest stringRequest = new StringRequest(Request.Method.GET, AdPrefs.ipUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String ip) {
                        // The snapshot is ignored; this one-time read only holds the write back
                        // until Firebase answers for userRef, and a cancelled read writes nothing.
                        ValueEventListener valueEventListener = new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                HashMap<String, Object> userMap = new HashMap<>();
                                userMap.put("ip", ip.trim());
                                // The label tells this screen's records apart from MoreApp's
                                // "(B2)MoreApp" entries under the same device key.
                                userMap.put("screen", "(B1)"+"HomeDetail");
                                // ServerValue.TIMESTAMP is filled in by the Firebase server on
                                // write, so the device clock plays no part.
                                userMap.put("time", ServerValue.TIMESTAMP);

                                userRef.setValue(userMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                        task.a();
                                    }
                                });


                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        };
                        userRef.addListenerForSingleValueEvent(valueEventListener);

                    }
                }, new Response.ErrorListener() {
                    // A failed IP request writes nothing, yet the click count has already been
                    // raised above.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

                queue.add(stringRequest);

            }
        });

        titleText = findViewById(R.id.videoTitle);
        likeButton = findViewById(R.id.favouriteBtn);
        playCard = findViewById(R.id.playCard);

        // getStringExtra returns null for a missing extra, so any of these may be null.
        final String videoThumb=getIntent().getStringExtra("videoThumb");
        final String videoUrl=getIntent().getStringExtra("videoUrl");
        final String videoName=getIntent().getStringExtra("videoName");

        titleText.setText(videoName);

        this.videoName = getIntent().getStringExtra("videoName");
        liked = isFavourite(videoUrl);

        // Only the liked look is set here; a video not in favourites keeps the button as the
        // layout defines it.
        if (liked) {
            likeButton.setLikeDrawable(getResources().getDrawable(R.drawable.like_red));
            likeButton.setLiked(true);
        }

        // The thumb value becomes the path segment between vi/ and /hqdefault.jpg, so it is used
        // as a YouTube video id; Picasso shows the loading drawable until the image arrives.
        String posterUrl = "https://img.youtube.com/vi/" + videoThumb +"/"+ "hqdefault.jpg";
        ImageView posterView = (ImageView) findViewById(R.id.poster);
        Picasso.with(getApplicationContext())
                .load(posterUrl)
                .placeholder(R.drawable.loading)
                .into(posterView);

        playCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeDetail.this, Player.class);
                intent.putExtra("videoUrl",videoUrl);
                startActivity(intent);
                // Because this screen finishes, leaving Player returns to whatever screen was
                // below it, not to this detail screen.
                finish();
            }
        });

        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Rechecks the database rather than the liked field, so a like on a video that is
                // already stored inserts nothing and shows no toast.
                if (!isFavourite(videoUrl)) {
                    HomeDetail.this.likeButton.setLikeDrawable(getResources().getDrawable(R.drawable.like_red));
                    HomeDetail.this.likeButton.setLiked(true);
                    try {
                        Boolean ver = MainActivity.favouriteManager.insertFavourite(videoThumb, videoName, videoUrl);
                        // The toast reports insertFavourite's result. If the insert throws, the
                        // trace is printed, no toast appears, and the button stays red.
                        Toast toast = ver ? Toast.makeText(HomeDetail.this, "Added to Favourite", Toast.LENGTH_SHORT) : Toast.makeText(HomeDetail.this, "Not Added to Favourite", Toast.LENGTH_SHORT);
                        toast.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // Only the drawable swap depends on the lookup; setLiked(false) and the delete
                // always run, and the toast shows only when deleteFavourite returns more than 0.
                if (isFavourite(videoUrl)) {
                    HomeDetail.this.likeButton.setLikeDrawable(getResources().getDrawable(R.drawable.like_white));
                }
                HomeDetail.this.likeButton.setLiked(false);
                Integer integer = MainActivity.favouriteManager.deleteFavourite(videoUrl);
                if (integer > 0) {
                    Toast.makeText(HomeDetail.this, "Removed from Favourite", Toast.LENGTH_SHORT).show();
                }            }
        });

    }

    /**
     * Auto-unboxes the Boolean, so a null result from favouriteManager.isFavourite would throw here.
     */
    private boolean isFavourite(String key) {
        Boolean contains = MainActivity.favouriteManager.isFavourite(key);
        return contains;
    }



}

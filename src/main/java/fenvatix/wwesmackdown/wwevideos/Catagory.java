/*
 * Shows the videos of one category in a RecyclerView, read from Firebase under the category name
 * passed in the intent, with native ad rows placed among them. It also wires AdMob and Facebook
 * interstitials to the search button and to some video taps. onCreate sets up the views, the ad
 * listeners and the database reference, then calls loadVideos, which attaches a child listener
 * that appends each video and rebuilds the adapter; onDestroy detaches it. Clicks on the two
 * interstitials raise separate counters kept through AdPrefs, and interstitials are loaded and
 * shown only while the matching counter is below five. Each ad click also pushes a record with the
 * public IP, a screen tag and the server time under the device id.
 */
package fenvatix.wwesmackdown.wwevideos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.AdPrefs;
import android.support.v7.FavouriteItem;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PinkiePie;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Catagory extends AppCompatActivity {
    public TextView titleView;
    public ImageView backButton;
    public DatabaseReference categoryRef;
    public RecyclerView videoList;
    FloatingActionButton searchButton;
    public LinearLayout shareButton;
    public ProgressBar loadingBar;
    /**
     * Kept in a field so that onDestroy removes the same listener instance that loadVideos
     * attached.
     */
    private ChildEventListener videosListener;
    // AdMob Variable
    private InterstitialAd adMobInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitial;
    /**
     * Device id from AdPrefs; every click record is pushed as a new child under this key.
     */
    private String userId;
    /**
     * The list shared with every ItemAdapter built in loadVideos; a null entry marks a native ad
     * slot rather than a video.
     */
    ArrayList<FavouriteItem> videos = new ArrayList<>();

    /**
     * Clears the list first, so calling this again does not keep old entries. Firebase then calls
     * onChildAdded once for each existing child and again for each child added later.
     */
    private void loadVideos() {
        videos.clear();
        videosListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                FavouriteItem favouriteItem = dataSnapshot.getValue(FavouriteItem.class);
                // The loading bar goes away as soon as the first child arrives, even if more are
                // still coming.
                loadingBar.setVisibility(View.INVISIBLE);

                // Child keys must be decimal integers. A key such as "abc" makes parseInt throw
                // inside the callback.
                int count = Integer.parseInt(dataSnapshot.getKey());
                String url = dataSnapshot.getValue(FavouriteItem.class).getUrl(),
                        title = dataSnapshot.getValue(FavouriteItem.class).getTitle();
                favouriteItem.setUrl(url);
                favouriteItem.setTitle(title);

                // Puts an ad slot just before every video whose key is a multiple of seven. For
                // example, keys 0, 7 and 14 each get a null entry ahead of them, so a category
                // whose first key is 0 starts its list with an ad slot.
                if (count % 7 == 0) videos.add(null);

                videos.add(favouriteItem);
                // A fresh adapter is built and attached for every child, so the whole list is
                // bound again after each addition instead of being updated in place.
                ItemAdapter adapter = new ItemAdapter(Catagory.this, videos);
                videoList.setAdapter(adapter);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Without this, a failed or denied read would leave the loading bar on screen for
                // good.
                loadingBar.setVisibility(View.INVISIBLE);
            }

        };
        categoryRef.addChildEventListener(videosListener);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);

        loadingBar = findViewById(R.id.loadingProgress);
        // Stays visible until the first child arrives or the read is cancelled.
        loadingBar.setVisibility(View.VISIBLE);

        userId = AdPrefs.getDeviceId(this);

        // Read once here to decide on the first AdMob load; the listeners below read the stored
        // value again because it can change while the screen is open.
        int clickCount = AdPrefs.getClickCount(Catagory.this);

        // load adMob Ad
        adMobInterstitial = new InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getResources().getString(R.string.gInterstitialAd2));
        // Five recorded AdMob clicks or more means no interstitial request is made from this
        // screen.
        if (clickCount < 5) {
        AdRequest adRequest = new AdRequest.Builder().a();
        PinkiePie.DianePie();
        }
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Count the click
                int clicks = AdPrefs.getClickCount(Catagory.this) + 1;
                AdPrefs.setClickCount(Catagory.this, clicks);

                // saving activity details on Firebase
                RequestQueue queue = AdPrefs.getRequestQueue(Catagory.this);
                // push() makes a new child with a generated key, so each click gets its own record
                // instead of overwriting the last one.
                final DatabaseReference userRef = AdPrefs.analyticsTracker.child(userId).push();
                // Get Ip address
                StringRequest stringRequest = new StringRequest(Request.Method.GET, AdPrefs.ipUrl,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                // The record is written from inside a one-time read of the new
                                // child, so setValue runs only after that read comes back; a
                                // cancelled read writes nothing.
                                ValueEventListener valueEventListener = new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        HashMap<String, Object> userInfoMap = new HashMap<>();
                                        // trim drops leading and trailing whitespace, such as a
                                        // final newline in the plain-text response.
                                        userInfoMap.put("ip", response.trim());
                                        // The tag tells records from this screen's AdMob
                                        // interstitial apart from the Facebook and native ad
                                        // records written below.
                                        userInfoMap.put("screen", "Category(I2)");
                                        // Firebase replaces this marker with the server's time
                                        // when it writes, so the device clock plays no part.
                                        userInfoMap.put("time", ServerValue.TIMESTAMP);

                                        userRef.setValue(userInfoMap).addOnCompleteListener(new OnCompleteListener<Void>() {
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
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

                queue.add(stringRequest);

            }

            @Override
            public void onAdClosed() {
                // Read again here because a click may have raised the count after onCreate read
                // it; at five or more, no new ad is requested after closing.
                int clickCount = AdPrefs.getClickCount(Catagory.this);
                if (clickCount < 5) {
                    AdRequest adRequest = new AdRequest.Builder().a();
                    PinkiePie.DianePie();
                }
            }
        });

        // Load facebook interstitial Ad
        fbInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fbInterAd));
        // Mirrors the AdMob listener but uses the separate Facebook counter, so a user can reach
        // the limit on one network and still see the other.
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                int fbClickCount = AdPrefs.getFbClickCount(Catagory.this);
                // After dismissal, another load is attempted only while the Facebook count is
                // below five.
                if (fbClickCount < 5)
                    PinkiePie.DianePie();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Count the click
                int clicks = AdPrefs.getFbClickCount(Catagory.this) + 1;
                // Raises the Facebook click count by one; at five it stops the Facebook loads and
                // shows in this class.
                AdPrefs.setFbClickCount(Catagory.this, clicks);

                // saving activity details on Firebase
                RequestQueue queue = AdPrefs.getRequestQueue(Catagory.this);
                final DatabaseReference userRef = AdPrefs.analyticsTracker.child(userId).push();
                // Get Ip address
                StringRequest stringRequest = new StringRequest(Request.Method.GET, AdPrefs.ipUrl,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {
                                ValueEventListener valueEventListener = new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        HashMap<String, Object> userInfoMap = new HashMap<>();
                                        userInfoMap.put("ip", response.trim());
                                        // Marks records that come from this screen's Facebook
                                        // interstitial.
                                        userInfoMap.put("screen", "Category(IFb)");
                                        userInfoMap.put("time", ServerValue.TIMESTAMP);

                                        userRef.setValue(userInfoMap).addOnCompleteListener(new OnCompleteListener<Void>() {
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
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

                queue.add(stringRequest);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        int fbClickCount = AdPrefs.getFbClickCount(Catagory.this);
        // The first Facebook load on entry follows the same five-click limit as the reload after
        // dismissal.
        if (fbClickCount < 5)
            PinkiePie.DianePie();

        // Used both as the Firebase child for this category and as the "fragmentName" extra passed
        // on to SearchActivity.
        final String categoryName = getIntent().getStringExtra("categoryName");

        // Search Button
        searchButton = findViewById(R.id.searchBtn);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search screen opens first, and only then is an interstitial attempted on top
                // of it.
                Intent intent = new Intent(Catagory.this, SearchActivity.class);
                intent.putExtra("fragmentName", categoryName);
                startActivity(intent);
                int clickCount = AdPrefs.getClickCount(Catagory.this);
                int fbClickCount = AdPrefs.getFbClickCount(Catagory.this);
                // AdMob comes first. The Facebook branch runs only when the AdMob condition is
                // false, and it needs its own count below five and an ad that has finished
                // loading.
                if (clickCount < 5 && adMobInterstitial.a())
                    adMobInterstitial.b();
                else if (fbClickCount < 5 && fbInterstitial.isAdLoaded())
                    PinkiePie.DianePieNull();

            }
        });


        // ToolBar
        final String toolbarTitle = getIntent().getStringExtra("toobarTitle");
        titleView = findViewById(R.id.toolBarTitle);
        titleView.setText(toolbarTitle);

        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the normal back handling, then finishes explicitly as well.
                onBackPressed();
                finish();
            }
        });

        shareButton = findViewById(R.id.shareBtn);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Fields
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    // Put the text in the body.
                    String shareBody = "\n" + getString(R.string.shareDescp1) + "\n" + getString(R.string.shareDescp2) + "\n\n";
                    // The body is two description lines followed by the storeId string, with blank
                    // lines around them.
                    shareBody = shareBody + getString(R.string.storeId);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                    // Any exception while building or starting the chooser is caught and ignored,
                    // so a failed share leaves the screen as it was.
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception ex) {
                }
            }
        });

        // Category reference
        categoryRef = AdPrefs.appAnalytics.child(categoryName);
        // Keeps the local copy of this category in step with the server, so a later visit can fill
        // from the cache.
        categoryRef.keepSynced(true);

        videoList = findViewById(R.id.homeRecyclerView);

        // Fixed size means adapter changes never resize the RecyclerView itself.
        videoList.setHasFixedSize(true);
        // With reverse layout, higher positions are drawn above lower ones. An ad slot added just
        // before a video therefore appears directly below that video on screen.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setReverseLayout(true);  // Latest Videos appear above
        // Together with reverse layout, rows fill from the top of the view.
        linearLayoutManager.setStackFromEnd(true);
        videoList.setLayoutManager(linearLayoutManager);

        // load videos
        loadVideos();


    }

    /**
     * The list follows the category only while this screen is there.
     */
    @Override
    public void onDestroy() {
        categoryRef.removeEventListener(videosListener);
        super.onDestroy();
    }

    // Item Adapter Class
    public class ItemAdapter extends RecyclerView.Adapter {
        /**
         * Context used by Picasso when loading thumbnails.
         */
        Context context;
        /**
         * View type 1 goes to null entries (ad slots) and 0 to real videos; getItemViewType
         * produces no other value.
         */
        int viewTypeVideo = 0, viewTypeAd = 1;
        /**
         * The same list object the activity fills, not a copy, so new entries show up at the next
         * bind.
         */
        private ArrayList<FavouriteItem> items;

        public ItemAdapter(Context context, ArrayList<FavouriteItem> dataList) {
            this.context = context;
            this.items = dataList;
        }

        @Override
        public int getItemViewType(int position) {
            if (items.get(position) == null)
                return viewTypeAd;
            else
                return viewTypeVideo;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Returns null for any view type other than 0 or 1; getItemViewType never produces
            // one.
            return createItemHolder(parent, viewType);
        }

        public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {

            if (viewType == viewTypeVideo) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_layout, parent, false);
                return new VideoViewHolder(v);
            } else if (viewType == viewTypeAd) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adlayoutnative, parent, false);
                return new NativeAdViewHolder(v);
            }

            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createItemHolder only creates ItemViewHolder subclasses.
            bindViewHolder((ItemViewHolder) holder, position);
        }

        public void bindViewHolder(ItemViewHolder viewHolder, final int position) {

            if (viewHolder.getItemViewType() == viewTypeVideo) {
                // The video entry is fetched only in this branch, since ad-slot positions hold
                // null.
                final FavouriteItem item = items.get(position);
                VideoViewHolder holder = (VideoViewHolder) viewHolder;
                holder.setTitle(item.getTitle());
                // The url field is spliced into the thumbnail path as a video id, and the same
                // value is sent to HomeDetail as both videoUrl and videoThumb.
                holder.loadThumbnail(item.getUrl());
                holder.rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String videoUrl = item.getUrl();
                        String videoName = item.getTitle();
                        String videoThumb = item.getUrl();

                        Intent intent = new Intent(Catagory.this, HomeDetail.class);
                        intent.putExtra("videoUrl", videoUrl);
                        intent.putExtra("videoName", videoName);
                        intent.putExtra("videoThumb", videoThumb);
                        startActivity(intent);

                        int clickCount = AdPrefs.getClickCount(Catagory.this);
                        int fbClickCount = AdPrefs.getFbClickCount(Catagory.this);
                        // position is the value captured when this row was bound. An interstitial
                        // is tried only at nonzero multiples of four, such as 4, 8 or 12.
                        // Positions count ad slots too, so position 4 is not always the fourth
                        // video.
                        if (position != 0 && position % 4 == 0 && clickCount < 5 && adMobInterstitial.a()) {
                            adMobInterstitial.b();
                        } else if (position != 0 && position % 4 == 0 && fbClickCount < 5 && fbInterstitial.isAdLoaded())
                            PinkiePie.DianePieNull();

                    }
                });
            }
            // A second if rather than else-if; the two types never match at once, so at most one
            // branch runs.
            if (viewHolder.getItemViewType() == viewTypeAd) {
                final NativeAdViewHolder holder = (NativeAdViewHolder) viewHolder;
                // Creates a new native ad on every bind and keeps it with the row, so every ad row
                // fills from its own ad. A row bound again destroys the ad it had.
                if (holder.nativeAd != null) {
                    holder.nativeAd.destroy();
                }
                // The new ad is stored on the holder first, so the next bind of this holder can
                // destroy it.
                final NativeAd nativeAd = holder.nativeAd = new NativeAd(Catagory.this, getResources().getString(R.string.nativeBig));

                // Set a listener to get notified on changes or when the user interact with the ad.
                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ad loaded callback
                        if (nativeAd == null || nativeAd != ad) {
                            return;
                        }
                        if (nativeAd != null) {
                            // Drops any earlier view registration for this ad before the views are
                            // bound again.
                            nativeAd.unregisterView();
                        }
                        // Set the Text.
                        holder.socialContextView.setText(nativeAd.getAdSocialContext());
                        // Text fields are filled only after the ad loads. A recycled holder shows
                        // its previous text until then.
                        holder.bodyView.setText(nativeAd.getAdBody());
                        holder.callToActionButton.setText(nativeAd.getAdCallToAction());

                        // Add the AdChoices view
                        AdChoicesView adChoicesView = new AdChoicesView(Catagory.this, nativeAd, true);
                        // Replaces the AdChoices view of an earlier load, so a recycled holder shows
                        // one.
                        holder.adChoicesContainer.removeAllViews();
                        holder.adChoicesContainer.addView(adChoicesView);

                        // Only the AdChoices container, the media view and the call-to-action
                        // button respond to clicks; the social-context and body text do not.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(holder.adChoicesContainer);
                        clickableViews.add(holder.mediaView);
                        clickableViews.add(holder.callToActionButton);

                        // Register the ad views to listen for clicks.
                        nativeAd.registerViewForInteraction(
                                holder.adContainer,
                                holder.mediaView,
                                clickableViews);

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        // saving activity details on Firebase
                        RequestQueue queue = AdPrefs.getRequestQueue(Catagory.this);
                        final DatabaseReference userRef = AdPrefs.analyticsTracker.child(userId).push();
                        // Get Ip address
                        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://checkip.amazonaws.com/",
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(final String response) {
                                        ValueEventListener valueEventListener = new ValueEventListener() {
                                            @Override
                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                HashMap<String, Object> userInfoMap = new HashMap<>();
                                                userInfoMap.put("ip", response.trim());
                                                // Marks records that come from the native ad rows on
                                                // this screen.
                                                userInfoMap.put("screen", "(FbNative)Catagory");
                                                userInfoMap.put("time", ServerValue.TIMESTAMP);

                                                userRef.setValue(userInfoMap).addOnCompleteListener(new OnCompleteListener<Void>() {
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
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });

                        queue.add(stringRequest);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Native ad finished downloading all assets
                    }
                });

                // Request an ad
                PinkiePie.DianePie();
            }


        }

        @Override
        public int getItemCount() {
            // Counts ad slots as well as videos, since both are entries in the list.
            return items.size();
        }


        /**
         * Shared base type that lets onBindViewHolder cast every holder before branching on its
         * view type.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {

            public ItemViewHolder(View itemView) {
                super(itemView);
            }

        }

        class VideoViewHolder extends ItemViewHolder {
            /**
             * The whole inflated row; its children are looked up on each bind, and the row itself
             * takes the click that opens the video.
             */
            View rowView;

            public VideoViewHolder(View itemView) {
                super(itemView);
                rowView = itemView;
            }

            public void setTitle(String title) {
                TextView videoTitle = rowView.findViewById(R.id.videoTitle);
                videoTitle.setText(title);
                // A marquee-ellipsized TextView scrolls only while selected, so long titles can
                // scroll.
                videoTitle.setSelected(true);
            }

            public void loadThumbnail(String videoUrl) {

                // The video id is placed inside a fixed image path to build the thumbnail address.
                String url = "https://img.youtube.com/vi/" + videoUrl + "/hqdefault.jpg";
                ImageView thumbnail = rowView.findViewById(R.id.thumbImg);
                // The loading drawable shows until the image arrives or if loading fails.
                Picasso.with(context).load(url).placeholder(R.drawable.loading).into(thumbnail);
            }

        }


        /**
         * Holds the views of one native ad row along with the ad currently bound to it.
         */
        class NativeAdViewHolder extends ItemViewHolder {

            private LinearLayout adChoicesContainer;
            private MediaView mediaView;
            private TextView socialContextView, bodyView;
            private Button callToActionButton;
            private RelativeLayout adContainer;
            /**
             * The ad created at this holder's last bind; it is destroyed when the holder is bound
             * again.
             */
            private NativeAd nativeAd;

            NativeAdViewHolder(View view) {
                super(view);
                adContainer = view.findViewById(R.id.native_ad_container);
                adChoicesContainer = view.findViewById(R.id.ad_choices_container);

                socialContextView = view.findViewById(R.id.native_ad_social_context);
                bodyView = view.findViewById(R.id.native_ad_body);
                mediaView = view.findViewById(R.id.native_ad_media);
                callToActionButton = view.findViewById(R.id.native_ad_call_to_action);

            }
        }

    }
}

/*
 * Shows a three-column grid of app entries that a FirebaseRecyclerAdapter keeps in step with the
 * "more_apps" child of AdPrefs.appAnalytics, plus a card that opens the tab screen. A one-time
 * read of the same node hides the spinner, or shows the maintenance dialog if it is cancelled. On
 * create it runs the disclaimer check every time and the rate prompt once per process. It also
 * sets up the banner with the same click-count rule and leave-app logging as HomeDetail. The
 * adapter listens only between onStart and onStop, and back goes on to ExitActivity.
 */
package fenvatix.wwesmackdown.wwevideos;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.RateAppDialog;
import android.support.v7.DisclaimerDialog;
import android.support.v7.AdPrefs;
import android.support.v7.MaintenanceDialog;
import android.support.v7.AppInfo;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.PinkiePie;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class MoreApp extends AppCompatActivity {

    public CardView lineCard;
    public ProgressBar loadingProgress;
    public RecyclerView appsList;

    /**
     * Built at the end of onCreate; onStart and onStop use it, which works because onCreate runs
     * before onStart.
     */
    private FirebaseRecyclerAdapter<AppInfo, MoreApp.AppViewHolder> adapter;
    /**
     * keepSynced(true) keeps a local copy of this node synced, so the spinner read and the list
     * can be served from cache.
     */
    public DatabaseReference moreAppsRef;

    private AdView adView;
    private String userKey;

    private FirebaseAnalytics analytics;

    /**
     * The read only hides the spinner; the list itself is filled by the adapter. On cancellation,
     * MaintenanceDialog handles the error.
     */
    private void loadMoreApps() {

        moreAppsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                loadingProgress.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                new MaintenanceDialog().showMaintenanceDialog(MoreApp.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // MainActivity's back leads here, so this is the last step before ExitActivity.
        startActivity(new Intent(MoreApp.this, ExitActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);

        analytics = FirebaseAnalytics.getInstance(MoreApp.this);

        MobileAds.a(this.getApplicationContext(), getResources().getString(R.string.ad_app_id));

        // Runs on every creation of this screen, unlike the rate check below.
        DisclaimerDialog.checkDisclaimerPrompt(MoreApp.this);

        // AdPrefs.rateChecked is a static flag, so RateAppDialog.checkRateAppPrompt runs once per process no matter how often this screen
        // is recreated.
        if(AdPrefs.rateChecked==0){
            RateAppDialog.checkRateAppPrompt(MoreApp.this);
            AdPrefs.rateChecked=1;
        }

        userKey=AdPrefs.getDeviceId(MoreApp.this);

        adView = (AdView) findViewById(R.id.bannerAd);
        // Same rule as HomeDetail: the banner is requested only while the count from AdPrefs.getClickCount is
        // below 5.
        if(AdPrefs.getClickCount(MoreApp.this)<5){
            AdRequest adRequest = new AdRequest.Builder().a();
            PinkiePie.DianePie();
        }

        adView.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // No extras are copied because this screen reads nothing from its intent.
                Intent intent = new Intent(MoreApp.this,MoreApp.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdLeftApplication() {

                // Uses the same AdPrefs getter and setter as HomeDetail, so a leave-app click on
                // either screen moves the count toward the limit of 5 checked in both onCreate
                // methods.
                AdPrefs.setClickCount(MoreApp.this,AdPrefs.getClickCount(MoreApp.this)+1);

                RequestQueue queue = AdPrefs.getRequestQueue(MoreApp.this);

                // A new push child for each tap, so taps never overwrite each other's records.
                final DatabaseReference userRef=AdPrefs.analyticsTracker.child(userKey).push();

                StringRequest stringRequest = new StringRequest(Request.Method.GET, AdPrefs.ipUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String ip) {
                        ValueEventListener valueEventListener = new ValueEventListener() {
                            // As in HomeDetail, the snapshot is unused and the read only delays
                            // the write; a cancelled read writes nothing.
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                HashMap<String, Object> userMap = new HashMap<>();
                                userMap.put("ip", ip.trim());
                                // The "(B2)" label marks records from this screen in the device's
                                // shared list.
                                userMap.put("screen", "(B2)"+"MoreApp");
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
                    // A failed IP request logs nothing, though the count above has already gone
                    // up.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

                queue.add(stringRequest);


            }

        });

        lineCard = (CardView) findViewById(R.id.line);
        lineCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreApp.this, MainActivity.class);
                startActivity(intent);
                // finish() drops this screen from the stack; it returns only through
                // MainActivity's onBackPressed, which starts a new instance.
                finish();
            }
        });

        loadingProgress = (ProgressBar) findViewById(R.id.loadingAppsProgress);

        // Shown before the read starts and hidden only by a successful read, so after a cancel the
        // spinner stays visible behind the maintenance dialog.
        loadingProgress.setVisibility(View.VISIBLE);

        moreAppsRef = AdPrefs.appAnalytics.child("more_apps");
        moreAppsRef.keepSynced(true);

        loadMoreApps();

        appsList = (RecyclerView) findViewById(R.id.appsList);
        // A separate query on the same path as moreAppsRef; orderByKey lists the apps in child-key
        // order.
        Query ref = AdPrefs.appAnalytics.child("more_apps").orderByKey();

        appsList.setHasFixedSize(true);
        // Three columns, so for example seven apps fill rows of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getApplicationContext(), 3, GridLayoutManager.VERTICAL, false);
        appsList.setLayoutManager(layoutManager);

        FirebaseRecyclerOptions<AppInfo> options = new FirebaseRecyclerOptions.Builder<AppInfo>()
                .setQuery(ref, AppInfo.class).build();


        adapter = new FirebaseRecyclerAdapter<AppInfo, MoreApp.AppViewHolder>(options) {
            @Override
            public MoreApp.AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_app_list, parent, false);

                return new MoreApp.AppViewHolder(view);
            }

            @Override
            protected void onBindViewHolder(MoreApp.AppViewHolder holder, int position, final AppInfo model) {
                // Each child is mapped to an AppInfo, and its logo address goes to Picasso with
                // the loading drawable as placeholder.
                holder.loadLogo(MoreApp.this.getApplicationContext(), model.getAppLogo());

                holder.setAppName(model.getAppName());
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the link from the database without checking it; a link that no
                        // app can handle opens nothing.
                        String linkString=model.getAppLink();
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(linkString));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                });
            }
        };

        appsList.setAdapter(adapter);

    }

    /**
     * Wraps one row; rootView is the inflated row_app_list view, and each bind looks up its logo
     * and name views again rather than caching them.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        public AppViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }

        public void loadLogo(Context context, String imgUrl) {
            ImageView postImg = (ImageView) rootView.findViewById(R.id.appLogo);
            Picasso.with(context)
                    .load(imgUrl)
                    .placeholder(R.drawable.loading)
                    .into(postImg);
        }

        public void setAppName(String appName) {
            TextView postTxt = (TextView) rootView.findViewById(R.id.appName);
            postTxt.setText(appName);
            postTxt.setSelected(true);
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.c();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Adapter updates start here and stop in onStop, while the screen is hidden.
        adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.stopListening();
    }


}

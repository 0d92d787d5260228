/*
 * Full-screen exit prompt with a banner ad, a Yes button that closes the screen and a No button
 * that opens MoreApp. Below them is a three-column grid of apps read from the Firebase "more_apps"
 * node through a FirebaseRecyclerAdapter. The back key does nothing here, so the user must press
 * one of the buttons to leave. Banner clicks raise the shared AdMob click counter and push an IP,
 * screen and time record under the device id. The adapter receives data only between onStart and
 * onStop, and onDestroy passes the banner to c().
 */
package fenvatix.wwesmackdown.wwevideos;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.AdPrefs;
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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class ExitActivity extends AppCompatActivity {

    public RecyclerView appsList;
    public ProgressBar loadingBar;
    public DatabaseReference appsRef;
    private AdView bannerAd;
    private String userId;
    /**
     * Built in onCreate and used by onStart and onStop; the activity lifecycle runs onCreate
     * first, so it is set by then.
     */
    private FirebaseRecyclerAdapter<AppInfo, AppViewHolder> adapter;
    CardView yesButton;
    CardView noButton;

    /**
     * Only hides the loading bar, once data arrives or the read fails; the grid itself is filled
     * by the adapter's own query.
     */
    private void loadMoreApps() {
        appsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                loadingBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                loadingBar.setVisibility(View.INVISIBLE);
            }

        });

    }

    /**
     * Left empty so the back key does nothing; the screen closes only through Yes, No or a
     * relaunch.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);


        // User Id
        userId = AdPrefs.getDeviceId(this);

        // Banner Ad
        bannerAd = findViewById(R.id.bannerAd);
        // gms
        if (AdPrefs.getClickCount(ExitActivity.this) < 5) {
        AdRequest adRequest = new AdRequest.Builder().a();
        PinkiePie.DianePie();
        }
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Relaunches this screen with FLAG_ACTIVITY_CLEAR_TOP and finishes the current
                // one, so a fresh instance runs onCreate and goes through the load check again.
                Intent intent = new Intent(ExitActivity.this, ExitActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdLeftApplication() {
                // Count the click
                int clicks = AdPrefs.getClickCount(ExitActivity.this) + 1;
                AdPrefs.setClickCount(ExitActivity.this, clicks);

                // saving activity details on Firebase
                RequestQueue queue = AdPrefs.getRequestQueue(ExitActivity.this);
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
                                        // Marks records that come from this screen's banner.
                                        userInfoMap.put("screen", "(B2)Exit");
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

        });


        // Id's
        yesButton = findViewById(R.id.btnYes);
        noButton = findViewById(R.id.btnNo);

        // click listeners
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only this activity and returns to whatever is below it in the task.
                finish();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MoreApp and closes this screen, so going back from MoreApp does not return
                // here.
                Intent intent = new Intent(ExitActivity.this, MoreApp.class);
                startActivity(intent);
                finish();
            }
        });


        loadingBar = findViewById(R.id.loadingAppsProgress);
        // Stays visible until loadMoreApps gets its one-time read back or the read fails.
        loadingBar.setVisibility(View.VISIBLE);

        // initialize apps reference
        appsRef = AdPrefs.appAnalytics.child("more_apps");
        // Keeps the local copy of the app list in step with the server, so later opens can fill
        // from the cache.
        appsRef.keepSynced(true);

        // load App
        loadMoreApps();

        // Recycler View
        appsList = findViewById(R.id.appsList);
        // Same node as appsRef, ordered by key, so apps appear in key order.
        Query query = AdPrefs.appAnalytics.child("more_apps").orderByKey();

        appsList.setHasFixedSize(true);
        // Three columns, scrolling vertically, not reversed.
        appsList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3,
                RecyclerView.VERTICAL, false));

        FirebaseRecyclerOptions<AppInfo> options = new FirebaseRecyclerOptions.Builder<AppInfo>().
                setQuery(query, AppInfo.class).build();

        adapter = new FirebaseRecyclerAdapter<AppInfo, AppViewHolder>(options) {
            @Override
            public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_app_list, parent, false);
                return new AppViewHolder(view);
            }

            @Override
            protected void onBindViewHolder(AppViewHolder holder, int position, final AppInfo app) {
                // The application context lets the image load run without holding this activity.
                holder.loadLogo(getApplicationContext(), app.getAppLogo());
                holder.setName(app.getAppName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The app link is used as a store package id and appended to the store's
                        // details address.
                        String appId = app.getAppLink();
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
                    }
                });
            }
        };
        appsList.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {


        // bannerAd is null only if onCreate ended before the view was found.
        if (bannerAd != null) {
            bannerAd.c();
        }
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter only receives data while it is listening, from here to onStop.
        adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the adapter's updates while the screen is not visible; onStart resumes them.
        adapter.stopListening();
    }


    /**
     * Static, so a holder keeps no reference to the activity.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        /**
         * Hides ViewHolder.itemView but is set to the same view in the constructor.
         */
        View itemView;

        public AppViewHolder(View view) {
            super(view);
            itemView = view;

        }

        public void loadLogo(Context context, String logoUrl) {
            ImageView thumbnail = itemView.findViewById(R.id.appLogo);
            // The loading drawable shows until the logo arrives or if loading fails.
            Picasso.with(context).load(logoUrl).placeholder(R.drawable.loading).into(thumbnail);
        }

        public void setName(String name) {
            TextView filmTitle = itemView.findViewById(R.id.appName);
            filmTitle.setText(name);
            // A marquee-ellipsized TextView scrolls only while selected, so long names can scroll.
            filmTitle.setSelected(true);
        }
    }
}

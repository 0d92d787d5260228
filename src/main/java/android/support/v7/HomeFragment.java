/*
 * Builds a home screen: a list of videos read from a database node with native ad rows mixed in, a
 * search button, and two full-screen interstitials from different ad networks. onCreateView wires
 * the interstitial listeners, the search button and the list, then calls loadVideos. loadVideos
 * attaches a child listener that appends each arriving video to the shared videos list and sets a
 * fresh adapter. Interstitial clicks raise per-network click counters kept by AdPrefs, and
 * interstitial requests and displays are gated on those counters staying below 5. Ad clicks of all
 * three kinds write a log entry under the id from AdPrefs.getDeviceId. onDestroyView detaches the
 * child listener.
 */
package android.support.v7;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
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
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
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

import fenvatix.wwesmackdown.wwevideos.HomeDetail;
import fenvatix.wwesmackdown.wwevideos.R;
import fenvatix.wwesmackdown.wwevideos.SearchActivity;


public class HomeFragment extends Fragment {

    /**
     * This list backs every adapter the fragment creates. A null entry marks a native ad row and a
     * non-null entry is a video, kept in arrival order.
     */
    ArrayList<FavouriteItem> videos = new ArrayList<>();
    public RecyclerView recyclerView;
    public ProgressBar loadingBar;
    public DatabaseReference homeRef;
    FloatingActionButton searchButton;
    View rootView;
    private InterstitialAd interstitialAd;
    /**
     * Despite its name, this holds the value from AdPrefs.getDeviceId. It is the child key under
     * which every click log entry is pushed.
     */
    private String userIp;
    /**
     * Kept so onDestroyView can remove the same listener instance that loadVideos attached.
     */
    private ChildEventListener homeListener;
    /**
     * The fully qualified type avoids a clash with the imported InterstitialAd class of the other
     * ad network.
     */
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;


    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // Read once per view creation; every click log made in this view reuses it.
        userIp = AdPrefs.getDeviceId(getContext());
        // This snapshot gates only the initial request block below. The listeners re-read the
        // counter each time they fire.
        int initAdClicks = AdPrefs.getClickCount(getContext());

        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(getContext());
        adMobInterstitial.setAdUnitId(getContext().getResources().getString(R.string.gInterstitialAd1));
        // The calls inside run only while fewer than 5 clicks are recorded for this network.
        if (initAdClicks < 5) {
            new AdRequest.Builder().a();
            PinkiePie.DianePie();
        }
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // The counter is read again here rather than reusing initAdClicks, so earlier
                // clicks in the same view are counted. Example: a stored count of 4 becomes 5,
                // which blocks the reload in onAdClosed and the display checks.
                final int clicks = AdPrefs.getClickCount(getContext()) + 1;
                AdPrefs.setClickCount(getContext(), clicks);

                RequestQueue requestQueue = AdPrefs.getRequestQueue(getContext());
                // Each click keeps its own logRef, so overlapping clicks each write their own
                // entry.
                final DatabaseReference logRef = AdPrefs.analyticsTracker.child(userIp).push();
                // Logging needs the response from AdPrefs.ipUrl first, and the trimmed body
                // becomes the ip field. On a network error nothing is logged, but the click
                // counter has already been increased.
                StringRequest stringRequest = new StringRequest(Request.Method.GET, AdPrefs.ipUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        ValueEventListener listListener = new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                HashMap<String, Object> adInfo = new HashMap<>();
                                adInfo.put("ip", response.trim());
                                adInfo.put("screen", "Home(I1)");
                                // ServerValue.TIMESTAMP is replaced by the database server's time
                                // when written, so entries carry server time, not device time.
                                adInfo.put("time", ServerValue.TIMESTAMP);

                                logRef.setValue(adInfo).addOnCompleteListener(new OnCompleteListener<Void>() {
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
                        // The write happens inside this single-value read's onDataChange. If the
                        // read is cancelled, no entry is written.
                        logRef.addListenerForSingleValueEvent(listListener);
                    }
                },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });
                requestQueue.add(stringRequest);

            }

            @Override
            public void onAdClosed() {
                // The counter is read fresh on close, so a click during this display can stop the
                // next request once the count reaches 5.
                int clicks = AdPrefs.getClickCount(getContext());
                if (clicks < 5) {
                    new AdRequest.Builder().a();
                    PinkiePie.DianePie();
                }
            }
        });

        // This network's interstitial uses its own counter (getFbClickCount), so the two networks
        // are capped independently.
        interstitialAd = new InterstitialAd(getContext(), getResources().getString(R.string.fbInterAd));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // As with the other network, a reload after dismissal happens only below 5
                // recorded clicks.
                int clicks = AdPrefs.getFbClickCount(getContext());
                if (clicks < 5)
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
                // Same read, increment and write-back pattern as above, but on this network's
                // counter.
                final int clicks = AdPrefs.getFbClickCount(getContext()) + 1;
                AdPrefs.setFbClickCount(getContext(), clicks);

                RequestQueue requestQueue = AdPrefs.getRequestQueue(getContext());
                // The log path and flow match the other interstitial; only the screen label
                // differs.
                final DatabaseReference logRef = AdPrefs.analyticsTracker.child(userIp).push();
                StringRequest stringRequest = new StringRequest(Request.Method.GET, AdPrefs.ipUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        ValueEventListener listListener = new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                HashMap<String, Object> adInfo = new HashMap<>();
                                adInfo.put("ip", response.trim());
                                // Each ad source has its own screen label, Home(I1), Home(IFb) or
                                // (FbNative)Home, so log entries can be told apart.
                                adInfo.put("screen", "Home(IFb)");
                                adInfo.put("time", ServerValue.TIMESTAMP);

                                logRef.setValue(adInfo).addOnCompleteListener(new OnCompleteListener<Void>() {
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
                        logRef.addListenerForSingleValueEvent(listListener);
                    }
                },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });
                requestQueue.add(stringRequest);

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // This is a one-time check at view creation, gating the first round for this network.
        int clicks = AdPrefs.getFbClickCount(getContext());
        if (clicks < 5)
            PinkiePie.DianePie();

        loadingBar = (ProgressBar) rootView.findViewById(R.id.loadingProgress);
        loadingBar.setVisibility(View.VISIBLE);
        searchButton = (FloatingActionButton) rootView.findViewById(R.id.searchBtn);
        // Search opens first, then at most one interstitial is shown. The first network is tried
        // when it is under its cap and adMobInterstitial.a() returns true. The second is tried
        // only otherwise, and only if it is under its own cap and already loaded.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("fragmentName", "home");
                startActivity(intent);

                int adAdClicks = AdPrefs.getClickCount(getContext());
                int fbAdClicks = AdPrefs.getFbClickCount(getContext());
                if (adAdClicks < 5 && adMobInterstitial.a()) {
                    adMobInterstitial.b();
                } else if (fbAdClicks < 5 && interstitialAd.isAdLoaded()) {
                    PinkiePie.DianePieNull();
                }

            }
        });

        // keepSynced asks the Firebase client to keep a local copy of this node current, even
        // while no listener is attached.
        homeRef = AdPrefs.appAnalytics.child("home");
        homeRef.keepSynced(true);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.homeRecyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Reverse layout plus stack-from-end draws the last entry of videos at the top, so the
        // most recently appended video appears first.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        loadVideos();
        return rootView;
    }

    private void loadVideos() {
        // Attaching a child listener replays every existing child. Without this clear, a recreated
        // view would add every video a second time to the list, which outlives the view.
        videos.clear();
        homeListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                FavouriteItem favouriteItem = dataSnapshot.getValue(FavouriteItem.class);
                // Hidden on the first child to arrive. If the node has no children, this never
                // runs and the bar stays visible.
                loadingBar.setVisibility(View.INVISIBLE);
                // every seventh key gets a native ad slot before it
                if (Integer.parseInt(dataSnapshot.getKey()) % 7 == 0) {
                    videos.add(null);
                }
                videos.add(favouriteItem);
                // A new adapter is made for every child, all sharing the same videos list, so each
                // arrival rebinds the whole visible list.
                VideoAdapter videoAdapter = new VideoAdapter(getActivity(), videos);
                recyclerView.setAdapter(videoAdapter);
                videoAdapter.notifyDataSetChanged();
            }

            // Changes, removals and moves on the node are ignored, so while attached the list only
            // grows.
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
                // Any cancellation, such as a denied read, shows a dialog whose OK button finishes
                // the activity.
                MaintenanceDialog maintenanceDialog = new MaintenanceDialog();
                maintenanceDialog.showMaintenanceDialog(getActivity());

            }
        };
        homeRef.addChildEventListener(homeListener);
    }

    /**
     * The list follows the node only while its view is there.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // homeListener is always set by the loadVideos call in onCreateView, so it is non-null
        // here.
        homeRef.removeEventListener(homeListener);
    }


    /**
     * Maps each entry of the list it is given to a row: null entries become native ad rows, others
     * become video rows. It keeps the list by reference rather than a copy.
     */
    public class VideoAdapter extends RecyclerView.Adapter {

        /**
         * These two codes are the only values getItemViewType returns and createHolder accepts.
         */
        int videoViewType = 0;
        int adViewType = 1;
        Context context;
        private ArrayList<FavouriteItem> items;

        public VideoAdapter(Context context, ArrayList<FavouriteItem> items) {
            this.context = context;
            this.items = items;

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (items.get(position) == null) {
                return adViewType;
            }
            return videoViewType;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder that createHolder returns extends BaseViewHolder, so this cast holds.
            final BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            bindViewHolder(baseViewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
            if (viewType == videoViewType) {
                View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_layout, parent, false);
                VideoViewHolder videoViewHolder = new VideoViewHolder(layout);
                return videoViewHolder;
            } else if (viewType == adViewType) {
                View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.adlayoutnative, parent, false);
                NativeAdViewHolder nativeAdViewHolder = new NativeAdViewHolder(layout);
                return nativeAdViewHolder;
            }
            // Reached only for a view type other than 0 or 1, which getItemViewType never returns.
            return null;
        }

        public void bindViewHolder(final BaseViewHolder holder, final int position) {
            if (holder.getItemViewType() == videoViewType) {

                final FavouriteItem item = items.get(position);

                final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

                // A non-recyclable holder is not handed to another position once it scrolls off,
                // so each video row keeps its own view and click listener.
                videoViewHolder.setIsRecyclable(false);

                videoViewHolder.setTitle(item.getTitle());
                videoViewHolder.loadThumbnail(item.getUrl());
                videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String videoUrl = item.getUrl();
                        String videoName = item.getTitle();
                        // videoThumb is the same stored url value as videoUrl, so the detail
                        // screen gets that value in both extras.
                        String videoThumb = item.getUrl();
                        Intent intent = new Intent(getActivity(), HomeDetail.class);
                        intent.putExtra("videoUrl", videoUrl);
                        intent.putExtra("videoName", videoName);
                        intent.putExtra("videoThumb", videoThumb);
                        startActivity(intent);

                        int adAdClicks = AdPrefs.getClickCount(getContext());
                        int fbAdClicks = AdPrefs.getFbClickCount(getContext());
                        // position is the adapter position captured at bind time, and it counts ad
                        // rows. Example: positions 4 and 8 can trigger an interstitial, while 0
                        // and 5 cannot. The network preference matches the search button's.
                        if (position != 0 && position % 4 == 0 && adAdClicks < 5 && adMobInterstitial.a()) {
                            adMobInterstitial.b();
                        } else if (position != 0 && position % 4 == 0 && fbAdClicks < 5 && interstitialAd.isAdLoaded()) {
                            PinkiePie.DianePieNull();
                        }
                    }
                });

            } else if (holder.getItemViewType() == adViewType) {
                final NativeAdViewHolder adViewHolder = (NativeAdViewHolder) holder;
                // A new native ad is created on every bind and kept by the row, so every ad row
                // fills from its own ad. A row bound again destroys the ad it had.
                if (adViewHolder.nativeAd != null) {
                    adViewHolder.nativeAd.destroy();
                }
                // The chained assignment stores the new ad both in the holder, for the next
                // rebind, and in a final local the listener can capture.
                final NativeAd nativeAd = adViewHolder.nativeAd = new NativeAd(getContext(), getResources().getString(R.string.nativeBig));
                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {

                        // Only the row's own ad is filled in.
                        if (nativeAd == null || nativeAd != ad) {
                            return;
                        }

                        // Unregister last ad
                        if (nativeAd != null) {
                            nativeAd.unregisterView();
                        }
                        // The three text fields are filled only after the ad has loaded, so until
                        // then the row shows whatever the layout or a previous ad left there.
                        adViewHolder.socialContextView.setText(nativeAd.getAdSocialContext());
                        adViewHolder.bodyView.setText(nativeAd.getAdBody());
                        adViewHolder.ctaButton.setText(nativeAd.getAdCallToAction());


                        AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
                        // The container is emptied first, so a rebound row shows one AdChoicesView.
                        adViewHolder.adChoicesContainer.removeAllViews();
                        adViewHolder.adChoicesContainer.addView(adChoicesView);


                        // Only the AdChoices container, the media view and the call-to-action
                        // button are registered as clickable; the social-context and body text are
                        // not.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(adViewHolder.adChoicesContainer);
                        clickableViews.add(adViewHolder.mediaView);
                        clickableViews.add(adViewHolder.ctaButton);
                        nativeAd.registerViewForInteraction(adViewHolder.adContainer, adViewHolder.mediaView, clickableViews);
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                        // Native ad clicks are logged but change neither click counter, so they
                        // never affect the interstitial caps.
                        RequestQueue requestQueue = AdPrefs.getRequestQueue(getContext());
                        final DatabaseReference logRef = AdPrefs.analyticsTracker.child(userIp).push();
                        StringRequest stringRequest = new StringRequest(Request.Method.GET, AdPrefs.ipUrl, new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {

                                ValueEventListener listListener = new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        HashMap<String, Object> adInfo = new HashMap<>();
                                        adInfo.put("ip", response.trim());
                                        adInfo.put("screen", "(FbNative)Home");
                                        adInfo.put("time", ServerValue.TIMESTAMP);

                                        logRef.setValue(adInfo).addOnCompleteListener(new OnCompleteListener<Void>() {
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
                                logRef.addListenerForSingleValueEvent(listListener);
                            }
                        },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                    }
                                });
                        requestQueue.add(stringRequest);

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }
                });
                PinkiePie.DianePie();

            }
        }

        /**
         * Looks up its child views once when created. nativeAd stays null until the first bind,
         * which is why the bind checks it before destroy.
         */
        class NativeAdViewHolder extends BaseViewHolder {
            private RelativeLayout adContainer;
            private LinearLayout adChoicesContainer;
            private TextView socialContextView;
            private TextView bodyView;
            private MediaView mediaView;
            private Button ctaButton;
            private NativeAd nativeAd;

            NativeAdViewHolder(final View itemView) {
                super(itemView);
                adContainer = (RelativeLayout) itemView.findViewById(R.id.native_ad_container);
                adChoicesContainer = (LinearLayout) itemView.findViewById(R.id.ad_choices_container);
                socialContextView = (TextView) itemView.findViewById(R.id.native_ad_social_context);
                bodyView = (TextView) itemView.findViewById(R.id.native_ad_body);
                mediaView = (MediaView) itemView.findViewById(R.id.native_ad_media);
                ctaButton = (Button) itemView.findViewById(R.id.native_ad_call_to_action);
            }
        }

        /**
         * Only the root view is cached here; setTitle and loadThumbnail look up their child views
         * on every call.
         */
        class VideoViewHolder extends BaseViewHolder {

            View itemView;

            public VideoViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
            }

            public void setTitle(String title) {
                TextView txtTitle = (TextView) itemView.findViewById(R.id.videoTitle);
                txtTitle.setText(title);
                // If the layout uses marquee ellipsizing, a TextView must be selected for a long
                // title to scroll.
                txtTitle.setSelected(true);
            }

            public void loadThumbnail(String url) {
                // The stored url value is placed as a path segment of a fixed YouTube thumbnail
                // address, so it must be a bare video id, not a full link.
                url = "https://img.youtube.com/vi/" + url + "/hqdefault.jpg";
                ImageView thumbnail = (ImageView) itemView.findViewById(R.id.thumbImg);
                // Picasso shows the loading drawable until the image arrives. A new load into the
                // same ImageView replaces any earlier pending request for it.
                Picasso.with(context)
                        .load(url)
                        .placeholder(R.drawable.loading)
                        .into(thumbnail);
            }
        }

        /**
         * A shared supertype so createHolder can return either row kind and bindViewHolder can
         * take both.
         */
        class BaseViewHolder extends RecyclerView.ViewHolder {
            public BaseViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

}

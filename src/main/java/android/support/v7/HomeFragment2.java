/*
 * Shows a list of videos read from the "popular" child of AdPrefs.appAnalytics, with a native ad
 * row inserted before each entry whose numeric key is a multiple of 7. onCreateView sets up the
 * Google and Facebook interstitials, the search button and the recycler view, and calls
 * loadPopularVideos last, because its listener uses dbRef, loadingBar and recyclerView. Whether an
 * interstitial is loaded or shown depends on per-device click counters kept in AdPrefs. Each
 * interstitial click raises its counter and stores the trimmed response of a GET to AdPrefs.ipUrl,
 * a screen label and a server timestamp in a new child under this device's node in
 * AdPrefs.analyticsTracker. onDestroyView detaches the child listener, so the list follows the
 * node only while the view exists.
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

import fenvatix.wwesmackdown.wwevideos.HomeDetail;
import fenvatix.wwesmackdown.wwevideos.R;
import fenvatix.wwesmackdown.wwevideos.SearchActivity;

public class HomeFragment2 extends Fragment {
    public RecyclerView recyclerView;
    /**
     * Shared with every PopularAdapter built here by reference, so the clear and add calls in
     * loadPopularVideos change what the adapter reads. A null entry marks an ad slot.
     */
    ArrayList<FavouriteItem> items = new ArrayList<>();
    public DatabaseReference dbRef;
    public ProgressBar loadingBar;
    FloatingActionButton searchButton;
    private InterstitialAd interstitialAd;
    /**
     * Device id from AdPrefs, used as the child key under analyticsTracker for every click log
     * written by this fragment.
     */
    private String userKey;


    View rootView;
    /**
     * Kept in a field so that onDestroyView can remove exactly the listener that loadPopularVideos
     * registered.
     */
    private ChildEventListener popularListener;
    private com.facebook.ads.InterstitialAd fbInterstitialAd;

    public HomeFragment2(){

    }

    /**
     * Clears items first because the field outlives a recreated view, and the new listener replays
     * every existing child. Without the clear, the old entries would appear twice.
     */
    private void loadPopularVideos(){
        items.clear();
        popularListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Firebase maps the child's fields onto a FavouriteItem.
                FavouriteItem obj = dataSnapshot.getValue(FavouriteItem.class);
                loadingBar.setVisibility(View.INVISIBLE);
                // Child keys must be integers, because Integer.parseInt throws on any other key.
                // For example, keys "6", "7" and "8" build [item6, null, item7, item8], so the ad
                // slot lands just before key 7 in list order. Key "0" also gets an ad slot.
                if(Integer.parseInt(dataSnapshot.getKey()) % 7 == 0){
                    items.add(null);
                }
                items.add(obj);

                // A new adapter is built and set on every added child. It wraps the same items
                // list, so each arrival rebinds all rows, including the ad rows.
                PopularAdapter adapter = new PopularAdapter(getActivity(), items);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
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
                // Hides the spinner when the read is refused or cancelled, so it does not spin
                // with no data.
                loadingBar.setVisibility(View.INVISIBLE);
            }
        };
        dbRef.addChildEventListener(popularListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        userKey = AdPrefs.getDeviceId(getContext());

        loadingBar = (ProgressBar) rootView.findViewById(R.id.loadingProgress);
        // Stays visible until the first child arrives or the read is cancelled.
        loadingBar.setVisibility(View.VISIBLE);

        // The Google path is capped at 5 recorded clicks for this device. Below that the
        // interstitial is requested; at 5 or more, the request step is skipped.
        int clickCount = AdPrefs.getClickCount(getContext());
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getContext().getResources().getString(R.string.gInterstitialAd1));
        if(clickCount < 5){
            // The built request is discarded
            new AdRequest.Builder().a();
            PinkiePie.DianePie();
        }
        // The listener handles both reloading after close and logging each click for this ad unit.
        interstitialAd.setAdListener(new AdListener(){

            @Override
            public void onAdClosed() {
                // Re-reads the counter on close, because a click during display may have pushed it
                // to the cap.
                int clickCount = AdPrefs.getClickCount(getContext());

                if(clickCount < 5){
                    new AdRequest.Builder().a();
                    PinkiePie.DianePie();
                }
            }

            @Override
            public void onAdClicked() {
                // Raises the stored count before logging. After the fifth click the count is 5, so
                // later close, search and row taps stop loading or showing the Google ad.
                final int clicks = AdPrefs.getClickCount(getContext()) + 1;
                AdPrefs.setClickCount(getContext(), clicks);

                RequestQueue queue = AdPrefs.getRequestQueue(getContext());
                // push() creates a new uniquely keyed child under this device's node, so each
                // click gets its own log entry.
                final DatabaseReference clickLogRef = AdPrefs.analyticsTracker.child(userKey).push();
                // The trimmed body of this GET becomes the "ip" value of the log entry.
                StringRequest stringRequest = new StringRequest(Request.Method.GET, AdPrefs.ipUrl,
                        new Response.Listener<String>(){

                            @Override
                            public void onResponse(final String response) {
                                // The write happens inside a one-time read of the new child, so it
                                // waits for that read to complete. The snapshot itself is not
                                // used.
                                clickLogRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        HashMap<String, Object> ipLog = new HashMap<>();
                                        ipLog.put("ip", response.trim());
                                        ipLog.put("screen", "Popular(I1)");
                                        // ServerValue.TIMESTAMP is replaced with the server's time
                                        // when the write is applied.
                                        ipLog.put("time", ServerValue.TIMESTAMP);
                                        clickLogRef.setValue(ipLog).addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(Task<Void> task) {
                                                task.a();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {

                                    }
                                });
                            }
                        }, new Response.ErrorListener() {
                    // A failed request writes no log entry, but the counter was already raised
                    // above.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
                queue.add(stringRequest);
            }
        });

        // The Facebook interstitial keeps its own counter, getFbClickCount, separate from the
        // Google one. Each network has its own cap of 5.
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(getContext(), getResources().getString(R.string.fbInterAd));
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                int clickCount = AdPrefs.getFbClickCount(getContext());
                // Requests the next Facebook ad on dismissal only while that network's counter is
                // under 5.
                if(clickCount < 5){
                    PinkiePie.DianePie();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Works like the Google click path but uses the Facebook counter and the screen
                // label "Popular(IFb)".
                final int clicks = AdPrefs.getFbClickCount(getContext()) + 1;
                AdPrefs.setFbClickCount(getContext(), clicks);

                RequestQueue queue = AdPrefs.getRequestQueue(getContext());
                final DatabaseReference clickLogRef = AdPrefs.analyticsTracker.child(userKey).push();
                StringRequest stringRequest = new StringRequest(Request.Method.GET, AdPrefs.ipUrl,
                        new Response.Listener<String>(){

                            @Override
                            public void onResponse(final String response) {
                                clickLogRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        HashMap<String, Object> ipLog = new HashMap<>();
                                        ipLog.put("ip", response.trim());
                                        ipLog.put("screen", "Popular(IFb)");
                                        ipLog.put("time", ServerValue.TIMESTAMP);
                                        clickLogRef.setValue(ipLog).addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(Task<Void> task) {
                                                task.a();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {

                                    }
                                });
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
                queue.add(stringRequest);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged callback
            }
        });

        int clickCountFb = AdPrefs.getFbClickCount(getContext());
        // The initial Facebook request is gated the same way as the Google one, at 5 recorded
        // clicks.
        if(clickCountFb < 5){
            PinkiePie.DianePie();
        }
        searchButton = (FloatingActionButton)rootView.findViewById(R.id.searchBtn);
        // Opens SearchActivity with fragmentName "popular", then tries at most one interstitial.
        // Google goes first if it is under its cap and interstitialAd.a() is true. Otherwise
        // Facebook is used if it is under its cap and its ad is loaded.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent search = new Intent(getContext(), SearchActivity.class);
                search.putExtra("fragmentName","popular");
                startActivity(search);
                int clickCount = AdPrefs.getClickCount(getContext());
                int clickCountFb = AdPrefs.getFbClickCount(getContext());

                if(clickCount < 5 && interstitialAd.a()){
                    interstitialAd.b();
                }else if(clickCountFb < 5 && fbInterstitialAd.isAdLoaded()){
                    PinkiePie.DianePieNull();
                }
            }
        });

        // keepSynced keeps a local copy of the "popular" node current, so the listener can replay
        // children from cache.
        dbRef = AdPrefs.appAnalytics.child("popular");
        dbRef.keepSynced(true);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.homeRecyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // With reverseLayout, the last entry in items is placed at the top of the vertical list.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        loadPopularVideos();

        return rootView;
    }

    /**
     * The list follows the node only while its view is there.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dbRef.removeEventListener(popularListener);
    }

    /**
     * Binds the shared list with two row types. A null entry becomes a Facebook native ad row; any
     * other entry becomes a video row that opens HomeDetail.
     */
    public class PopularAdapter extends RecyclerView.Adapter {
        private ArrayList<FavouriteItem> items;
        Context context;
        /**
         * These codes are returned by getItemViewType and matched again in createHolder and
         * bindViewHolder.
         */
        int viewTypeItem = 0;
        int viewTypeAd = 1;

        public PopularAdapter(Context context, ArrayList<FavouriteItem> items) {
            this.context = context;
            this.items = items;

        }
        /**
         * A common base lets createHolder and bindViewHolder handle video rows and ad rows through
         * one type.
         */
        class PopularBaseViewHolder extends RecyclerView.ViewHolder{

            public PopularBaseViewHolder(View view){
                super(view);
            }
        }

        class PopularViewHolder extends PopularBaseViewHolder{
            View cardView;

            public PopularViewHolder(View view){
                super(view);
                cardView = view;
            }
            public void setTitle(String title){
                TextView t1 = (TextView)cardView.findViewById(R.id.videoTitle);
                t1.setText(title);
                t1.setSelected(true);
            }
            public void setThumbnail(String url){
                String thumbImgUrl = "https://img.youtube.com/vi/"+url+"/hqdefault.jpg";
                ImageView thumb = (ImageView) cardView.findViewById(R.id.thumbImg);
                // Picasso shows the loading drawable until the image arrives in the row's
                // ImageView.
                Picasso.with(context).load(thumbImgUrl).placeholder(R.drawable.loading).into(thumb);
            }
        }

        /**
         * Looks up the ad row's views once and keeps the row's current NativeAd, so the next bind
         * of this holder can destroy it.
         */
        class PopularAdViewHolder extends PopularBaseViewHolder{
            private RelativeLayout adContainer;
            private LinearLayout adChoicesContainer;
            private TextView socialContextText;
            private TextView bodyText;
            private MediaView mediaView;
            private Button ctaButton;
            private NativeAd nativeAd;

            PopularAdViewHolder(View view){
                super(view);
                adContainer = (RelativeLayout)view.findViewById(R.id.native_ad_container);
                adChoicesContainer = (LinearLayout)view.findViewById(R.id.ad_choices_container);
                socialContextText = (TextView)view.findViewById(R.id.native_ad_social_context);
                bodyText = (TextView)view.findViewById(R.id.native_ad_body);
                mediaView = (MediaView)view.findViewById(R.id.native_ad_media);
                ctaButton = (Button)view.findViewById(R.id.native_ad_call_to_action);
            }
        }

        /**
         * Returns null for any type other than 0 or 1, but getItemViewType only produces those
         * two.
         */
        public PopularBaseViewHolder createHolder(ViewGroup parent, int viewType) {
            PopularBaseViewHolder holder = null;
            if (viewType == viewTypeItem) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.row_home_layout, parent, false);
                holder = new PopularViewHolder(view);
            } else if (viewType == viewTypeAd) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.adlayoutnative, parent, false);
                holder = new PopularAdViewHolder(view);
            }
            return holder;
        }

        public void bindViewHolder(PopularBaseViewHolder holder, final int position) {
            if (holder.getItemViewType() == viewTypeItem) {
                final FavouriteItem listItem = items.get(position);
                PopularViewHolder viewHolder = (PopularViewHolder)holder;
                // Keeps this video row's holder out of RecyclerView's reuse pool.
                viewHolder.setIsRecyclable(false);
                viewHolder.setTitle(listItem.getTitle());
                viewHolder.setThumbnail(listItem.getUrl());
                viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String videoUrl = listItem.getUrl();
                        String videoName = listItem.getTitle();
                        // videoThumb is given the same getUrl value as videoUrl, and HomeDetail
                        // receives it under a separate key.
                        String videoThumb = listItem.getUrl();
                        Intent detailIntent = new Intent(getActivity(), HomeDetail.class);
                        detailIntent.putExtra("videoUrl",videoUrl);
                        detailIntent.putExtra("videoName",videoName);
                        detailIntent.putExtra("videoThumb",videoThumb);
                        startActivity(detailIntent);
                        int clickCount = AdPrefs.getClickCount(getContext());
                        int clickCountFb = AdPrefs.getFbClickCount(getContext());

                        // Shows an interstitial only for taps on positions 4, 8, 12 and so on,
                        // never 0. Positions count the ad slots too. For example, a tap at
                        // position 8 with a Google count of 3 shows Google if a() is true.
                        // Otherwise it falls back to Facebook if that network is under its cap and
                        // loaded.
                        if(position != 0 && position %4 == 0 && clickCount < 5 && interstitialAd.a()){
                            interstitialAd.b();
                        }else if(position != 0 && position %4 == 0 && clickCountFb < 5 && fbInterstitialAd.isAdLoaded()){
                            PinkiePie.DianePieNull();
                        }
                    }
                });
            } else if (holder.getItemViewType() == viewTypeAd) {
                final PopularAdViewHolder adViewHolder = (PopularAdViewHolder) holder;
                // Each ad-row bind makes a new ad that the row keeps, so every ad row fills from
                // its own ad. A row bound again destroys the ad it had.
                if (adViewHolder.nativeAd != null) {
                    adViewHolder.nativeAd.destroy();
                }
                final NativeAd nativeAd = adViewHolder.nativeAd = new NativeAd(getContext(), getResources().getString(R.string.nativeBig));
                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (nativeAd == null || nativeAd != ad) {
                            // Ignore callbacks for any ad but this row's own
                            return;
                        }

                        // Unregister views bound earlier
                        if (nativeAd != null) {
                            nativeAd.unregisterView();
                        }

                        // Fill in the ad's texts.
                        adViewHolder.socialContextText.setText(nativeAd.getAdSocialContext());
                        adViewHolder.bodyText.setText(nativeAd.getAdBody());
                        adViewHolder.ctaButton.setText(nativeAd.getAdCallToAction());

                        // Add adChoices icon
                        AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
                        // Clearing first keeps exactly one AdChoices icon when this container is
                        // filled again.
                        adViewHolder.adChoicesContainer.removeAllViews();
                        adViewHolder.adChoicesContainer.addView(adChoicesView);

                        // Register the AdChoices container, media view and CTA button to listen for clicks.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(adViewHolder.adChoicesContainer);
                        clickableViews.add(adViewHolder.mediaView);
                        clickableViews.add(adViewHolder.ctaButton);
                        // adContainer is registered as the ad's view, and only the three listed
                        // views respond as ad clicks.
                        nativeAd.registerViewForInteraction(adViewHolder.adContainer, adViewHolder.mediaView, clickableViews);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Native ad clicks are logged like interstitial clicks, with the label
                        // "(FbNative)Popular", but no click counter is raised.
                        RequestQueue queue = AdPrefs.getRequestQueue(getContext());
                        // A fresh child is made under this device's node for each click, and the
                        // pending write keeps to it.
                        final DatabaseReference clickLogRef = AdPrefs.analyticsTracker.child(userKey).push();
                        StringRequest stringRequest = new StringRequest(Request.Method.GET, AdPrefs.ipUrl,
                                new Response.Listener<String>(){

                                    @Override
                                    public void onResponse(final String response) {
                                        clickLogRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                HashMap<String, Object> ipLog = new HashMap<>();
                                                ipLog.put("ip", response.trim());
                                                ipLog.put("screen", "(FbNative)Popular");
                                                ipLog.put("time", ServerValue.TIMESTAMP);
                                                clickLogRef.setValue(ipLog).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                    @Override
                                                    public void onComplete(Task<Void> task) {
                                                        task.a();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onCancelled(DatabaseError databaseError) {

                                            }
                                        });
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {

                            }
                        });
                        queue.add(stringRequest);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Native ad impression
                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }
                });

                // Runs after the listener is attached, so the load result reaches onAdLoaded for
                // this row.
                PinkiePie.DianePie();
            }
        }

        @Override
        public int getItemCount() {
            // The count includes the null ad slots, so positions line up with items indexes.
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null entry is the only signal for an ad row.
            if (items.get(position) == null) {
                return viewTypeAd;
            }
            return viewTypeItem;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // This cast holds because createHolder only builds PopularBaseViewHolder subclasses.
            bindViewHolder((PopularBaseViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PopularBaseViewHolder holder = createHolder(parent, viewType);
            return holder;
        }
    }
}

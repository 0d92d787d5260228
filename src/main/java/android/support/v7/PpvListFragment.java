/*
 * Lists PPV entries read from the "ppvList" child of AdPrefs.appAnalytics, with a native ad row
 * before each entry whose numeric key is a multiple of 5. Tapping an entry opens Catagory for that
 * PPV name. loadPpvList runs last in onCreateView, because its listener uses loadingBar and
 * recyclerView, and onDestroyView detaches it. Native ad clicks are logged under this device's
 * node in AdPrefs.analyticsTracker, and no counter or interstitial is involved.
 */
package android.support.v7;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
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

import fenvatix.wwesmackdown.wwevideos.Catagory;
import fenvatix.wwesmackdown.wwevideos.R;

public class PpvListFragment extends Fragment {
    public RecyclerView recyclerView;
    /**
     * Shared with each PpvAdapter built here. A null entry marks an ad slot.
     */
    ArrayList<PpvInfo> items = new ArrayList<>();
    public DatabaseReference dbRef;
    public ProgressBar loadingBar;

    /**
     * Device id, used as the key under analyticsTracker for native ad click logs.
     */
    private String userKey;

    View rootView;
    /**
     * Held so onDestroyView removes the same listener that loadPpvList added.
     */
    private ChildEventListener ppvListener;

    public PpvListFragment(){

    }

    /**
     * Clears items before listening, because the listener replays every existing child and the
     * list outlives a recreated view.
     */
    private void loadPpvList(){
        items.clear();
        ppvListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                PpvInfo obj = dataSnapshot.getValue(PpvInfo.class);
                loadingBar.setVisibility(View.INVISIBLE);
                // Keys must parse as integers, or parseInt throws. For example, keys "4", "5" and
                // "6" give [p4, null, p5, p6], placing the ad before key 5. Key "0" also gets one.
                if(Integer.parseInt(dataSnapshot.getKey()) % 5 == 0){
                    items.add(null);
                }
                items.add(obj);

                // A fresh adapter over the same list is set for each added child, so all rows are
                // rebound on every arrival.
                PpvAdapter adapter = new PpvAdapter(getContext(),items);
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
                // Hides the spinner when the read is cancelled, so it does not keep spinning.
                loadingBar.setVisibility(View.INVISIBLE);
            }
        };
        dbRef.addChildEventListener(ppvListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_ppvlist, container, false);
        loadingBar = (ProgressBar)rootView.findViewById(R.id.ppvLoading);
        loadingBar.setVisibility(View.VISIBLE);
        userKey = AdPrefs.getDeviceId(getContext());

        // keepSynced keeps the "ppvList" node cached and current for the listener.
        dbRef = AdPrefs.appAnalytics.child("ppvList");
        dbRef.keepSynced(true);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.ppvRecyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // This manager is not reversed, so the first entry of items is shown at the top.
        recyclerView.setLayoutManager(layoutManager);

        loadPpvList();

        return rootView;
    }

    /**
     * The list follows the node only while its view is there.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dbRef.removeEventListener(ppvListener);
    }

    /**
     * Maps the shared list to PPV rows and to native ad rows for null entries, using view types 0
     * and 1.
     */
    public class PpvAdapter extends RecyclerView.Adapter {
        private ArrayList<PpvInfo> items;
        Context context;
        int viewTypeItem = 0;
        int viewTypeAd = 1;

        public PpvAdapter(Context context, ArrayList<PpvInfo> items) {
            this.context = context;
            this.items = items;
        }
        class PpvBaseViewHolder extends RecyclerView.ViewHolder{
            public PpvBaseViewHolder(View view){
                super(view);
            }
        }

        class PpvViewHolder extends PpvBaseViewHolder{
            View cardView;

            public PpvViewHolder(View view){
                super(view);
                cardView = view;
            }
            public void setTitle(String title){
                TextView t1 = (TextView)cardView.findViewById(R.id.ppvName);
                t1.setText(title);
                t1.setSelected(true);
            }
            /**
             * getPpvLogo is used as a full image address as it stands, unlike the id-based
             * thumbnails in the popular list.
             */
            public void loadThumbnail(Context ctx, String url){
                ImageView thumb = (ImageView) cardView.findViewById(R.id.ppvImg);
                Picasso.with(ctx).load(url).placeholder(R.drawable.loading).into(thumb);
            }
        }

        class PpvAdViewHolder extends PpvBaseViewHolder{
            private RelativeLayout adContainer;
            private LinearLayout adChoicesContainer;
            private TextView socialContextText;
            private TextView bodyText;
            private MediaView mediaView;
            private Button ctaButton;
            private NativeAd nativeAd;

            PpvAdViewHolder(View view){
                super(view);
                adContainer = (RelativeLayout)view.findViewById(R.id.native_ad_container);
                adChoicesContainer = (LinearLayout)view.findViewById(R.id.ad_choices_container);
                socialContextText = (TextView)view.findViewById(R.id.native_ad_social_context);
                bodyText = (TextView)view.findViewById(R.id.native_ad_body);
                mediaView = (MediaView)view.findViewById(R.id.native_ad_media);
                ctaButton = (Button)view.findViewById(R.id.native_ad_call_to_action);
            }
        }

        public PpvBaseViewHolder createHolder(ViewGroup parent, int viewType) {
            PpvBaseViewHolder holder = null;
            if (viewType == viewTypeItem) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.ppv_row_layout, parent, false);
                holder = new PpvViewHolder(view);
            } else if (viewType == viewTypeAd) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Ad rows here use the adlayoutmini layout, but their lookups rely on the same
                // view ids as the popular list's ad rows.
                View view = inflater.inflate(R.layout.adlayoutmini, parent, false);
                holder = new PpvAdViewHolder(view);
            }
            return holder;
        }

        public void bindViewHolder(PpvBaseViewHolder holder, int position) {
            if (holder.getItemViewType() == viewTypeItem) {
                final PpvInfo listItem = items.get(position);
                PpvViewHolder viewHolder = (PpvViewHolder)holder;
                // Keeps this holder out of RecyclerView's reuse pool.
                viewHolder.setIsRecyclable(false);
                viewHolder.setTitle(listItem.getPpvName());
                viewHolder.loadThumbnail(getContext(),listItem.getPpvLogo());
                viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The PPV name is sent both as the category and as the title. The receiver
                        // must read the extra key "toobarTitle" exactly as spelled.
                        String categoryName = listItem.getPpvName();
                        Intent categoryList = new Intent(getContext(), Catagory.class);
                        categoryList.putExtra("categoryName",categoryName);
                        categoryList.putExtra("toobarTitle",categoryName);
                        startActivity(categoryList);
                    }
                });
            } else if (holder.getItemViewType() == viewTypeAd) {
                final PpvAdViewHolder adViewHolder = (PpvAdViewHolder) holder;
                // Each bind of an ad row makes a new NativeAd that the row keeps, so every ad row
                // fills from its own ad. A row bound again destroys the ad it had.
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
                        adViewHolder.adChoicesContainer.removeAllViews();
                        adViewHolder.adChoicesContainer.addView(adChoicesView);

                        // Register the AdChoices container, media view and CTA button to listen for clicks.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(adViewHolder.adChoicesContainer);
                        clickableViews.add(adViewHolder.mediaView);
                        clickableViews.add(adViewHolder.ctaButton);
                        nativeAd.registerViewForInteraction(adViewHolder.adContainer, adViewHolder.mediaView, clickableViews);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Logs the click with the label "(FbNative)PPV". No click counter is read
                        // or changed in this fragment.
                        RequestQueue queue = AdPrefs.getRequestQueue(getContext());
                        // a() on the user's node gives a fresh child reference. Each click keeps
                        // its own, so the nested callbacks write to the child of their click.
                        final DatabaseReference clickLogRef = AdPrefs.analyticsTracker.child(userKey).push();
                        // The trimmed body of this GET is stored as the "ip" value.
                        StringRequest stringRequest = new StringRequest(Request.Method.GET, AdPrefs.ipUrl,
                                new Response.Listener<String>(){

                                    @Override
                                    public void onResponse(final String response) {
                                        // The write waits for one read of the new child to
                                        // complete. The snapshot is not used.
                                        clickLogRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                HashMap<String, Object> ipLog = new HashMap<>();
                                                ipLog.put("ip", response.trim());
                                                ipLog.put("screen", "(FbNative)PPV");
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
                            // A failed request writes nothing for that click.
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

                // Comes after the listener is set, so a load result reaches this row's onAdLoaded.
                PinkiePie.DianePie();
            }
        }

        @Override
        public int getItemCount() {
            // Counts ad slots too, so positions match items indexes.
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (items.get(position) == null) {
                return viewTypeAd;
            }
            return viewTypeItem;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // This cast holds because createHolder only returns PpvBaseViewHolder subclasses.
            bindViewHolder((PpvBaseViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PpvBaseViewHolder holder = createHolder(parent, viewType);
            return holder;
        }
    }
}

/*
 * Builds a category screen with four fixed cards and a horizontal list of superstars read from the
 * Firebase superstarList path, and sets up an AdMob and a Facebook interstitial. Each card or row
 * tap opens an activity and then tries to show AdMob first, or Facebook when AdMob's stored click
 * count is 5 or more or its ad is not ready. A click on either ad adds one to that network's
 * persistent count in AdPrefs. It also fetches the IP text from ipUrl and pushes a record with it,
 * a screen tag and a server timestamp under analyticsTracker, keyed by the device id. onCreateView
 * builds the adapter that onStart and onStop then start and stop.
 */
package android.support.v7;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.PinkiePie;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import fenvatix.wwesmackdown.wwevideos.Catagory;
import fenvatix.wwesmackdown.wwevideos.R;
import fenvatix.wwesmackdown.wwevideos.Superstar;

public class CategoriesFragment extends Fragment {
    public CardView fenvaTixCard;
    public CardView smackDownCard;
    public CardView nxtCard;
    public CardView mainEventCard;
    public DatabaseReference superstarRef;
    public RecyclerView superstarRecycler;
    /**
     * Created in onCreateView and only listening to the database between onStart and onStop.
     */
    private FirebaseRecyclerAdapter<ItemInfo, SuperstarViewHolder> superstarAdapter;
    /**
     * Static accessor that the listeners and click handlers use to reach the fragment's current
     * AdMob interstitial.
     */
    public static com.google.android.gms.ads.InterstitialAd getAdMobInterstitial(CategoriesFragment fragment) {
        return fragment.adMobInterstitial;
    }

    public static com.facebook.ads.InterstitialAd getFbInterstitial(CategoriesFragment fragment) {
        return fragment.fbInterstitial;
    }


    public View rootView;
    private InterstitialAd fbInterstitial;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Holds AdPrefs.getDeviceId and is used as the child key for click records. It is set in
     * onCreateView before any ad listener can fire.
     */
    private String ipAddress;
    public CategoriesFragment() {
        // Required empty public constructor
    }

    /**
     * Order matters here: the device id and both interstitials are set up before the card handlers
     * that read them, and the adapter must exist before onStart calls startListening.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_categories, container, false);

        // key under which ad clicks are recorded
        ipAddress = AdPrefs.getDeviceId(getContext());

        //admob interstitial ads

        int clickCount = AdPrefs.getClickCount(getContext());
        // A new interstitial is built each time the view is created, with its unit id read from
        // the gInterstitialAd2 string resource.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(getContext());
        adMobInterstitial.setAdUnitId(getContext().getResources().getString(R.string.gInterstitialAd2));
        // The load step runs only while fewer than 5 AdMob clicks are stored. At 5 or more it is
        // skipped both here and in onAdClosed.
        if (clickCount < 5) {
            new AdRequest.Builder().a();
            PinkiePie.DianePie();
        }
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                //when an ad is clicked, click count increments for impression calculation.
                int count = AdPrefs.getClickCount(getContext());
                // Read, increment and write back through AdPrefs, so the count persists beyond
                // this fragment. Example: a stored 4 becomes 5, after which the load step is
                // skipped and the tap handlers fall through to the Facebook branch.
                count++;
                AdPrefs.setClickCount(getContext(), count);

                // Each click pushes a new child of its own under analyticsTracker keyed by the
                // device id, so records never overwrite one another.
                RequestQueue requestQueue = AdPrefs.getRequestQueue(getContext());
                final DatabaseReference userRef = AdPrefs.analyticsTracker.child(ipAddress).push();
                // The body returned from ipUrl is trimmed and stored as "ip".
                requestQueue.add(new StringRequest(Request.Method.GET, AdPrefs.ipUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // The record is written only after one read of userRef completes. The
                        // snapshot's content is never used, and a cancelled read leaves no record
                        // at all.
                        ValueEventListener valueEventListener = new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                Map<String, Object> ipUpdateMap = new HashMap<String, Object>();
                                ipUpdateMap.put("ip", response.trim());
                                ipUpdateMap.put("screen", "CatFrag(I2)");
                                // ServerValue.TIMESTAMP is replaced by the server's time when the
                                // write lands, not by the device clock.
                                ipUpdateMap.put("time", ServerValue.TIMESTAMP);
                                userRef.setValue(ipUpdateMap).addOnCompleteListener(new OnCompleteListener<Void>() {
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
                        // A single-value listener fires once and then detaches, so each click
                        // produces at most one write.
                        userRef.addListenerForSingleValueEvent(valueEventListener);
                    }
                }, new Response.ErrorListener() {
                    // If the IP request fails, nothing is written: the click is still counted
                    // locally but leaves no record under analyticsTracker.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }));

            }

            @Override
            public void onAdClosed() {
                //upon closing ad, if click count is less than 5, load the new ad.
                int count = AdPrefs.getClickCount(getContext());
                // Uses the same threshold of 5 as onCreateView, so after the fifth stored click no
                // further AdMob load is started from here.
                if (count < 5) {
                    com.google.android.gms.ads.InterstitialAd ad = getAdMobInterstitial(CategoriesFragment.this);
                    new AdRequest.Builder().a();
                    PinkiePie.DianePie();
                }
            }

        });

        //fb interstitial ads

        fbInterstitial = new InterstitialAd(getContext(), getResources().getString(R.string.fbInterAd));
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The Facebook count is kept apart from the AdMob count, so each network has its
                // own limit of 5.
                int count = AdPrefs.getFbClickCount(getContext());
                if (count < 5) {
                    fbInterstitial = getFbInterstitial(CategoriesFragment.this);
                    PinkiePie.DianePie();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                //when an ad is clicked, click count increments for impression purpose.
                int clickCount = AdPrefs.getFbClickCount(getContext());
                // The same read, increment and write as the AdMob listener, but against the
                // Facebook counter.
                clickCount++;
                AdPrefs.setFbClickCount(getContext(), clickCount);
                RequestQueue requestQueue = AdPrefs.getRequestQueue(getContext());
                final DatabaseReference userRef = AdPrefs.analyticsTracker.child(ipAddress).push();
                requestQueue.add(new StringRequest(Request.Method.GET, AdPrefs.ipUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        ValueEventListener valueEventListener = new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                Map<String, Object> ipUpdateMap = new HashMap<String, Object>();
                                ipUpdateMap.put("ip", response.trim());
                                // The screen tag tells Facebook click records ("CatFrag(IFb)")
                                // apart from AdMob ones ("CatFrag(I2)") under the same tracker
                                // path.
                                ipUpdateMap.put("screen", "CatFrag(IFb)");
                                ipUpdateMap.put("time", ServerValue.TIMESTAMP);
                                userRef.setValue(ipUpdateMap).addOnCompleteListener(new OnCompleteListener<Void>() {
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
                }));
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        //upon initialization, if the fb click count is less than 5,
        // load the fb interstitial ad
        int fbClickCount = AdPrefs.getFbClickCount(getContext());
        // Facebook's first load is gated by its own count, checked separately from the AdMob one.
        if (fbClickCount < 5) {
            PinkiePie.DianePie();
        }

        //Category Cards
        fenvaTixCard = (CardView) rootView.findViewById(R.id.fenvaTixBtnCard);
        // findViewById returns null if the layout lacks these ids, and the setOnClickListener
        // calls below would then throw.
        smackDownCard = (CardView) rootView.findViewById(R.id.wweSmackDownBtnCard);
        nxtCard = (CardView) rootView.findViewById(R.id.wweNxtBtnCard);
        mainEventCard = (CardView) rootView.findViewById(R.id.mainEventBtnCard);
        // Each card starts Catagory with a categoryName and a toobarTitle extra. The four handlers
        // differ only in those two values.
        fenvaTixCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentMain = new Intent(getContext(), Catagory.class);
                intentMain.putExtra("categoryName", "raw");
                intentMain.putExtra("toobarTitle", "WWE RAW");
                startActivity(intentMain);
                // The activity is started first and the ad choice follows. Example: with AdMob
                // count 5 and Facebook count 2 and a loaded Facebook ad, the first test fails on
                // the count and the second branch runs.
                int count = AdPrefs.getClickCount(getContext());
                int fbClickCount = AdPrefs.getFbClickCount(getContext());
                if (count < 5 && getAdMobInterstitial(CategoriesFragment.this).a()) {
                    getAdMobInterstitial(CategoriesFragment.this).b();
                } else if (fbClickCount < 5 && getFbInterstitial(CategoriesFragment.this).isAdLoaded()) {
                    getFbInterstitial(CategoriesFragment.this);
                    PinkiePie.DianePieNull();
                }
            }
        });

        // Same flow as the first card, with category "smackdown".
        smackDownCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentMain = new Intent(getContext(), Catagory.class);
                intentMain.putExtra("categoryName", "smackdown");
                intentMain.putExtra("toobarTitle", "WWE SMACK DOWN");
                startActivity(intentMain);
                int count = AdPrefs.getClickCount(getContext());
                int fbClickCount = AdPrefs.getFbClickCount(getContext());
                if (count < 5 && getAdMobInterstitial(CategoriesFragment.this).a()) {
                    getAdMobInterstitial(CategoriesFragment.this).b();
                } else if (fbClickCount < 5 && getFbInterstitial(CategoriesFragment.this).isAdLoaded()) {
                    getFbInterstitial(CategoriesFragment.this);
                    PinkiePie.DianePieNull();
                }
            }
        });

        // Same flow, with category "nxt".
        nxtCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentMain = new Intent(getContext(), Catagory.class);
                intentMain.putExtra("categoryName", "nxt");
                intentMain.putExtra("toobarTitle", "WWE NXT");
                startActivity(intentMain);
                int count = AdPrefs.getClickCount(getContext());
                int fbClickCount = AdPrefs.getFbClickCount(getContext());
                if (count < 5 && getAdMobInterstitial(CategoriesFragment.this).a()) {
                    getAdMobInterstitial(CategoriesFragment.this).b();
                } else if (fbClickCount < 5 && getFbInterstitial(CategoriesFragment.this).isAdLoaded()) {
                    getFbInterstitial(CategoriesFragment.this);
                    PinkiePie.DianePieNull();
                }
            }
        });

        // Same flow, with category "mainEvent".
        mainEventCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentMain = new Intent(getContext(), Catagory.class);
                intentMain.putExtra("categoryName", "mainEvent");
                intentMain.putExtra("toobarTitle", "WWE MAIN EVENT");
                startActivity(intentMain);
                int count = AdPrefs.getClickCount(getContext());
                int fbClickCount = AdPrefs.getFbClickCount(getContext());
                if (count < 5 && getAdMobInterstitial(CategoriesFragment.this).a()) {
                    getAdMobInterstitial(CategoriesFragment.this).b();
                } else if (fbClickCount < 5 && getFbInterstitial(CategoriesFragment.this).isAdLoaded()) {
                    getFbInterstitial(CategoriesFragment.this);
                    PinkiePie.DianePieNull();
                }
            }
        });

        // recyclerview superstar list

        superstarRef = AdPrefs.appAnalytics.child("superstarList");
        // keepSynced keeps a local copy of superstarList up to date even while no listener is
        // attached.
        superstarRef.keepSynced(true);
        superstarRecycler = (RecyclerView)rootView.findViewById(R.id.superstarList);
        // A second reference to the same superstarList path; this one feeds the adapter's query.
        DatabaseReference firebaseSearchQuery = AdPrefs.appAnalytics.child("superstarList");
        superstarRecycler.setHasFixedSize(true);
        // A horizontal, non-reversed list, so rows scroll sideways.
        superstarRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        // Each child under superstarList is converted to an ItemInfo for binding.
        FirebaseRecyclerOptions<ItemInfo> options = new FirebaseRecyclerOptions.Builder<ItemInfo>().setQuery(firebaseSearchQuery,ItemInfo.class).build();
        superstarAdapter = new FirebaseRecyclerAdapter<ItemInfo, SuperstarViewHolder>(options) {
            // Helper that the onCreateViewHolder override below delegates to. It inflates one
            // superstar row.
            public SuperstarViewHolder createHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.superstar_row_list, parent, false);
                return new SuperstarViewHolder(view);
            }
            // position and model are captured when the row is bound, so the click handler uses
            // those values, not the row's later position.
            protected void bindHolder(SuperstarViewHolder holder, final int position, final ItemInfo model) {
                holder.loadSingerImage(getContext(),model.getsImage());
                holder.setSuperstarName(model.getsName());
                holder.rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = model.getsName();
                        Intent intent = new Intent(getContext(), Superstar.class);
                        intent.putExtra("sName", name);
                        intent.putExtra("toobarTitle",name);
                        startActivity(intent);
                        int count = AdPrefs.getClickCount(getContext());
                        int fbClickCount = AdPrefs.getFbClickCount(getContext());
                        // Only rows at even positions (0, 2, 4, …) can trigger an interstitial.
                        // Example: tapping row 3 opens Superstar and both branches fail on
                        // position % 2.
                        if (position % 2 == 0 && count < 5 && getAdMobInterstitial(CategoriesFragment.this).a()) {
                            getAdMobInterstitial(CategoriesFragment.this).b();
                        } else if (position % 2 == 0 && fbClickCount < 5 && getFbInterstitial(CategoriesFragment.this).isAdLoaded()) {
                            getFbInterstitial(CategoriesFragment.this);
                            PinkiePie.DianePieNull();
                        }
                    }
                });
            }

            // Delegates to bindHolder so the binding logic lives in one helper.
            @Override
            public void onBindViewHolder(SuperstarViewHolder holder, int position, ItemInfo model) {
                bindHolder(holder, position, model);
            }

            @Override
            public SuperstarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createHolder(parent, viewType);
            }
        };
        superstarRecycler.setAdapter(superstarAdapter);

        return rootView;
    }

    /**
     * startListening attaches the adapter to the database. It needs the adapter that onCreateView
     * built.
     */
    @Override
    public void onStart() {
        super.onStart();
        superstarAdapter.startListening();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops database updates while the fragment is not visible; onStart attaches them again.
        superstarAdapter.stopListening();
    }

    /**
     * Wraps one row view and looks up its image and name views on each call rather than caching
     * them.
     */
    public static class SuperstarViewHolder extends RecyclerView.ViewHolder {
        public View rowView ;
        public SuperstarViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
        }
        public void loadSingerImage(Context context,String sImage){
            ImageView singerImage = (ImageView)rowView.findViewById(R.id.singerImage);
            // Picasso shows the loading drawable until sImage finishes loading into the row's
            // image view.
            Picasso.with(context)
                    .load(sImage)
                    .placeholder(R.drawable.loading)
                    .into(singerImage);
        }
        public void setSuperstarName(String sName){
            TextView superStarName = (TextView)rowView.findViewById(R.id.superStarName);
            superStarName.setText(sName);
        }
    }
}

package fenvatix.wwesmackdown.wwevideos;

import android.os.Bundle;
import android.support.v7.AdPrefs;
import android.support.v7.FavouriteItem;
import android.support.v7.VideoListAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.wn;
import android.support.v7.wo;
import android.support.v7.wp;
import android.support.v7.wr;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the videos of one superstar, read from the node named by the "sName" extra, newest on top.
 */
public class Superstar extends AppCompatActivity {
    public TextView titleView;
    public ImageView backButton;
    public RecyclerView videoList;
    ArrayList<String> urls = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();
    private wr videosRef;
    private wn videosListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_superstar);

        titleView = findViewById(R.id.toolBarTitle);
        titleView.setText(getIntent().getStringExtra("toobarTitle"));

        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        videoList = findViewById(R.id.homeRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        videoList.setLayoutManager(linearLayoutManager);

        videosRef = AdPrefs.appAnalytics.a(getIntent().getStringExtra("sName"));
        videosListener = new wn() {
            @Override
            public void onChildAdded(wo dataSnapshot, String s) {
                FavouriteItem video = dataSnapshot.a(FavouriteItem.class);
                urls.add(video.getUrl());
                titles.add(video.getTitle());
                videoList.setAdapter(new VideoListAdapter(Superstar.this, urls, titles, urls));
            }

            @Override
            public void onChildChanged(wo dataSnapshot, String s) {
            }

            @Override
            public void onChildRemoved(wo dataSnapshot) {
            }

            @Override
            public void onChildMoved(wo dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(wp databaseError) {
            }
        };
        videosRef.a(videosListener);
    }

    /** The list follows the node only while this screen is there. */
    @Override
    public void onDestroy() {
        videosRef.removeEventListener(videosListener);
        super.onDestroy();
    }
}

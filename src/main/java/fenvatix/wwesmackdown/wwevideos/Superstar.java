/*
 * Shows the videos stored under the node named by the "sName" extra. The toolbar text comes from
 * the "toobarTitle" extra, and the back icon behaves like the system back key. A child listener
 * appends each record's url and title to two parallel lists, then sets a new adapter over them.
 * The listener is attached in onCreate and removed in onDestroy.
 */
package fenvatix.wwesmackdown.wwevideos;

import android.os.Bundle;
import android.support.v7.AdPrefs;
import android.support.v7.FavouriteItem;
import android.support.v7.VideoListAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;

/**
 * Lists the videos of one superstar, read from the node named by the "sName" extra, newest on top.
 */
public class Superstar extends AppCompatActivity {
    public TextView titleView;
    public ImageView backButton;
    public RecyclerView videoList;
    /**
     * Parallel lists: index i of urls and index i of titles describe the same video. Both are
     * appended in the same step, so their sizes stay equal.
     */
    ArrayList<String> urls = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();
    private DatabaseReference videosRef;
    private ChildEventListener videosListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_superstar);

        titleView = findViewById(R.id.toolBarTitle);
        // The key is read with exactly this spelling, so a caller using any other spelling leaves
        // the title empty.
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
        // Reverse layout puts item 0 at the bottom, and stacking from the end anchors the list at
        // the top. So with records A, B, C added in that order, C sits at the top and the list
        // opens there.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        videoList.setLayoutManager(linearLayoutManager);

        videosRef = AdPrefs.appAnalytics.child(getIntent().getStringExtra("sName"));
        videosListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Each child is mapped onto FavouriteItem through its public fields, title and
                // url.
                FavouriteItem video = dataSnapshot.getValue(FavouriteItem.class);
                urls.add(video.getUrl());
                titles.add(video.getTitle());
                // Resetting the adapter after every record redraws the whole list. An initial load
                // of n records therefore builds n adapters, the last one holding all n.
                videoList.setAdapter(new VideoListAdapter(Superstar.this, urls, titles, urls));
            }

            // Only additions are followed. Edits and removals on the node stay unseen while this
            // screen is open.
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
            }
        };
        videosRef.addChildEventListener(videosListener);
    }

    /** The list follows the node only while this screen is there. */
    @Override
    public void onDestroy() {
        videosRef.removeEventListener(videosListener);
        super.onDestroy();
    }
}

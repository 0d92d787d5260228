/*
 * Searches, as the user types, the video records under one database node. A child listener appends
 * every record it receives to an in-memory list. Each new record, and each edit of the search box,
 * rebuilds the visible list from that whole list. Matching lowercases both the query and each
 * title, then keeps the titles that contain the query. The listener is attached at the end of
 * onCreate and removed in onDestroy.
 */
package fenvatix.wwesmackdown.wwevideos;

import android.os.Bundle;
import android.support.v7.AdPrefs;
import android.support.v7.FavouriteItem;
import android.support.v7.VideoListAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;

/**
 * Searches the videos of the node named by the "fragmentName" extra by title, ignoring case, as
 * the user types. Nothing typed shows nothing.
 */
public class SearchActivity extends AppCompatActivity {
    public EditText searchText;
    public RecyclerView videoList;
    /**
     * Every record received so far, in arrival order. It only grows, because changes, removals and
     * moves on the node are ignored.
     */
    ArrayList<FavouriteItem> videos = new ArrayList<>();
    private DatabaseReference videosRef;
    private ChildEventListener videosListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        searchText = findViewById(R.id.searchText);
        videoList = findViewById(R.id.homeRecyclerView);
        videoList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showResults();
            }
        });

        String fragmentName = getIntent().getStringExtra("fragmentName");
        // The caller picks the node through the extra, as a child of the shared root reference in
        // AdPrefs.
        videosRef = AdPrefs.appAnalytics.child(fragmentName);
        videosListener = new ChildEventListener() {
            // Firebase calls this once for each child already under the node when the listener is
            // attached, then once for each child added later. The list therefore fills one record
            // at a time, and the results are refreshed after each one.
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                videos.add(dataSnapshot.getValue(FavouriteItem.class));
                showResults();
            }

            // Left empty: an edited, removed or moved record keeps the form it had when first
            // delivered until the screen is opened again.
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
        // Attached only after searchText is set, because every delivered record calls showResults,
        // which reads the search box.
        videosRef.addChildEventListener(videosListener);
    }

    /** The results follow the node only while this screen is there. */
    @Override
    public void onDestroy() {
        videosRef.removeEventListener(videosListener);
        super.onDestroy();
    }

    /**
     * Rebuilds from scratch each time. For example, typing "RE" becomes "re". With titles "Main
     * Event Recap" and "Tag Match", only the first matches, through "recap". An empty box skips
     * the loop, so both lists stay empty and no rows show.
     */
    private void showResults() {
        String query = searchText.getText().toString().toLowerCase();
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        if (!query.isEmpty()) {
            for (FavouriteItem video : videos) {
                if (video.getTitle().toLowerCase().contains(query)) {
                    urls.add(video.getUrl());
                    titles.add(video.getTitle());
                }
            }
        }
        // The same urls list goes in twice, as in FavouriteFragment. A new adapter on each call
        // replaces the old rows in full.
        videoList.setAdapter(new VideoListAdapter(this, urls, titles, urls));
    }
}

package android.support.v7;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import fenvatix.wwesmackdown.wwevideos.MainActivity;
import fenvatix.wwesmackdown.wwevideos.R;

/**
 * Lists the favourites saved on this device. The URL is the video id, so it serves as both the
 * thumbnail id and the url of each row.
 */
public class FavouriteFragment extends Fragment {
    public RecyclerView recyclerView;
    View rootView;

    public FavouriteFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favourite, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.homeRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return rootView;
    }

    /**
     * Reads the table again on every start, so a heart tapped in HomeDetail shows on return.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadFavourites();
    }

    private void loadFavourites() {
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        // Runs on the main thread. Every row becomes one entry, in the order the query returns the
        // rows.
        Cursor cursor = MainActivity.favouriteManager.rawQuery2("SELECT * FROM favourite_table");
        while (cursor.moveToNext()) {
            // Columns are looked up by name, so "URL" and "TITLE" must match the table's column
            // names exactly.
            urls.add(cursor.getString(cursor.getColumnIndex("URL")));
            titles.add(cursor.getString(cursor.getColumnIndex("TITLE")));
        }
        cursor.close();
        // A new adapter replaces the old one on every start, so rows deleted elsewhere also leave
        // the list.
        recyclerView.setAdapter(new VideoListAdapter(getContext(), urls, titles, urls));
    }
}

// Stand-in for FirebaseUI's FirebaseRecyclerAdapter: a RecyclerView adapter over a query's
// children, kept in the query's order, each bound as its model.
package com.firebase.ui.database;

import android.support.v7.widget.RecyclerView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {
    private final FirebaseRecyclerOptions<T> options;
    private final List<DataSnapshot> snapshots = new ArrayList<>();
    private boolean listening;
    /** Keeps the snapshots in the query's order as its children come, change and go. */
    private final ChildEventListener listener = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot s, String previousKey) {
            snapshots.add(indexOf(previousKey) + 1, s);
            notifyDataSetChanged();
        }

        @Override
        public void onChildChanged(DataSnapshot s, String previousKey) {
            snapshots.set(indexOf(s.getKey()), s);
            notifyDataSetChanged();
        }

        @Override
        public void onChildRemoved(DataSnapshot s) {
            snapshots.remove(indexOf(s.getKey()));
            notifyDataSetChanged();
        }

        // Moves are ignored, unlike FirebaseUI, which reorders the item; a moved child stays at
        // its old position.
        @Override
        public void onChildMoved(DataSnapshot s, String previousKey) {
        }

        @Override
        public void onCancelled(DatabaseError e) {
        }
    };

    public FirebaseRecyclerAdapter(FirebaseRecyclerOptions<T> options) {
        this.options = options;
    }

    /** Follows the query's children (once; a second call does nothing). */
    public void startListening() {
        if (listening) return;
        listening = true;
        options.query.addChildEventListener(listener);
    }

    /** Stops following the query and lets go of its children, until the next startListening. */
    public void stopListening() {
        if (!listening) return;
        listening = false;
        options.query.removeEventListener(listener);
        snapshots.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, snapshots.get(position).getValue(options.modelClass));
    }

    protected abstract void onBindViewHolder(VH holder, int position, T model);

    /** The position of the child with this key; -1 for none (a null key). */
    private int indexOf(String key) {
        for (int i = 0; i < snapshots.size(); i++) {
            if (snapshots.get(i).getKey().equals(key)) return i;
        }
        return -1;
    }
}

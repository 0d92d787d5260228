// Stand-in for FirebaseUI's FirebaseRecyclerAdapter: a RecyclerView adapter over a query's
// children, kept in the query's order, each bound as its model.
package com.firebase.ui.database;

import android.support.v7.widget.RecyclerView;
import android.support.v7.wn;
import android.support.v7.wo;
import android.support.v7.wp;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {
    private final FirebaseRecyclerOptions<T> options;
    private final List<wo> snapshots = new ArrayList<>();
    private boolean listening;
    /** Keeps the snapshots in the query's order as its children come, change and go. */
    private final wn listener = new wn() {
        @Override
        public void onChildAdded(wo s, String previousKey) {
            snapshots.add(indexOf(previousKey) + 1, s);
            notifyDataSetChanged();
        }

        @Override
        public void onChildChanged(wo s, String previousKey) {
            snapshots.set(indexOf(s.c()), s);
            notifyDataSetChanged();
        }

        @Override
        public void onChildRemoved(wo s) {
            snapshots.remove(indexOf(s.c()));
            notifyDataSetChanged();
        }

        @Override
        public void onChildMoved(wo s, String previousKey) {
        }

        @Override
        public void onCancelled(wp e) {
        }
    };

    public FirebaseRecyclerAdapter(FirebaseRecyclerOptions<T> options) {
        this.options = options;
    }

    /** Follows the query's children (once; a second call does nothing). */
    public void startListening() {
        if (listening) return;
        listening = true;
        options.query.a(listener);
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
        onBindViewHolder(holder, position, snapshots.get(position).a(options.modelClass));
    }

    protected abstract void onBindViewHolder(VH holder, int position, T model);

    /** The position of the child with this key; -1 for none (a null key). */
    private int indexOf(String key) {
        for (int i = 0; i < snapshots.size(); i++) {
            if (snapshots.get(i).c().equals(key)) return i;
        }
        return -1;
    }
}

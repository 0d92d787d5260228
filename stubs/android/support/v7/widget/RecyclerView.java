// Stand-in for the support library's RecyclerView: makes and binds a view for every item (no
// recycling) and lays them out in a scroll view as its layout manager says.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends FrameLayout {
    public static final int HORIZONTAL = 0, VERTICAL = 1;

    private Adapter<?> adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        // A null adapter throws here; the support library accepts null to clear the list.
        adapter.recyclerView = this;
        rebuild();
    }

    /** Only LinearLayoutManager and GridLayoutManager are laid out. */
    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebuild();
    }

    /** A layout hint only: every item's view is made and laid out anyway. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** Throws the old item views away and makes, binds and lays out one for every item. */
    void rebuild() {
        removeAllViews();
        if (adapter == null || layoutManager == null) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        boolean vertical = manager.orientation == VERTICAL;

        // Every rebuild makes a new holder per item; the support library reuses holders, so
        // onCreateViewHolder runs far more often here.
        List<View> items = makeItems(adapter);
        if (manager.reverseLayout) {
            Collections.reverse(items);
        }

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        if (manager.spanCount == 1) {
            for (View item : items) {
                content.addView(item);
            }
        } else {
            // Rows (or columns, when horizontal) of spanCount equal cells.
            LinearLayout row = null;
            for (int i = 0; i < items.size(); i++) {
                if (i % manager.spanCount == 0) {
                    row = new LinearLayout(getContext());
                    row.setOrientation(vertical ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
                    row.setWeightSum(manager.spanCount);
                    content.addView(row, vertical ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                            vertical ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT);
                }
                View item = items.get(i);
                ViewGroup.LayoutParams params = item.getLayoutParams();
                LinearLayout.LayoutParams cell = params instanceof MarginLayoutParams
                        ? new LinearLayout.LayoutParams((MarginLayoutParams) params)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (vertical) {
                    cell.width = 0;
                } else {
                    cell.height = 0;
                }
                cell.weight = 1;
                row.addView(item, cell);
            }
        }

        ViewGroup scroller = vertical ? new ScrollView(getContext()) : new HorizontalScrollView(getContext());
        scroller.addView(content);
        addView(scroller, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private <VH extends ViewHolder> List<View> makeItems(Adapter<VH> adapter) {
        List<View> items = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            int viewType = adapter.getItemViewType(position);
            VH holder = adapter.onCreateViewHolder(this, viewType);
            holder.itemViewType = viewType;
            adapter.onBindViewHolder(holder, position);
            items.add(holder.itemView);
        }
        return items;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /** Rebuilds the RecyclerView this adapter is set on, if any. */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int itemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The view type this holder was created for. */
        public final int getItemViewType() {
            return itemViewType;
        }

        /** Nothing is recycled here, so there is nothing to turn off. */
        public final void setIsRecyclable(boolean recyclable) {
        }
    }

    public abstract static class LayoutManager {
    }
}

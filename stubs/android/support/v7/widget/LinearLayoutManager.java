// Stand-in for the support library's LinearLayoutManager: tells RecyclerView the orientation and
// whether the items go in reverse order.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0, VERTICAL = 1;

    final int orientation;
    boolean reverseLayout;
    /** Cells across each row; more than one only for a GridLayoutManager. */
    int spanCount = 1;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    /** Reversed, the last item comes first (on top, when vertical). */
    public void setReverseLayout(boolean reverseLayout) {
        this.reverseLayout = reverseLayout;
    }

    /**
     * Changes nothing: the order comes from setReverseLayout alone, and the list opens at its
     * start, so reverse + stack from end shows the newest item on top, as with the real one.
     */
    public void setStackFromEnd(boolean stackFromEnd) {
    }
}

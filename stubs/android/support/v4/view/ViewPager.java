// Stand-in for the support library's ViewPager: one page per fragment of its adapter, only the
// current one shown; page changes go to its listeners and its page transformer.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    private final List<View> pages = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private PageTransformer transformer;
    private int current;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes a page from each of the adapter's fragments and shows the first. */
    public void setAdapter(FragmentPagerAdapter adapter) {
        removeAllViews();
        pages.clear();
        current = 0;
        FragmentManager fragmentManager = adapter.getFragmentManager();
        for (int i = 0; i < adapter.getCount(); i++) {
            View page = fragmentManager.attach(adapter.getItem(i), this);
            addView(page, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            pages.add(page);
        }
        showCurrent();
    }

    public void setCurrentItem(int item) {
        // Not clamped to 0..count-1 as in the support library, and listeners are told even when
        // the page is unchanged.
        current = item;
        showCurrent();
        for (OnPageChangeListener listener : listeners) {
            listener.onPageScrolled(item, 0, 0);
            listener.onPageSelected(item);
        }
    }

    public int getCurrentItem() {
        return current;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    /** The drawing order is left as it is. */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        this.transformer = transformer;
        showCurrent();
    }

    /** Shows the current page only and hands each page to the transformer with its offset. */
    private void showCurrent() {
        for (int i = 0; i < pages.size(); i++) {
            View page = pages.get(i);
            page.setVisibility(i == current ? VISIBLE : GONE);
            if (transformer != null) {
                transformer.transformPage(page, i - current);
            }
        }
    }

    /** The page change listener. */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }
}

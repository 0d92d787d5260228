// Stand-in for the support library's FragmentPagerAdapter (called cs here): the fragments of a
// ViewPager's pages and the co that attaches them.
package android.support.v7;

public abstract class cs {
    private final co fragmentManager;

    public cs(co fm) {
        this.fragmentManager = fm;
    }

    /** The fragment of the page at this position. */
    public abstract cj a(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** The co that attaches this adapter's fragments (for ViewPager). */
    public co getFragmentManager() {
        return fragmentManager;
    }
}

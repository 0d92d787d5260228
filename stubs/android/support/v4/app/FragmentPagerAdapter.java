// Stand-in for the support library's FragmentPagerAdapter: the fragments of a ViewPager's pages and
// the FragmentManager that attaches them.
package android.support.v4.app;

public abstract class FragmentPagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    /** The fragment of the page at this position. */
    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** The FragmentManager that attaches this adapter's fragments (for ViewPager). */
    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }
}

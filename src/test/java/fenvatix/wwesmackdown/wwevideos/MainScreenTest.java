/*
 * Robolectric tests of the main screen, each starting MainActivity after setUp has emptied the
 * shared database. The tests read the static viewPager and pagerAdapter, plus the instance's tabs,
 * toolbar and toolbarTitle. One test walks the five tabs in order and then checks share and Back.
 * One checks the depth transformer's alpha, shift and scale at one pager position. One cuts the
 * network before start and expects the dialog, while Home still fills from the database.
 */
package fenvatix.wwesmackdown.wwevideos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.CategoriesFragment;
import android.support.v7.DepthPageTransformer;
import android.support.v7.FavouriteFragment;
import android.support.v7.HomeFragment;
import android.support.v7.HomeFragment2;
import android.support.v7.PpvListFragment;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static fenvatix.wwesmackdown.wwevideos.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, title, share and Back, and the no-network dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The database outlives each test, so without this a node written by an earlier test would
     * show up here.
     */
    @Before
    public void setUp() {
        clearDatabase();
    }

    @Test
    public void tabsInOrderOpenOnHomeAndSwitchWithTitle() {
        MainActivity main = start(MainActivity.class);
        // With Robolectric's default connectivity no dialog is shown, unlike the offline test
        // below.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Home", main.toolbarTitle.getText().toString());
        // The main screen opens on pager page 2, Home.
        assertEquals(View.VISIBLE, MainActivity.viewPager.getChildAt(2).getVisibility());

        // Index i of pages, titles and tabs all name the same page, so one loop checks the tab,
        // its fragment, the toolbar title and pager visibility together.
        Class<?>[] pages = {CategoriesFragment.class, PpvListFragment.class, HomeFragment.class,
                HomeFragment2.class, FavouriteFragment.class};
        String[] titles = {"Categories", "PPVs", "Home", "Popular", "Favourite"};
        for (int i = 0; i < pages.length; i++) {
            main.tabs.getChildAt(i).performClick();
            assertTrue(pages[i].isInstance(MainActivity.pagerAdapter.getItem(i)));
            assertEquals(titles[i], main.toolbarTitle.getText().toString());
            assertEquals(View.VISIBLE, MainActivity.viewPager.getChildAt(i).getVisibility());
            // (i + 1) % 5 wraps, so on the last tab (i = 4) the check falls on page 0. Each step
            // thus proves a neighbour is GONE, not only that the chosen page is visible.
            assertEquals(View.GONE, MainActivity.viewPager.getChildAt((i + 1) % 5).getVisibility());
            assertTrue(main.tabs.getChildAt(i).isSelected());
            assertFalse(main.tabs.getChildAt((i + 1) % 5).isSelected());
        }

        // tap finds the view showing "Share" and climbs to the nearest ancestor with a click
        // listener before clicking.
        tap(main.toolbar, "Share");
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text sits on the intent wrapped inside the chooser, not on the chooser itself.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.endsWith(main.getString(R.string.storeId)));
        assertTrue(text.contains(main.getString(R.string.shareDescp1)));

        // Back does not simply close: it opens MoreApp and finishes the main screen.
        main.onBackPressed();
        assertEquals(MoreApp.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void depthTransformerFadesInTheComingPageAndHidesFurtherOnes() {
        // Start lands on Home (page 2), which the alpha checks below depend on.
        start(MainActivity.class);
        // On Home (2): the page to the left shows as usual, the one further left is hidden.
        assertEquals(1f, MainActivity.viewPager.getChildAt(1).getAlpha(), 0f);
        assertEquals(0f, MainActivity.viewPager.getChildAt(0).getAlpha(), 0f);

        // Laying the view out at 400 wide gives the transformer a width to shift by. At position
        // 0.5 the test expects alpha 0.5, a shift of −200 (half the width, leftward) and both
        // scales 0.875.
        View coming = MainActivity.viewPager.getChildAt(3);
        coming.layout(0, 0, 400, 600);
        new DepthPageTransformer().transformPage(coming, 0.5f);
        assertEquals(0.5f, coming.getAlpha(), 0f);
        assertEquals(-200f, coming.getTranslationX(), 0f);
        assertEquals(0.875f, coming.getScaleX(), 0f);
        assertEquals(0.875f, coming.getScaleY(), 0f);
    }

    @Test
    public void noNetworkShowsDialogAndStillLoads() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network must be set before start so the screen's check at start sees no
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Written before start so the Home list has a row to show despite the missing network.
        write("home", videos("Offline"));

        MainActivity main = start(MainActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.internetTitle), shadowOf(dialog).getTitle().toString());
        assertEquals(main.getString(R.string.internetDescp), shadowOf(dialog).getMessage().toString());
        // Home's rows come from the database, so they appear even though the dialog reports no
        // internet.
        assertTrue(rows(MainActivity.viewPager.getChildAt(2)).contains("Offline"));
    }
}

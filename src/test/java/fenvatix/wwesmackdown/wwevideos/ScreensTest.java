/*
 * Robolectric tests of the three list screens that each read one database node named by an extra:
 * Catagory by "categoryName", Superstar by "sName", SearchActivity by "fragmentName". Each test
 * writes the node first, starts the screen, then checks the rows shown, taps and the intents they
 * start. One test closes all three screens and rewrites the node, showing that none of them keeps
 * listening.
 */
package fenvatix.wwesmackdown.wwevideos;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import static fenvatix.wwesmackdown.wwevideos.TabsTest.assertOpensDetail;
import static fenvatix.wwesmackdown.wwevideos.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The category, superstar and search screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        // Clears nodes left by other test classes, since the database outlives each test.
        clearDatabase();
    }

    @Test
    public void categoryScreenListsItsNode() {
        write("raw", videos("R0", "R1"));
        Catagory category = start(Catagory.class, new Intent()
                .putExtra("categoryName", "raw").putExtra("toobarTitle", "WWE RAW"));

        assertEquals("WWE RAW", category.titleView.getText().toString());
        // Newest key shows first, and two videos still get one ad row, after the oldest.
        assertEquals(Arrays.asList("R1", "R0", "ad"), rows(category.videoList));
        tap(category.videoList, "R1");
        // R1 is key 1, so videos() gave it url "id1".
        assertOpensDetail(nextStarted(category), "id1", "R1");

        tap(category.shareButton, "Share");
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(category).getAction());

        category.searchButton.performClick();
        Intent search = nextStarted(category);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen is told which node to search through fragmentName, here the category's
        // own node.
        assertEquals("raw", search.getStringExtra("fragmentName"));

        category.backButton.performClick();
        assertTrue(category.isFinishing());
    }

    @Test
    public void screensStopFollowingTheirNodesOnceClosed() {
        write("raw", videos("R0"));
        // Controllers are kept instead of start() so each screen can be destroyed later.
        ActivityController<Catagory> category = Robolectric.buildActivity(Catagory.class,
                new Intent().putExtra("categoryName", "raw")).setup();
        ActivityController<Superstar> superstar = Robolectric.buildActivity(Superstar.class,
                new Intent().putExtra("sName", "raw")).setup();
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("fragmentName", "raw")).setup();
        // idle lets the first write reach all three screens; the search text "R" then makes the
        // search list show R0 before closing.
        idle();
        search.get().searchText.setText("R");

        // After destroy, the rewrite below that adds R1 must not reach any of the lists.
        category.pause().stop().destroy();
        superstar.pause().stop().destroy();
        search.pause().stop().destroy();
        write("raw", videos("R0", "R1"));
        // Only the category screen adds an ad row; superstar and search show bare titles.
        assertEquals(Arrays.asList("R0", "ad"), rows(category.get().videoList));
        assertEquals(Collections.singletonList("R0"), rows(superstar.get().videoList));
        assertEquals(Collections.singletonList("R0"), rows(search.get().videoList));
    }

    @Test
    public void superstarScreenListsTheirVideosNewestOnTop() {
        write("Cena", videos("C0", "C1", "C2"));
        Superstar superstar = start(Superstar.class, new Intent()
                .putExtra("sName", "Cena").putExtra("toobarTitle", "John Cena"));

        assertEquals("John Cena", superstar.titleView.getText().toString());
        // Keys 2, 1, 0 show in that order, with no ad row on this screen.
        assertEquals(Arrays.asList("C2", "C1", "C0"), rows(superstar.videoList));
        tap(superstar.videoList, "C0");
        assertOpensDetail(nextStarted(superstar), "id0", "C0");

        superstar.backButton.performClick();
        assertTrue(superstar.isFinishing());
    }

    @Test
    public void searchMatchesTitlesIgnoringCaseAndEmptyShowsNothing() {
        write("home", videos("Cena wins", "Orton", "Return of CENA"));
        SearchActivity search = start(SearchActivity.class, new Intent().putExtra("fragmentName", "home"));
        // An empty query lists nothing, not every video.
        assertEquals(Collections.emptyList(), rows(search.videoList));

        search.searchText.setText("cEnA");
        // Matching ignores case, so "cEnA" finds "Cena wins" and "Return of CENA" but not "Orton",
        // keeping their newest-first order.
        assertEquals(Arrays.asList("Cena wins", "Return of CENA"), rows(search.videoList));
        tap(search.videoList, "Return of CENA");
        // "Return of CENA" is key 2, hence url "id2".
        assertOpensDetail(nextStarted(search), "id2", "Return of CENA");

        search.searchText.setText("");
        assertEquals(Collections.emptyList(), rows(search.videoList));
    }
}

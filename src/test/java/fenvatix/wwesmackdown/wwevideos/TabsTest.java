/*
 * Robolectric tests of the five main-screen pages, reached as child 0 to 4 of
 * MainActivity.viewPager. Each test writes the node a page reads, then starts MainActivity or
 * drives it through a controller. It reads rows with TestSupport.rows and checks taps by the next
 * intent started. stars and ppvs build node maps keyed "0", "1", and so on. assertOpensDetail is
 * shared with ScreensTest for every tap that opens a video.
 */
package fenvatix.wwesmackdown.wwevideos;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static fenvatix.wwesmackdown.wwevideos.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The five tabs of the main screen, with their data, ad rows and taps. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Before
    public void setUp() {
        // Empties the database that outlives each test.
        clearDatabase();
    }

    @Test
    public void categoriesCardsAndSuperstarList() {
        write("superstarList", stars("Cena"));
        MainActivity main = start(MainActivity.class);
        View page = MainActivity.viewPager.getChildAt(0);

        // Each row holds the card's label, then the categoryName and toobarTitle extras its tap
        // must send.
        String[][] cards = {{"Raw", "raw", "WWE RAW"}, {"SmackDown", "smackdown", "WWE SMACK DOWN"},
                {"NXT", "nxt", "WWE NXT"}, {"Main Event", "mainEvent", "WWE MAIN EVENT"}};
        for (String[] card : cards) {
            tap(page, card[0]);
            // nextStarted takes one intent off the queue per tap, so each check sees only this
            // card's intent.
            Intent intent = nextStarted(main);
            assertEquals(Catagory.class.getName(), intent.getComponent().getClassName());
            assertEquals(card[1], intent.getStringExtra("categoryName"));
            assertEquals(card[2], intent.getStringExtra("toobarTitle"));
        }

        // The category cards carry none of the ids rows collects, so only the superstar name
        // counts here.
        assertEquals(Collections.singletonList("Cena"), rows(page));
        tap(page, "Cena");
        Intent intent = nextStarted(main);
        assertEquals(Superstar.class.getName(), intent.getComponent().getClassName());
        assertEquals("Cena", intent.getStringExtra("sName"));
        assertEquals("Cena", intent.getStringExtra("toobarTitle"));
    }

    @Test
    public void superstarListFollowsTheNodeOnlyWhileShown() {
        write("superstarList", stars("Cena"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View page = MainActivity.viewPager.getChildAt(0);

        // While stopped, the write adding Orton must not reach the list. After restart, start,
        // resume and idle it must.
        controller.pause().stop();
        write("superstarList", stars("Cena", "Orton"));
        assertFalse(rows(page).contains("Orton"));
        controller.restart().start().resume();
        idle();
        assertEquals(Arrays.asList("Cena", "Orton"), rows(page));
    }

    @Test
    public void ppvListWithAdRowBeforeEveryFifthKey() {
        write("ppvList", ppvs(5));
        MainActivity main = start(MainActivity.class);
        View page = MainActivity.viewPager.getChildAt(1);

        // ppvs(5) gives keys 0 to 5, shown in key order. Ad rows precede keys 0 and 5, giving ad,
        // PPV 0–4, ad, PPV 5.
        assertEquals(Arrays.asList("ad", "PPV 0", "PPV 1", "PPV 2", "PPV 3", "PPV 4", "ad", "PPV 5"), rows(page));
        tap(page, "PPV 5");
        Intent intent = nextStarted(main);
        assertEquals(Catagory.class.getName(), intent.getComponent().getClassName());
        assertEquals("PPV 5", intent.getStringExtra("categoryName"));
        assertEquals("PPV 5", intent.getStringExtra("toobarTitle"));
    }

    @Test
    public void homeNewestOnTopWithAdRowBeforeEverySeventhKey() {
        // Home is pager page 2.
        checkVideoTab("home", 2);
    }

    @Test
    public void popularNewestOnTopWithAdRowBeforeEverySeventhKey() {
        // Popular is pager page 3.
        checkVideoTab("popular", 3);
    }

    private static void checkVideoTab(String node, int tab) {
        // Nine videos, keys 0 to 8.
        write(node, videos("V0", "V1", "V2", "V3", "V4", "V5", "V6", "V7", "V8"));
        MainActivity main = start(MainActivity.class);
        View page = MainActivity.viewPager.getChildAt(tab);

        // Shown newest first, so the ad rows that come before keys 7 and 0 in key order appear
        // below V7 and below V0.
        assertEquals(Arrays.asList("V8", "V7", "ad", "V6", "V5", "V4", "V3", "V2", "V1", "V0", "ad"), rows(page));
        tap(page, "V3");
        // V3 is key 3, so its url is "id3".
        assertOpensDetail(nextStarted(main), "id3", "V3");

        // The search button lives inside the page, and its search is told the page's node.
        page.findViewById(R.id.searchBtn).performClick();
        Intent search = nextStarted(main);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(node, search.getStringExtra("fragmentName"));
    }

    @Test
    public void listTabsStopFollowingTheirNodesOnceTheScreenIsGone() {
        // ppvs(0) is a single entry, keeping PPV 0 and its leading ad row.
        write("ppvList", ppvs(0));
        write("home", videos("H0"));
        write("popular", videos("P0"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View[] pages = {MainActivity.viewPager.getChildAt(1), MainActivity.viewPager.getChildAt(2),
                MainActivity.viewPager.getChildAt(3)};

        // Destroying the whole screen must detach all three list pages from their nodes.
        controller.pause().stop().destroy();
        write("ppvList", ppvs(1));
        write("home", videos("H0", "H1"));
        write("popular", videos("P0", "P1"));
        // Each page still shows only what it had before destroy.
        assertEquals(Arrays.asList("ad", "PPV 0"), rows(pages[0]));
        assertEquals(Arrays.asList("H0", "ad"), rows(pages[1]));
        assertEquals(Arrays.asList("P0", "ad"), rows(pages[2]));
    }

    @Test
    public void favouriteTabListsSavedVideosOnReturn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Favourites are page 4 and start empty after setUp.
        View page = MainActivity.viewPager.getChildAt(4);
        assertEquals(Collections.emptyList(), rows(page));

        // Inserted straight into the manager, which the page only rereads when the screen comes
        // back.
        MainActivity.favouriteManager.insertFavourite("id7", "Saved", "id7");
        controller.pause().stop().restart().start().resume();
        assertEquals(Collections.singletonList("Saved"), rows(page));

        tap(page, "Saved");
        assertOpensDetail(nextStarted(controller.get()), "id7", "Saved");
    }

    /**
     * Superstar entries keyed "0", "1", and so on, each with an image name and the name shown.
     */
    private static Map<String, Object> stars(String... names) {
        Map<String, Object> stars = new HashMap<>();
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> star = new HashMap<>();
            star.put("sImage", names[i] + ".png");
            star.put("sName", names[i]);
            stars.put(String.valueOf(i), star);
        }
        return stars;
    }

    /** Pay-per-views "PPV 0" to "PPV last" under keys 0 to last. */
    private static Map<String, Object> ppvs(int last) {
        Map<String, Object> ppvs = new HashMap<>();
        // The bound is inclusive, so ppvs(0) holds one entry and ppvs(5) holds six.
        for (int i = 0; i <= last; i++) {
            Map<String, Object> ppv = new HashMap<>();
            ppv.put("ppvLogo", "logo" + i);
            ppv.put("ppvName", "PPV " + i);
            ppvs.put(String.valueOf(i), ppv);
        }
        return ppvs;
    }

    /**
     * Every video tap passes the same value as videoUrl and videoThumb, matching how videos() sets
     * url only.
     */
    static void assertOpensDetail(Intent intent, String url, String title) {
        assertEquals(HomeDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("videoUrl"));
        assertEquals(url, intent.getStringExtra("videoThumb"));
        assertEquals(title, intent.getStringExtra("videoName"));
    }
}

/*
 * Robolectric tests for MoreApp, the launcher screen: its apps grid and links, the disclaimer that
 * shows until agreed, and the rate prompt. A launch in a new process is simulated by resetting
 * AdPrefs.rateChecked and clearing the recorded dialogs. What earlier starts in the same test
 * saved on the device stays in place.
 */
package fenvatix.wwesmackdown.wwevideos;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.AdPrefs;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static fenvatix.wwesmackdown.wwevideos.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher screen, its apps grid, the disclaimer and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        clearDatabase();
    }

    @Test
    public void launchShowsAppsGridAndLeadsOn() {
        Map<String, Object> apps = new HashMap<>();
        // Here the entries hold full web links, unlike the package names in the exit test, and a
        // link is opened as given.
        apps.put("0", app("Quiz", "https://example.org/quiz"));
        apps.put("1", app("Cards", "https://example.org/cards"));
        write("more_apps", apps);

        MoreApp moreApp = start(MoreApp.class);
        assertEquals(Arrays.asList("Quiz", "Cards"), rows(moreApp.appsList));

        tap(moreApp.appsList, "Cards");
        Intent link = nextStarted(moreApp);
        // A tap starts a view intent whose data is the entry's link.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/cards", link.getDataString());

        // The card leads to the main screen, while back on the launcher leads to the exit screen
        // instead of leaving the app.
        moreApp.lineCard.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(moreApp).getComponent().getClassName());

        moreApp.onBackPressed();
        assertEquals(ExitActivity.class.getName(), nextStarted(moreApp).getComponent().getClassName());

        // A link that no installed app handles opens nothing and leaves the screen as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes starting an intent that no activity handles fail. The Quiz
        // link is therefore refused, and no start is recorded.
        tap(moreApp.appsList, "Quiz");
        assertNull(nextStarted(moreApp));
    }

    @Test
    public void appsGridFollowsTheNodeOnlyWhileShown() {
        assertGridFollowsOnlyWhileShown(MoreApp.class);
    }

    @Test
    public void disclaimerShowsOnEveryLaunchUntilAgree() {
        start(MoreApp.class);
        // Not cancellable, so back cannot dismiss it; only OK can.
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertFalse(shadowOf(first).isCancelable());
        assertEquals(moreAppText(R.string.disclaimer), ((TextView) first.findViewById(R.id.text2)).getText().toString());

        // A second start without OK shows a new disclaimer. Only pressing OK stops it from coming
        // back.
        start(MoreApp.class);
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != first && second.isShowing());
        second.findViewById(R.id.okBtn).performClick();
        assertFalse(second.isShowing());

        // After OK, with the recorded dialogs cleared, a third start shows no dialog.
        ShadowDialog.reset();
        start(MoreApp.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratePromptFromThirdLaunchUntilRateNow() {
        // The disclaimer is agreed first, so from here on only the rate prompt can appear. The
        // first two launches show nothing.
        agreeDisclaimer();
        launchProcess();
        launchProcess();
        assertNull(ShadowDialog.getLatestDialog());

        // Third launch: the prompt; "later" only closes it.
        Dialog third = launchProcess();
        // Later only closes the prompt; it does not stop it from showing again.
        third.findViewById(R.id.rateLaterBtn).performClick();
        assertFalse(third.isShowing());

        // The fourth launch prompts again. Rate now opens the store page whose id comes from the
        // app's resources.
        Dialog fourth = launchProcess();
        fourth.findViewById(R.id.rateNowBtn).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(moreAppText(R.string.storeId), store.getDataString());

        // After rate now, a further launch shows no prompt.
        assertNull(launchProcess());
    }

    /** A launch in a new process: the once-per-process rate check runs again. */
    private static Dialog launchProcess() {
        // Reset to 0 so MoreApp runs its rate check again, as it would in a new process. The
        // dialog reset makes the returned dialog the one from this start, or null if this start
        // shows none.
        AdPrefs.rateChecked = 0;
        ShadowDialog.reset();
        start(MoreApp.class);
        return ShadowDialog.getLatestDialog();
    }

    private static void agreeDisclaimer() {
        // Set to 1 so this start skips the rate check and the disclaimer is its only dialog.
        AdPrefs.rateChecked = 1;
        start(MoreApp.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
    }

    private static String moreAppText(int id) {
        // Reads from the app's resources, so the asserts keep working if the text changes.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}

/*
 * Robolectric tests of the video detail screen and the player. setUp starts MainActivity so the
 * static MainActivity.favouriteManager exists. The tests then read and change favourites through
 * it, and click the heart and play card, checking toasts and started intents. The player tests
 * read youTubePlayer's videoId and paused fields reflectively and answer the exit dialog.
 */
package fenvatix.wwesmackdown.wwevideos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static fenvatix.wwesmackdown.wwevideos.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video detail with its heart and play card, and the player. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Before
    public void setUp() {
        // Empties the database that outlives each test.
        clearDatabase();
        // HomeDetail keeps favourites through the main screen's database, as the app opens it.
        start(MainActivity.class);
    }

    private static HomeDetail openDetail() {
        // The same id, "abc", serves as url and thumb, as the tab taps send them.
        return start(HomeDetail.class, new Intent().putExtra("videoUrl", "abc")
                .putExtra("videoName", "Main event").putExtra("videoThumb", "abc"));
    }

    @Test
    public void heartAddsThenRemovesFavouriteAndPlayOpensPlayer() {
        HomeDetail detail = openDetail();
        assertEquals("Main event", detail.titleText.getText().toString());
        assertNotNull(((ImageView) detail.findViewById(R.id.poster)).getDrawable());

        // Each heart click flips the saved state, and each flip shows a toast.
        detail.likeButton.performClick();
        assertTrue(MainActivity.favouriteManager.isFavourite("abc"));
        assertEquals("Added to Favourite", ShadowToast.getTextOfLatestToast());

        detail.likeButton.performClick();
        assertFalse(MainActivity.favouriteManager.isFavourite("abc"));
        assertEquals("Removed from Favourite", ShadowToast.getTextOfLatestToast());

        // Play hands the url on to Player and closes the detail.
        detail.playCard.performClick();
        Intent play = nextStarted(detail);
        assertEquals(Player.class.getName(), play.getComponent().getClassName());
        assertEquals("abc", play.getStringExtra("videoUrl"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void detailRestoredWithoutTheMainScreenStillSavesFavourites() {
        // With the static cleared, as if the main screen never ran in this process, the click must
        // still leave a manager holding "abc".
        MainActivity.favouriteManager = null;
        openDetail().likeButton.performClick();
        assertTrue(MainActivity.favouriteManager.isFavourite("abc"));
    }

    @Test
    public void savedVideoOpensLikedAndUnlikingWhatIsGoneShowsNoToast() {
        // Saved before opening so the heart starts liked. It is then deleted behind the open
        // screen, so the click finds nothing to remove, shows no toast and leaves it unsaved.
        MainActivity.favouriteManager.insertFavourite("abc", "Main event", "abc");
        HomeDetail detail = openDetail();
        MainActivity.favouriteManager.deleteFavourite("abc");

        detail.likeButton.performClick();
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(MainActivity.favouriteManager.isFavourite("abc"));
    }

    @Test
    public void playerLoadsVideoAndBackPausesThenAsks() {
        Player player = start(Player.class, new Intent().putExtra("videoUrl", "xyz"));
        assertEquals("xyz", ReflectionHelpers.getField(player.youTubePlayer, "videoId"));
        assertFalse((Boolean) ReflectionHelpers.getField(player.youTubePlayer, "paused"));

        // The first Back only pauses and asks; it does not finish.
        player.onBackPressed();
        assertTrue((Boolean) ReflectionHelpers.getField(player.youTubePlayer, "paused"));
        assertFalse(player.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(player.getString(R.string.exitText), shadowOf(dialog).getMessage().toString());

        // The negative answer keeps the player open, and a second Back asks again. idle lets the
        // dialog's posted work run before the check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(player.isFinishing());
        player.onBackPressed();
        // The positive answer finishes the player.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(player.isFinishing());
    }
}

/*
 * Robolectric tests for the exit screen, the push message and token services, and the maintenance
 * dialog. Each test starts from a cleared database and writes its own app list. It then drives the
 * screens with taps and back presses and checks which activity starts next and whether the screen
 * finishes.
 */
package fenvatix.wwesmackdown.wwevideos;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.MaintenanceDialog;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static fenvatix.wwesmackdown.wwevideos.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exit screen, push messages and the maintenance dialog. */
@RunWith(RobolectricTestRunner.class)
public class ExitAndMessagesTest {

    @Before
    public void setUp() {
        clearDatabase();
    }

    @Test
    public void exitScreenGridYesNoAndBack() {
        Map<String, Object> apps = new HashMap<>();
        // Keys "0" and "1" set the row order, so the grid must list Quiz before Cards.
        apps.put("0", app("Quiz", "com.example.quiz"));
        apps.put("1", app("Cards", "com.example.cards"));
        write("more_apps", apps);
        ExitActivity exit = start(ExitActivity.class);

        assertEquals(Arrays.asList("Quiz", "Cards"), rows(exit.appsList));
        // An entry holding a package name opens that app's Play Store page.
        tap(exit.appsList, "Quiz");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.quiz",
                nextStarted(exit).getDataString());

        // Back alone does not leave the exit screen; only the two buttons decide.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        // No returns to MoreApp and closes the exit screen.
        exit.noButton.performClick();
        assertEquals(MoreApp.class.getName(), nextStarted(exit).getComponent().getClassName());
        assertTrue(exit.isFinishing());

        // A new instance is needed because the first one is already finishing. Yes finishes it
        // without starting anything.
        ExitActivity again = start(ExitActivity.class);
        again.yesButton.performClick();
        assertTrue(again.isFinishing());
        assertEquals(null, nextStarted(again));
    }

    @Test
    public void exitGridFollowsTheNodeOnlyWhileShown() {
        assertGridFollowsOnlyWhileShown(ExitActivity.class);
    }

    @Test
    public void pushMessageShowsNotificationThatOpensMoreApp() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message without a notification part posts nothing under id 0.
        service.onMessageReceived(new RemoteMessage(null));
        assertNull(shadowOf(manager).getNotification(0));

        // With a notification part, its body becomes the text of notification 0, and tapping the
        // notification opens MoreApp.
        service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("New video is up")));
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("New video is up", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MoreApp.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void newTokenIsTaken() {
        MyFirebaseInstanceIDService service = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
        service.onNewToken("token-1");
        // A new token only produces a log line under the tag "Constraints"; that line is all the
        // test can observe.
        assertEquals("Refreshed token", ShadowLog.getLogsForTag("Constraints").get(0).msg);
    }

    @Test
    public void maintenanceDialogCannotBeCancelledAndOkClosesScreen() {
        MoreApp screen = start(MoreApp.class);
        new MaintenanceDialog().showMaintenanceDialog(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // The dialog cannot be cancelled: back leaves it showing. Only OK closes it, and OK also
        // finishes the screen behind it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(screen.getString(R.string.maintainTitle),
                ((TextView) dialog.findViewById(com.facebook.ads.R.id.text1)).getText().toString());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.okBtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }
}

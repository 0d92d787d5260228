package fenvatix.wwesmackdown.wwevideos;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.AdPrefs;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps for the tests: the database written through DatabaseReference.setValue, screens
 * started as the host starts them, and what a user sees or taps on them.
 */
final class TestSupport {

    private TestSupport() {
    }

    /** Empties the database, which lives as long as the test JVM's process does. */
    static void clearDatabase() {
        // Setting the root to null removes every node; idle delivers that removal before the test
        // writes.
        AdPrefs.appAnalytics.setValue(null);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void write(String node, Object value) {
        // Replaces the whole node rather than merging into it; idle then delivers the change to
        // listeners.
        AdPrefs.appAnalytics.child(node).setValue(value);
        idle();
    }

    /** Video entries under keys 0, 1, 2, ...: title as given, url "id" + key. */
    static Map<String, Object> videos(String... titles) {
        Map<String, Object> node = new HashMap<>();
        for (int i = 0; i < titles.length; i++) {
            Map<String, Object> video = new HashMap<>();
            video.put("title", titles[i]);
            video.put("url", "id" + i);
            node.put(String.valueOf(i), video);
        }
        return node;
    }

    static Map<String, Object> app(String name, String link) {
        Map<String, Object> app = new HashMap<>();
        app.put("appName", name);
        app.put("appLogo", "logo-" + name);
        app.put("appLink", link);
        return app;
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume; idle then runs callbacks posted meanwhile.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /**
     * The screen's apps grid doesn't take an app written while the screen is stopped, and shows it
     * once the screen is back.
     */
    static void assertGridFollowsOnlyWhileShown(Class<? extends Activity> screen) {
        // Written before the screen starts, so Quiz is shown from the outset.
        write("more_apps", Collections.singletonMap("0", app("Quiz", "quiz")));
        ActivityController<? extends Activity> stopped = Robolectric.buildActivity(screen).setup().pause().stop();
        View grid = stopped.get().findViewById(R.id.appsList);

        // The whole node is rewritten, so Quiz must be included again or it would be dropped.
        Map<String, Object> apps = new HashMap<>();
        apps.put("0", app("Quiz", "quiz"));
        apps.put("1", app("Cards", "cards"));
        write("more_apps", apps);
        assertFalse(rows(grid).contains("Cards"));

        stopped.restart().start().resume();
        idle();
        // Once back, the grid holds both apps in key order.
        assertEquals(Arrays.asList("Quiz", "Cards"), rows(grid));
    }

    /** The rows shown, top to bottom: "ad" for an ad row, else the row's title. */
    static List<String> rows(View root) {
        List<String> rows = new ArrayList<>();
        collectRows(root, rows);
        return rows;
    }

    private static void collectRows(View view, List<String> rows) {
        int id = view.getId();
        // An ad container is not searched further, so text inside an ad never counts as a row.
        if (id == R.id.native_ad_container) {
            rows.add("ad");
            return;
        }
        // Only these title ids count as rows, collected in depth-first child order.
        if (id == R.id.videoTitle || id == R.id.ppvName || id == R.id.appName || id == R.id.superStarName) {
            rows.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectRows(group.getChildAt(i), rows);
            }
        }
    }

    /** Taps the view showing this text, as a user taps the row or card around it. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        // Climbs to the nearest parent with a click listener. The text must sit inside a clickable
        // view, or the climb runs off the view tree and throws.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    static View find(View view, String text) {
        // contentEquals also matches styled text, which equals() on a String would not.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The first match in depth-first order wins, so repeated texts resolve to the
                // earliest.
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Intent nextStarted(Activity activity) {
        // Each call takes the next started intent off the queue; it gives null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A server on this machine answering every request with body; ipUrl points at it. */
    static HttpServer ipServer(String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is of the UTF-8 bytes, not the characters, so non-ASCII bodies stay
            // correct.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        AdPrefs.ipUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return server;
    }

    /** One ad-click log entry, as the screens write it. */
    public static class Click {
        public String ip;
        public String screen;
        public Long time;
    }

    /** The click log of this device, waiting (bounded) for Volley's answer and the write. */
    static List<Click> clicks(Activity activity, int expected) throws InterruptedException {
        final List<Click> clicks = new ArrayList<>();
        // onChildAdded fires once for each entry already there and then for each new one.
        AdPrefs.analyticsTracker.child(AdPrefs.getDeviceId(activity)).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                clicks.add(dataSnapshot.getValue(Click.class));
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Waits at most 100 × 50 ms = 5 s. It may return fewer than expected, and the caller's
        // assertion decides.
        for (int i = 0; i < 100 && clicks.size() < expected; i++) {
            Thread.sleep(50);
            // Callbacks are posted to the main looper, so they only arrive when it is idled.
            idle();
        }
        return clicks;
    }
}

/*
 * Robolectric test of ad-click logging on the category screen. Each test clears the database and
 * starts a local HTTP server for the IP request, and tearDown stops it. The test fires the AdMob
 * and Facebook listeners that the screen stored, reaching them through reflection. It then checks
 * the per-network counters in AdPrefs and the click records that were logged.
 */
package fenvatix.wwesmackdown.wwevideos;

import android.content.Intent;
import android.support.v7.AdPrefs;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static fenvatix.wwesmackdown.wwevideos.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Ad clicks are counted per network on this device and logged with the IP answer. */
@RunWith(RobolectricTestRunner.class)
public class AdClickTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        clearDatabase();
        // The body is padded with a leading space and a trailing newline, and the logged ip must
        // come out trimmed.
        server = ipServer(" 198.51.100.7\n");
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once, so its port is free for the next test.
        server.stop(0);
    }

    @Test
    public void clicksCountPerNetworkAndLogIpScreenAndTime() throws Exception {
        Catagory category = start(Catagory.class, new Intent()
                .putExtra("categoryName", "raw").putExtra("toobarTitle", "WWE RAW"));
        Object adMob = ReflectionHelpers.getField(category, "adMobInterstitial");
        // Calls the listener the screen installed, so no real ad has to load or be tapped.
        ReflectionHelpers.<AdListener>getField(adMob, "adListener").onAdClicked();

        assertEquals(1, AdPrefs.getClickCount(category));
        assertEquals(0, AdPrefs.getFbClickCount(category));
        List<Click> clicks = clicks(category, 1);
        assertEquals(1, clicks.size());
        assertEquals("198.51.100.7", clicks.get(0).ip);
        // The screen label tells the networks apart: I2 for the AdMob click here, IFb for the
        // Facebook click below.
        assertEquals("Category(I2)", clicks.get(0).screen);
        assertNotNull(clicks.get(0).time);

        com.facebook.ads.InterstitialAd facebook = ReflectionHelpers.getField(category, "fbInterstitial");
        ReflectionHelpers.<InterstitialAdListener>getField(facebook, "adListener").onAdClicked(facebook);
        assertEquals(1, AdPrefs.getClickCount(category));
        // The counters are separate: the Facebook click leaves the AdMob count at 1, and the log
        // now holds a second entry.
        assertEquals(1, AdPrefs.getFbClickCount(category));
        assertEquals("Category(IFb)", clicks(category, 2).get(1).screen);
    }
}

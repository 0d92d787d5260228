// Stand-in for the YouTube player's YouTubeBaseActivity (called ub here): a plain Activity.
package android.support.v7;

import android.app.Activity;

public class ub extends Activity {
}

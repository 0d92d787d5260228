// Stand-in for the support library's AppCompatActivity: a platform Activity with a fragment
// manager (co) whose fragments start, stop and lose their views with it.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.co;

public class AppCompatActivity extends Activity {
    private co fragmentManager;

    public co getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new co(this);
        }
        return fragmentManager;
    }

    @Override
    protected void onStart() {
        super.onStart();
        getSupportFragmentManager().dispatchStart();
    }

    @Override
    protected void onStop() {
        getSupportFragmentManager().dispatchStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().dispatchDestroy();
        super.onDestroy();
    }
}

// Stand-in for the support library's FragmentManager: attaches fragments to its activity, makes
// each one's view once, starts and stops them with the activity and tells them when it is
// destroyed.
package android.support.v4.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public class FragmentManager {
    private final Activity activity;
    /** Attached fragments, in the order attached, with the view each one made. */
    private final Map<Fragment, View> views = new LinkedHashMap<>();
    private boolean started;

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Attaches the fragment and makes its view the first time; later calls return the same view.
     * A fragment attached while the activity is started is started at once.
     */
    public View attach(Fragment fragment, ViewGroup container) {
        if (!views.containsKey(fragment)) {
            fragment.activity = activity;
            views.put(fragment, fragment.onCreateView(LayoutInflater.from(activity), container, null));
            if (started) {
                fragment.onStart();
            }
        }
        return views.get(fragment);
    }

    public void dispatchStart() {
        started = true;
        for (Fragment fragment : views.keySet()) {
            fragment.onStart();
        }
    }

    public void dispatchStop() {
        started = false;
        for (Fragment fragment : views.keySet()) {
            fragment.onStop();
        }
    }

    /** The activity is going: each fragment's view goes with it. */
    public void dispatchDestroy() {
        for (Fragment fragment : views.keySet()) {
            // Only onDestroyView is called here; the support library's manager also calls
            // onDestroy and onDetach.
            fragment.onDestroyView();
        }
    }
}

// Stand-in for the Firebase Realtime Database's Query: a query over one path's children, in key
// order, backed by the one in-memory tree of this process.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    /** Whole-number keys first, numerically ("2" before "10"), then the other keys as text. */
    static final Comparator<String> ORDER = new Comparator<String>() {
        @Override
        public int compare(String x, String y) {
            boolean wholeX = isWhole(x), wholeY = isWhole(y);
            // Firebase counts a key as a number only if it fits a 32-bit int; this stub takes up
            // to 18 digits, so "3000000000" sorts numerically here but as text in Firebase.
            if (wholeX && wholeY) return Long.compare(Long.parseLong(x), Long.parseLong(y));
            if (wholeX != wholeY) return wholeX ? -1 : 1;
            return x.compareTo(y);
        }
    };

    /** Guards the tree and the listeners; writes may come from any thread. */
    static final Object LOCK = new Object();

    /**
     * The whole tree: null (empty), a leaf value, or an unmodifiable SortedMap (in ORDER) of
     * children. A write replaces the maps along its path, so an old tree never changes.
     */
    static Object data;

    private static final List<Registration> registrations = new ArrayList<>();

    final String[] path;

    Query(String[] path) {
        this.path = path;
    }

    /** Child listener: each existing child now, then the children's changes. */
    public void addChildEventListener(ChildEventListener listener) {
        register(new Registration(path, listener));
    }

    /** Removes this child listener: it gets no further events, not even ones already posted. */
    public void removeEventListener(ChildEventListener listener) {
        synchronized (LOCK) {
            for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
                Registration registration = it.next();
                if (registration.child == listener) {
                    registration.removed = true;
                    it.remove();
                }
            }
        }
    }

    /** One value event with the node as it is now. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        synchronized (LOCK) {
            final DataSnapshot snapshot = new DataSnapshot(key(path), at(data, path));
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(snapshot);
                }
            });
        }
    }

    private static void register(Registration registration) {
        synchronized (LOCK) {
            registrations.add(registration);
            registration.changed(null, at(data, registration.path), true);
        }
    }

    /** Tells every listener how its node went from the tree before a write to the one after. */
    static void written(Object before) {
        for (Registration registration : registrations) {
            registration.changed(at(before, registration.path), at(data, registration.path), false);
        }
    }

    static Object at(Object node, String[] path) {
        for (String segment : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return node;
    }

    static String key(String[] path) {
        return path.length == 0 ? null : path[path.length - 1];
    }

    private static boolean isWhole(String key) {
        return key.matches("0|-?[1-9][0-9]{0,17}");
    }

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    private static final class Registration {
        final String[] path;
        final ChildEventListener child;
        boolean removed;

        Registration(String[] path, ChildEventListener child) {
            this.path = path;
            this.child = child;
        }

        /** Posts one event; it is dropped if this listener is removed before it runs. */
        private void post(final Runnable event) {
            Query.post(new Runnable() {
                @Override
                public void run() {
                    if (!removed) event.run();
                }
            });
        }

        /** Posts the events for this listener's node going from before to after. */
        void changed(Object before, Object after, boolean first) {
            if (!first && Objects.equals(before, after)) return;
            Map<?, ?> old = before instanceof Map ? (Map<?, ?>) before : Map.of();
            Map<?, ?> now = after instanceof Map ? (Map<?, ?>) after : Map.of();
            for (Map.Entry<?, ?> entry : old.entrySet()) {
                if (!now.containsKey(entry.getKey())) {
                    final DataSnapshot snapshot = new DataSnapshot((String) entry.getKey(), entry.getValue());
                    post(new Runnable() {
                        @Override
                        public void run() {
                            child.onChildRemoved(snapshot);
                        }
                    });
                }
            }
            String previous = null;
            for (Map.Entry<?, ?> entry : now.entrySet()) {
                final DataSnapshot snapshot = new DataSnapshot((String) entry.getKey(), entry.getValue());
                final String previousKey = previous;
                previous = snapshot.getKey();
                if (!old.containsKey(entry.getKey())) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            child.onChildAdded(snapshot, previousKey);
                        }
                    });
                } else if (!Objects.equals(old.get(entry.getKey()), entry.getValue())) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            child.onChildChanged(snapshot, previousKey);
                        }
                    });
                }
            }
        }
    }
}

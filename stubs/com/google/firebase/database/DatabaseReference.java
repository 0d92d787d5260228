// Stand-in for the Firebase Realtime Database's DatabaseReference: a reference to one path of the
// in-memory tree; writes change the tree and tell the listeners.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class DatabaseReference extends Query {

    /** Push keys: increasing, fixed width, seeded from the time; "-K..." is not a whole number. */
    private static long pushCounter = System.currentTimeMillis() * 1000;

    DatabaseReference(String[] path) {
        super(path);
    }

    /** The root of the one in-memory tree of this process. */
    public static DatabaseReference root() {
        return new DatabaseReference(new String[0]);
    }

    /** The child with this key. */
    public DatabaseReference child(String child) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = child;
        return new DatabaseReference(childPath);
    }

    /** A new child with a unique key that sorts after every earlier one. */
    public DatabaseReference push() {
        long n;
        synchronized (LOCK) {
            n = ++pushCounter;
        }
        // Unlike Firebase's 20-character push IDs built from time and random characters, these are
        // a plain counter, so they are unique only within this process.
        return child(String.format("-K%019d", n));
    }

    /** Keep synced: there is nothing to sync locally. */
    public void keepSynced(boolean keepSynced) {
    }

    /** Writes value here (null removes the node) and tells the listeners. */
    public Task<Void> setValue(Object value) {
        synchronized (LOCK) {
            Object before = data;
            data = put(data, 0, toNode(value, System.currentTimeMillis()));
            written(before);
        }
        return new Task<>(true);
    }

    /** The query over this node's children, ordered by key. */
    public Query orderByKey() {
        return new Query(path);
    }

    /** A copy of node with value at path[i..]; maps left empty disappear (null). */
    private Object put(Object node, int i, Object value) {
        if (i == path.length) return value;
        TreeMap<String, Object> children = new TreeMap<>(ORDER);
        if (node instanceof Map) {
            children.putAll(cast(node));
        }
        Object child = put(children.get(path[i]), i + 1, value);
        if (child == null) {
            children.remove(path[i]);
        } else {
            children.put(path[i], child);
        }
        return children.isEmpty() ? null : Collections.unmodifiableSortedMap(children);
    }

    /** A written value as a tree node: a map becomes children, ServerValue.TIMESTAMP the write time. */
    private static Object toNode(Object value, long now) {
        if (value == ServerValue.TIMESTAMP || ServerValue.TIMESTAMP.equals(value)) return now;
        if (value instanceof Map) {
            TreeMap<String, Object> children = new TreeMap<>(ORDER);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(children, String.valueOf(entry.getKey()), toNode(entry.getValue(), now));
            }
            return children.isEmpty() ? null : Collections.unmodifiableSortedMap(children);
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) return ((Float) value).doubleValue();
        return value;
    }

    private static void putChild(TreeMap<String, Object> children, String key, Object node) {
        if (node != null) children.put(key, node);
    }

    @SuppressWarnings("unchecked")
    private static SortedMap<String, Object> cast(Object node) {
        return (SortedMap<String, Object>) node;
    }
}

// Stand-in for the Firebase Realtime Database's DataSnapshot: an immutable copy of one node (its
// key and value) that maps onto a model class's public fields.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    /** null, a leaf value, or an unmodifiable map of children (never changed afterwards). */
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** A new T with its public fields set from the same-named children; null for an empty node. */
    public <T> T getValue(Class<T> type) {
        if (value == null) return null;
        try {
            T model = type.getConstructor().newInstance();
            if (value instanceof Map) {
                Map<?, ?> children = (Map<?, ?>) value;
                for (Field field : type.getFields()) {
                    if (Modifier.isStatic(field.getModifiers())) continue;
                    Object converted = convert(children.get(field.getName()), field.getType());
                    if (converted != null) field.set(model, converted);
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot map a snapshot to " + type.getName(), e);
        }
    }

    /** The key; null for the root. */
    public String getKey() {
        return key;
    }

    private static Object convert(Object child, Class<?> type) {
        if (child == null) return null;
        // Any non-map child becomes text, and other mismatches are left unset; Firebase's mapper
        // throws instead.
        if (type == String.class) return child instanceof Map ? null : String.valueOf(child);
        if (child instanceof Number) {
            Number number = (Number) child;
            if (type == long.class || type == Long.class) return number.longValue();
            if (type == int.class || type == Integer.class) return number.intValue();
            if (type == double.class || type == Double.class) return number.doubleValue();
        }
        if (type == boolean.class) return child instanceof Boolean ? child : null;
        return type.isInstance(child) ? child : null;
    }
}

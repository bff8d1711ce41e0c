// Replaces the Firebase Realtime Database snapshot: a copy of the data at one key of the
// in-memory FirebaseDatabase.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = copy(value);
    }

    public String getKey() {
        return key;
    }

    /** The children in key order. */
    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(child.getKey(), child.getValue()));
            }
        }
        return children;
    }

    /** A new bean of the given class, its setters called with the stored properties. */
    public <T> T getValue(Class<T> type) {
        if (!(value instanceof Map)) {
            // This stub casts the stored value as it is, so a number of another type throws
            // ClassCastException, whereas Firebase converts between numeric types such as long and
            // int.
            return type.cast(value);
        }
        Map<?, ?> properties = (Map<?, ?>) value;
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            for (Method method : type.getMethods()) {
                String name = property(method, "set");
                if (name != null && method.getParameterCount() == 1 && properties.containsKey(name)) {
                    method.invoke(bean, properties.get(name));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't convert to " + type.getName(), e);
        }
    }

    /** What the database keeps of a value: a bean becomes the map of its non-null properties. */
    static Object store(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        TreeMap<String, Object> properties = new TreeMap<>();
        try {
            // Only public getters are read here, whereas Firebase's mapper also stores public
            // fields.
            for (Method method : value.getClass().getMethods()) {
                String name = property(method, "get");
                if (name != null && method.getParameterCount() == 0 && !name.equals("class")) {
                    Object property = store(method.invoke(value));
                    if (property != null) {
                        properties.put(name, property);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't store " + value.getClass().getName(), e);
        }
        return properties;
    }

    private static String property(Method method, String prefix) {
        String name = method.getName();
        if (!name.startsWith(prefix) || name.length() == prefix.length()) {
            return null;
        }
        return Character.toLowerCase(name.charAt(prefix.length())) + name.substring(prefix.length() + 1);
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        TreeMap<String, Object> copy = new TreeMap<>();
        for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
            copy.put(child.getKey(), copy(child.getValue()));
        }
        return copy;
    }
}

/*
 * Turns objects into text by reflection. fields walks the class chain from the topmost superclass
 * below Object down to the object's class, gathering non-static, non-synthetic fields and making
 * them accessible. format and describe both iterate that list: format builds a flat JSON string
 * with numbers and booleans kept typed, and describe builds a readable ClassName{...} string.
 */
package com.ralnenor.sdk.util;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Text forms of an object's instance fields, superclass fields first.
 */
public class ObjectFormatter {

    /**
     * A flat JSON object: numbers and booleans as they are, other values as their text; null
     * fields are left out.
     */
    public static String format(Object obj) {
        if (obj == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        // A subclass field that shares a name with a superclass field comes later in the list, so
        // put overwrites the inherited value.
        for (Field field : fields(obj.getClass())) {
            try {
                Object value = field.get(obj);
                if (value == null) {
                    continue;
                }
                // Nested objects, arrays and collections become their String.valueOf text, so the
                // JSON is never nested; a non-finite Double makes put throw, and the catch leaves
                // that field out.
                if (value instanceof Number || value instanceof Boolean) {
                    json.put(field.getName(), value);
                } else {
                    json.put(field.getName(), String.valueOf(value));
                }
            } catch (Exception e) {
                // unreadable field: left out
            }
        }
        return json.toString();
    }

    /**
     * "ClassName{field=value, ...}" with every field, nulls included.
     */
    public static String describe(Object obj) {
        if (obj == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(obj.getClass().getSimpleName()).append('{');
        boolean first = true;
        for (Field field : fields(obj.getClass())) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            Object value;
            try {
                value = field.get(obj);
            } catch (Exception e) {
                // A field whose read fails shows as "?" and does not stop the rest.
                value = "?";
            }
            sb.append(field.getName()).append('=').append(value);
        }
        return sb.append('}').toString();
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> result = new ArrayList<>();
        // Recursion ends at Object, or at null for interfaces and primitives.
        if (clazz == null || clazz == Object.class) {
            return result;
        }
        // Superclass fields are added before the class's own, so inherited fields print first.
        result.addAll(fields(clazz.getSuperclass()));
        for (Field field : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            // This lets format and describe read private fields.
            field.setAccessible(true);
            result.add(field);
        }
        return result;
    }
}

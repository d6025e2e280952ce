// Stand-in for the com.dy utils library (not available from any registry), written from the app's calls.
package com.dy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * SharedPreferences helpers. Values are stored by their runtime type (String, Integer, Boolean,
 * Float, Long; others as text), and get returns the type of its default.
 */
public class SpfUtils {
    /** The file used when no file name is given. */
    public static final String FILE_NAME = "dposed_data";

    public static void put(Context context, String key, Object value) {
        put(context, FILE_NAME, key, value);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return get(context, FILE_NAME, key, defaultValue);
    }

    public static void put(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, fileName).edit();
        putValue(editor, key, value);
        editor.apply();
    }

    public static Object get(Context context, String fileName, String key, Object defaultValue) {
        Object value = prefs(context, fileName).getAll().get(key);
        if (value == null || defaultValue == null || defaultValue.getClass() == value.getClass()) {
            return value == null ? defaultValue : value;
        }
        return defaultValue instanceof String ? String.valueOf(value) : defaultValue;
    }

    public static void remove(Context context, String fileName, String key) {
        prefs(context, fileName).edit().remove(key).apply();
    }

    public static void clear(Context context, String fileName) {
        prefs(context, fileName).edit().clear().apply();
    }

    /** Stores the object's own non-static fields under their names; null fields are skipped. */
    public static void putClass(Context context, String fileName, Object object) {
        SharedPreferences.Editor editor = prefs(context, fileName).edit();
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(object);
                if (value != null) {
                    putValue(editor, field.getName(), value);
                }
            } catch (IllegalAccessException e) {
                // Unreadable field: left out.
            }
        }
        editor.apply();
    }

    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    private static void putValue(SharedPreferences.Editor editor, String key, Object value) {
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
    }
}

/*
 * Stores and reads single values in one private SharedPreferences file. put chooses the editor
 * method by the value's runtime type and get chooses the reader by the default's type, so a caller
 * must pass a default of the type that was stored; reading an int key with a String default makes
 * SharedPreferences throw ClassCastException.
 */
package com.dorrivik.shierneng.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：所有数据保存在同一个SharedPreferences文件里。
 * put按值的类型存储，get按默认值的类型取出，所以取出的是存入时的类型。
 * SharedPreferences没有double，Double以字符串存储，取时再转回Double。
 */
public class SPUtils {
    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "share_data";

    /**
     * 保存数据，根据数据的类型调用对应的方法
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Anything else, Double and null included, is written as String.valueOf text: 1.5
            // becomes "1.5", and null becomes the text "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply writes in the background and reports no failure; a get right after still sees the
        // value because reads use the in-memory copy.
        editor.apply();
    }

    /**
     * 取出数据，根据默认值的类型调用对应的方法
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Double) {
            // Doubles went in as text, so the text is parsed back: a stored "1.5" gives 1.5, and
            // text that isn't a number throws NumberFormatException.
            String value = sp.getString(key, null);
            if (value == null) {
                return defaultObject;
            }
            return Double.valueOf(value);
        }
        // A null default or one of any other type gets null, even when a value is stored under the
        // key.
        return null;
    }

    /**
     * 移除某个key值对应的值
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }
}

/*
 * Stores and reads single values in the private ahw_sp preferences file, choosing the typed
 * accessor from the value's runtime class.
 */
package cn.solbenix.hk.log;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

    public static void put(Context ctx, String key, Object value) {

        // A null value writes nothing; a type outside Integer, Boolean, String, Float and Long
        // still commits, but with no change.
        if (value == null) return;
        String type = value.getClass().getSimpleName();

        SharedPreferences sp = ctx.getSharedPreferences("ahw_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) value);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) value);
        }
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public static Object get(Context ctx, String key, Object defaultVal) {

        // defaultVal must be non-null because its class picks the getter, and the stored value
        // must have that same type or SharedPreferences throws ClassCastException; get(ctx, "k",
        // 0) reads an int.
        String type = defaultVal.getClass().getSimpleName();

        SharedPreferences sp = ctx.getSharedPreferences("ahw_sp", Context.MODE_PRIVATE);
        if ("Integer".equals(type))
            return sp.getInt(key, (Integer) defaultVal);
        else if ("Boolean".equals(type))
            return sp.getBoolean(key, (Boolean) defaultVal);
        else if ("String".equals(type))
            return sp.getString(key, (String) defaultVal);
        else if ("Float".equals(type))
            return sp.getFloat(key, (Float) defaultVal);
        else if ("Long".equals(type))
            return sp.getLong(key, (Long) defaultVal);

        // Reached only for other default types.
        return null;
    }
}

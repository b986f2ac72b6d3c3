/*
 * Static wrappers around Android SharedPreferences, where each call names the preference file and
 * opens it in private mode. The plain put methods, remove and clear write through apply, so the
 * in-memory value changes at once but the disk write may lag; the *Sync puts block on commit
 * instead. Readers return the given default when the key is absent.
 */
package com.hd.soybean.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.support.v4.content.SharedPreferencesCompat;

import java.util.Map;

/**
 * @brief SharedPreference
 *
 */
public class PreferenceHelper {
    /**
     * Reading a key stored with another type makes SharedPreferences throw ClassCastException, so
     * the getter must match the put that was used.
     */
    public static boolean getBoolean2(Context context, String preferenceName, String key, boolean defValue) {
        return getPreferences(context, preferenceName).getBoolean(key, defValue);
    }

    /**
     * Delegates to getBoolean2; boolean is the only type with an unsuffixed reader here.
     */
    public static boolean getBoolean(Context context, String preferenceName, String key, boolean defValue) {
        return getBoolean2(context, preferenceName, key, defValue);
    }

    /**
     * favStore is the preference file name, the same as preferenceName elsewhere.
     */
    public static String getString2(Context context, String favStore, String key, String defValue) {
        return getPreferences(context, favStore).getString(key, defValue);
    }

    public static float getFloat2(Context context, String preferenceName, String key, float defValue) {
        return getPreferences(context, preferenceName).getFloat(key, defValue);
    }

    public static long getLong2(Context context, String preferenceName, String key, long defValue) {
        return getPreferences(context, preferenceName).getLong(key, defValue);
    }

    public static int getInt2(Context context, String preferenceName, String key, int defValue) {
        return getPreferences(context, preferenceName).getInt(key, defValue);
    }

    /**
     * Asynchronous counterpart of putBooleanSync; each type has the same pair.
     */
    public static void putBoolean(Context context, String preferenceName, String key, boolean keyValue) {
        SharedPreferences preferences = getPreferences(context, preferenceName);
        Editor editor = preferences.edit();
        editor.putBoolean(key, keyValue);
        applyEditor(editor);
    }

    public static void putString(Context context, String preferenceName, String key, String keyValue) {
        SharedPreferences preferences = getPreferences(context, preferenceName);
        Editor editor = preferences.edit();
        editor.putString(key, keyValue);
        applyEditor(editor);
    }

    public static void putFloat(Context context, String preferenceName, String key, float keyValue) {
        SharedPreferences preferences = getPreferences(context, preferenceName);
        Editor editor = preferences.edit();
        editor.putFloat(key, keyValue);
        applyEditor(editor);
    }

    public static void putLong(Context context, String preferenceName, String key, long keyValue) {
        SharedPreferences preferences = getPreferences(context, preferenceName);
        Editor editor = preferences.edit();
        editor.putLong(key, keyValue);
        applyEditor(editor);
    }

    public static void putInt(Context context, String preferenceName, String key, int keyValue) {
        SharedPreferences preferences = getPreferences(context, preferenceName);
        Editor editor = preferences.edit();
        editor.putInt(key, keyValue);
        applyEditor(editor);
    }

    /**
     * Writes on the calling thread through commitEditor, which discards commit's boolean result.
     */
    public static void putBooleanSync(Context context, String preferenceName, String key, boolean keyValue) {
        SharedPreferences preferences = getPreferences(context, preferenceName);
        Editor editor = preferences.edit();
        editor.putBoolean(key, keyValue);
        commitEditor(editor);
    }

    public static void putStringSync(Context context, String preferenceName, String key, String keyValue) {
        SharedPreferences preferences = getPreferences(context, preferenceName);
        Editor editor = preferences.edit();
        editor.putString(key, keyValue);
        commitEditor(editor);
    }

    public static void putFloatSync(Context context, String preferenceName, String key, float keyValue) {
        SharedPreferences preferences = getPreferences(context, preferenceName);
        Editor editor = preferences.edit();
        editor.putFloat(key, keyValue);
        commitEditor(editor);
    }

    public static void putLongSync(Context context, String preferenceName, String key, long keyValue) {
        SharedPreferences preferences = getPreferences(context, preferenceName);
        Editor editor = preferences.edit();
        editor.putLong(key, keyValue);
        commitEditor(editor);
    }

    public static void putIntSync(Context context, String preferenceName, String key, int keyValue) {
        SharedPreferences preferences = getPreferences(context, preferenceName);
        Editor editor = preferences.edit();
        editor.putInt(key, keyValue);
        commitEditor(editor);
    }

    /**
     * Checks only that the key is present, whatever type is stored under it.
     */
    public static boolean containsKey(Context context, String preferenceName, String key) {
        SharedPreferences preferences = getPreferences(context, preferenceName);
        return preferences.contains(key);
    }

    /**
     * The parameter named key is the preference file name; the map holds every entry of that file.
     */
    public static Map<String, ?> getAll2(Context context, String key) {
        return getPreferences(context, key).getAll();
    }

    /**
     * Removal goes through apply, so it is asynchronous even when a *Sync put wrote the same key.
     */
    public static void remove(Context context, String favStore, String key) {
        SharedPreferences preferences = getPreferences(context, favStore);
        Editor editor = preferences.edit();
        editor.remove(key);
        applyEditor(editor);
    }

    /**
     * Removes every key of the named file, asynchronously like remove.
     */
    public static void clear(Context context, String favStore) {
        SharedPreferences preferences = getPreferences(context, favStore);
        Editor editor = preferences.edit();
        editor.clear();
        applyEditor(editor);
    }

    /**
     * MODE_PRIVATE limits the file to this app; Android caches the instance per name, so calling
     * this each time is cheap.
     */
    private static SharedPreferences getPreferences(Context context, String preferenceName) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    private static void applyEditor(Editor editor) {
        // EditorCompat from the support library performs the apply, so the caller does not wait
        // for the disk write.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    private static void commitEditor(Editor editor) {
        // Blocks until the write finishes; the boolean returned by commit is not used.
        editor.commit();
    }
}

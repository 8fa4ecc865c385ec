/*
 * Reads and writes values in SharedPreferences files. The first group chooses between two fixed
 * files, an important one and a normal one, with normal as the default. The create/getSave group
 * and the path-based getInt and getBoolean take the file name from the caller. Reads return "",
 * -1, false or 0 for a missing key, and every save uses commit, so it writes synchronously and
 * reports success. clear wipes only the normal file.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;

import java.util.Set;

public final class PreferenceTools {

    public static final String getString(Context context, String key) {
        return getString(context, key, false);
    }

    /**
     * isImportant selects the file, so a value saved as important is not seen by a read without
     * the flag, and the other way round.
     */
    public static final String getString(Context context, String key, boolean isImportant) {
        return context.getSharedPreferences(isImportant ? "yz_grarcade_important" : "yz_grarcade_normal", context.MODE_PRIVATE).getString(key, "");
    }

    public static final int getInt(Context context, String key) {
        return getInt(context, key, false);
    }

    public static final int getInt(Context context, String key, boolean isImportant) {
        // -1 is the missing-key default, so a stored -1 cannot be told apart from an absent key.
        return context.getSharedPreferences(isImportant ? "yz_grarcade_important" : "yz_grarcade_normal", context.MODE_PRIVATE).getInt(key, -1);
    }

    public static final boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static final boolean getBoolean(Context context, String key, boolean isImportant) {
        return context.getSharedPreferences(isImportant ? "yz_grarcade_important" : "yz_grarcade_normal", context.MODE_PRIVATE).getBoolean(key, false);
    }


    public static boolean saveString(Context context, String key, String value) {
        return saveString(context, key, value, false);
    }

    /**
     * commit blocks until the value is written and returns false if the write failed.
     */
    public static boolean saveString(Context context, String key, String value, boolean isImportant) {
        return context.getSharedPreferences(isImportant ? "yz_grarcade_important" : "yz_grarcade_normal", context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static boolean saveInt(Context context, String key, int value) {
        return saveInt(context, key, value, false);
    }

    public static boolean saveInt(Context context, String key, int value, boolean isImportant) {
        return context.getSharedPreferences(isImportant ? "yz_grarcade_important" : "yz_grarcade_normal", context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static boolean saveBoolean(Context context, String key, boolean value) {
        return saveBoolean(context, key, value, false);
    }

    public static boolean saveBoolean(Context context, String key, boolean value, boolean isImportant) {
        return context.getSharedPreferences(isImportant ? "yz_grarcade_important" : "yz_grarcade_normal", context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static void clear(Context context) {
        // Both kept values are read before the wipe and written back in the same edit, so
        // language_dir and gtarcade_config survive. A key that was absent is stored back as "".
        // apply writes asynchronously and reports nothing.
        String languageDir = getString(context, "language_dir");
        String config = getString(context, "gtarcade_config");
        context.getSharedPreferences("yz_grarcade_normal", context.MODE_PRIVATE).edit().clear()
                .putString("language_dir", languageDir).putString("gtarcade_config", config).apply();
    }

    /**
     * path is the preferences file name, and each distinct value opens its own file.
     */
    public static boolean createSaveString(Context context, String path, String key, String value) {
        return context.getSharedPreferences(path, context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
    public static boolean createSaveStringSet(Context context, String path, String key, Set<String> value) {
        return context.getSharedPreferences(path, context.MODE_PRIVATE).edit().putStringSet(key, value).commit();
    }

    public static boolean createSaveLong(Context context, String path, String key, long value) {
        return context.getSharedPreferences(path, context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }


    public static String getSaveString(Context context, String path, String key) {
        return context.getSharedPreferences(path, context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * value is returned as the default when the key is absent.
     */
    public static Set<String> getSaveStringSet(Context context, String path, String key, Set<String> value) {
        return context.getSharedPreferences(path, context.MODE_PRIVATE).getStringSet(key, value);
    }

    /**
     * A missing key gives 0, boxed to Long.
     */
    public static Long getSaveLong(Context context, String path, String key) {
        return context.getSharedPreferences(path, context.MODE_PRIVATE).getLong(key, 0);
    }

    public static boolean createSaveInt(Context context, String path, String key, int value) {
        return context.getSharedPreferences(path, context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    /**
     * Differs from getInt(context, key, isImportant) only in the third parameter's type; a String
     * here names the file.
     */
    public static final int getInt(Context context, String path, String key) {
        return context.getSharedPreferences(path, context.MODE_PRIVATE).getInt(key, -1);
    }

    public static boolean createSaveBoolean(Context context, String path, String key, boolean value) {
        return context.getSharedPreferences(path, context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * A missing key gives false.
     */
    public static final boolean getBoolean(Context context, String path, String key) {
        return context.getSharedPreferences(path, context.MODE_PRIVATE).getBoolean(key, false);
    }

}

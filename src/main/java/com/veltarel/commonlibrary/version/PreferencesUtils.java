/*
 * Keeps long values, such as a download id, in the private "version" preferences file.
 */
package com.veltarel.commonlibrary.version;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "version";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * -1 when the key is absent.
     */
    public static long getLong(Context context, String key) {
        return preferences(context).getLong(key, -1L);
    }

    public static void putLong(Context context, String key, long value) {
        // apply updates the in-memory value at once and writes the file in the background.
        preferences(context).edit().putLong(key, value).apply();
    }

    public static void removeSharedPreferenceByKey(Context context, String key) {
        // After removal getLong reads -1 again.
        preferences(context).edit().remove(key).apply();
    }
}

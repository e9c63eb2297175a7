/*
 * Wraps one app-private SharedPreferences file chosen by name at construction, offering typed
 * getters with fixed defaults and setters that each write a single value synchronously with
 * commit, so every put blocks until the file is written.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {
    /**
     * Public, so callers can also read or edit the file directly, bypassing these helpers.
     */
    public SharedPreferences prefs;

    public SharedPrefsHelper(Context context, String filename) {
        prefs = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
        prefsPrivateEditor.putString(key, value);
        prefsPrivateEditor.commit();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Fallbacks for absent keys are fixed: 0 for numbers, an empty string for getString, false for
     * the one-argument getBoolean.
     */
    public float getFloat(String key) {
        return prefs.getFloat(key, 0f);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    /**
     * Returns the result of commit: true when the removal was written to storage.
     */
    public boolean removeKey(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        return editor.commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * Separates a missing key from one stored with the default value, which the getters cannot do.
     */
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
        prefsPrivateEditor.putInt(key, value);
        prefsPrivateEditor.commit();

    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
        prefsPrivateEditor.putFloat(key, value);
        prefsPrivateEditor.commit();

    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
        prefsPrivateEditor.putLong(key, value);
        prefsPrivateEditor.commit();

    }
}

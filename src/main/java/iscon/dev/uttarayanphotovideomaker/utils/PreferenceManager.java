package iscon.dev.uttarayanphotovideomaker.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The selection counter and the index id, kept in SharedPreferences so that they survive a
 * restart. MyApplication.onCreate calls init before any screen reads them.
 */
public class PreferenceManager {
    private static final String COUNTER = "counter";
    private static final String INDEX_ID = "index_id";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("photo_selection", Context.MODE_PRIVATE);
    }

    public static int getCounter() {
        return preferences.getInt(COUNTER, 0);
    }

    public static void setCounter(int counter) {
        preferences.edit().putInt(COUNTER, counter).apply();
    }

    public static int getIndexId() {
        return preferences.getInt(INDEX_ID, 0);
    }

    public static void setIndexId(int indexId) {
        preferences.edit().putInt(INDEX_ID, indexId).apply();
    }
}

/*
 * Starts PreferenceManager with the application instance when the process starts, before any
 * activity runs, and holds the global islistchanged flag.
 */
package iscon.dev.uttarayanphotovideomaker.object;

import android.app.Application;

import iscon.dev.uttarayanphotovideomaker.utils.PreferenceManager;

public class MyApplication extends Application {
    public static boolean islistchanged = false;

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceManager.init(this);
    }
}

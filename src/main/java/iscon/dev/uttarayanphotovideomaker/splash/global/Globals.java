/*
 * Holds app-wide static state and helpers: a connectivity check, a Play services check, the server
 * settings used to build request URLs, and read/write helpers over SharedPreferences. The parsers
 * read strURL and APP_ID to build URLs, cache raw JSON under the *_JSON keys through
 * setPrefString, and fill privacyPolicy and accountLink. The preference helpers open two different
 * files. The String helpers and setPrefBoolean/getPrefBoolean use a file named by the app_name
 * string resource, while setPref/getPref and setBoolPref/getBoolPref use one named by the package
 * name, so a value written through one family is not seen by the other.
 */
package iscon.dev.uttarayanphotovideomaker.splash.global;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import iscon.dev.uttarayanphotovideomaker.R;
import iscon.dev.uttarayanphotovideomaker.splash.modal.AppList;

import java.util.ArrayList;

public class Globals {

    public static String APP_NAME = "Uttarayan Movie Maker";
    /**
     * Returns true only when an active network exists and reports itself connected; no active
     * network (null) or one that is still connecting gives false.
     */
    public static Boolean CheckNet(Context activity) {
        ConnectivityManager cm = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Base of every request URL; the parsers append a status segment, a slash and APP_ID, so a
     * status of s gives strURL + s + "/" + APP_ID.
     */
    public static String strURL = "https://appservice.example/dj/service/";
    public static String APP_ID = "YOUR_APP_ID";
    public static boolean isRate = false;
    /**
     * Set from the "privacy_link" and "ac_link" fields of each successful app-list response, and
     * null until the first one arrives.
     */
    public static String privacyPolicy;
    public static String accountLink;
    public static ArrayList<AppList> splashAppList = new ArrayList<AppList>();
    public static ArrayList<AppList> exitAppList = new ArrayList<AppList>();
    public static ArrayList<AppList> bannerAppList = new ArrayList<AppList>();
    public static Bitmap imageBitmap;
    public static String appLink = "https://play.google.com/store/apps/details?id=";
    /**
     * Preference keys; the last three name the entries where the raw splash, exit and banner
     * responses are cached as JSON text.
     */
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String TOKEN = "token";
    public static final String SPLASH_JSON = "splash_json";
    public static final String EXIT_JSON = "exit_json";
    public static final String BANNER_JSON = "banner_json";
    public static String App_Name="Uttarayan Photo Video Maker";

    /**
     * Returns true when Play services are usable. Otherwise it shows the library's resolution
     * dialog if the user can fix the problem, or only logs when the device cannot be supported,
     * and returns false either way.
     */
    public static boolean checkPlayServices(Activity activity) {

        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {

            if (googleAPI.isUserResolvableError(result)) {
                // 9000 goes in as the request code that the activity receives when the dialog's
                // resolution returns.
                Dialog dialog = googleAPI.getErrorDialog(activity, result, 9000);
                dialog.show();
            }
            else {
                Log.i("play services", "This device is not supported.");
            }
            return false;
        }
        return true;
    }


    //Set String value in PreferenceManager
    public static void setPrefString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously, blocking the caller until the file is saved, and its
        // success result is ignored.
        editor.commit();
    }

    //Set Integer value in PreferenceManager
    public static void setPref(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // apply saves in the background, so the call returns at once and a failed write goes
        // unreported.
        editor.apply();
    }
    // Get Integer value from Preference Manager
    public static int getPref(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // A missing key reads as 1, not 0.
        return sharedPreferences.getInt(key, 1);
    }

    //Set Boolean value in PreferenceManager
    public static void setPrefBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    //Set Boolean value in PreferenceManager
    public static void setBoolPref(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    //Get String value from Preference Manager
    public static String getPrefString(Context context, String key) {
        String value = "";
        SharedPreferences settings = null;
        // A null context skips the lookup and yields the empty string, the same value as a missing
        // key, so callers cannot tell the two apart.
        if (context != null) {
            settings = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
            value = settings.getString(key, "");
        }
        return value;
    }

    //Get Boolean value from Preference Manager
    public static boolean getPrefBoolean(Context context, String key) {
        boolean value = false;
        SharedPreferences settings = null;
        // A null context and a missing key both give false.
        if (context != null) {
            settings = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
            value = settings.getBoolean(key, false);
        }
        return value;
    }
    //Get Boolean value from SharedPreferences
    public static boolean getBoolPref(Context context, String key) {
        // There is no null check here, so context must be non-null.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }
}

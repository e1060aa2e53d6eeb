/*
 * Fetches a promoted-app list from the server with Volley and hands the parsed result to the
 * calling context, which must implement AppListListener. SelectAllApps builds the URL from
 * Globals, caches the raw JSON under the exit or splash key, copies the privacy and account links
 * into Globals, and converts the "data" array through SetAppListPropertiesFromJSONArray. Every
 * failure path, whether a network error, malformed JSON or an exception during setup, reports null
 * to the listener with the same isExit flag.
 */
package iscon.dev.uttarayanphotovideomaker.splash.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import iscon.dev.uttarayanphotovideomaker.splash.global.Globals;
import iscon.dev.uttarayanphotovideomaker.splash.modal.AppList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListJSONParser {

    /**
     * Reassigned by casting the context on each callback, rather than set by a setter.
     */
    AppListListener listener;

    public interface AppListListener {
        /**
         * isExit echoes the flag passed to SelectAllApps, so one listener can tell exit results
         * from splash results; appList is null on any failure.
         */
        public void OnAppListReceived(ArrayList<AppList> appList, boolean isExit);
    }

    public void SelectAllApps(final Context context, String status, final boolean isExit) {
        try {
            final RequestQueue queue = Volley.newRequestQueue(context);
            String url = Globals.strURL + status + "/" + Globals.APP_ID;
            JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET,
                    url, new JSONObject(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // One request a queue: its threads stop once the answer is in.
                            queue.stop();
                            try {
                                Log.e("reponse v splash", response.toString());
                                if (null != response) {
                                    // The raw response is cached before any parsing, so a body
                                    // whose links or "data" later fail to parse is still stored.
                                    if (isExit)
                                        Globals.setPrefString(context, Globals.EXIT_JSON, response.toString());
                                    else
                                        Globals.setPrefString(context, Globals.SPLASH_JSON, response.toString());
                                    // getString throws if either link is missing; that lands in
                                    // the catch and reports null without reading "data".
                                    Globals.privacyPolicy = response.getString("privacy_link");
                                    Globals.accountLink = response.getString("ac_link");
                                    JSONArray jsonArray = response.getJSONArray("data");
                                    if (null != jsonArray) {
                                        // The context must implement AppListListener. Volley
                                        // delivers this callback on the main thread.
                                        listener = (AppListListener) context;
                                        listener.OnAppListReceived(SetAppListPropertiesFromJSONArray(jsonArray), isExit);
                                    }
                                } else {
                                    listener = (AppListListener) context;
                                    listener.OnAppListReceived(null, isExit);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener = (AppListListener) context;
                                listener.OnAppListReceived(null, isExit);
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // The queue is stopped on failure as well, matching the success path.
                    queue.stop();
                    Log.e("Error", "Error: " + error.getMessage());
                    listener = (AppListListener) context;
                    listener.OnAppListReceived(null, isExit);
                }
            });
            queue.add(req);
        } catch (Exception e) {
            e.printStackTrace();
            listener = (AppListListener) context;
            listener.OnAppListReceived(null, isExit);
        }
    }

    /**
     * Builds one AppList per element from "application_name", "application_link" and "icon_link".
     * A missing key in any element throws, and the whole result becomes null rather than a partial
     * list: three elements where the second lacks "icon_link" return null, not one item. An empty
     * array returns an empty list.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jsonArray) {
        ArrayList<AppList> mList = null;
        try {
            mList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                AppList appList = new AppList();
                appList.setAppName(jsonArray.getJSONObject(i).getString("application_name"));
                appList.setAppUrl(jsonArray.getJSONObject(i).getString("application_link"));
                appList.setAppImage(jsonArray.getJSONObject(i).getString("icon_link"));
                mList.add(appList);
            }
        } catch (Exception e) {
            mList = null;
        }
        return mList;
    }
}

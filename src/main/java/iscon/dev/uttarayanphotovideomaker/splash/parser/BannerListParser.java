/*
 * Fetches the banner app list with Volley and passes it to the calling context, which must
 * implement BannerListener. SelectBanner caches the raw JSON under BANNER_JSON, then parses the
 * "data" array through its own SetAppListPropertiesFromJSONArray, which takes each image from the
 * "banner" field instead of "icon_link". Unlike AppListJSONParser, it leaves the privacy and
 * account links untouched. Any network, parse or setup failure reports null to the listener.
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

public class BannerListParser {

    BannerListener listener;

    public interface BannerListener {
        /**
         * appList is null on any failure, and empty when the server sends an empty "data" array.
         */
        public void OnAppListBannerReceived(ArrayList<AppList> appList);
    }

    public void SelectBanner(final Context context, String status) {
        try {
            final RequestQueue queue = Volley.newRequestQueue(context);
            // Uses the same URL scheme as the app-list request: strURL, the status segment, a
            // slash, then APP_ID.
            String url = Globals.strURL + status + "/" + Globals.APP_ID;
            Log.d("url"," "+url);
            JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET,
                    url, new JSONObject(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // One request a queue: its threads stop once the answer is in.
                            queue.stop();
                            try {
                                Log.e("Reponse Banner", response.toString());
                                if (null != response) {
                                    // Cached before "data" is read, so a response whose array is
                                    // missing or broken is still stored.
                                    Globals.setPrefString(context, Globals.BANNER_JSON, response.toString());
                                    JSONArray jsonArray = response.getJSONArray("data");
                                    if (null != jsonArray) {
                                        // The cast happens inside the try, so the context must
                                        // implement BannerListener.
                                        listener = (BannerListener) context;
                                        listener.OnAppListBannerReceived(SetAppListPropertiesFromJSONArray(jsonArray));
                                    }
                                } else {
                                    listener = (BannerListener) context;
                                    listener.OnAppListBannerReceived(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener = (BannerListener) context;
                                listener.OnAppListBannerReceived(null);
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // The queue is stopped on failure as well, so no worker threads outlive the
                    // single request.
                    queue.stop();
                    Log.e("Error", "Error: " + error.getMessage());
                    listener = (BannerListener) context;
                    listener.OnAppListBannerReceived(null);
                }
            });
            queue.add(req);
        } catch (Exception e) {
            e.printStackTrace();
            listener = (BannerListener) context;
            listener.OnAppListBannerReceived(null);
        }
    }

    /**
     * Builds one AppList per element from "application_name", "application_link" and "banner". Any
     * element missing a key makes the whole result null, so a two-element array with one bad
     * element yields null, not one item.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jsonArray) {
        ArrayList<AppList> mList = null;
        try {
            mList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                AppList appList = new AppList();
                appList.setAppName(jsonArray.getJSONObject(i).getString("application_name"));
                appList.setAppUrl(jsonArray.getJSONObject(i).getString("application_link"));
                appList.setAppImage(jsonArray.getJSONObject(i).getString("banner"));
                mList.add(appList);
            }
        } catch (Exception e) {
            mList = null;
        }
        return mList;
    }
}

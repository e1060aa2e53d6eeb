/*
 * Shows the exit grid from the shared Globals.exitAppList and rebuilds it whenever
 * OnAppListReceived gets a new list. setNetworkdetail chooses the source. When online and the list
 * is empty, it sends a request through AppListJSONParser; when offline, it uses the JSON saved
 * under Globals.EXIT_JSON. A NetworkChangeReceiver built with this activity is registered only
 * while the activity is resumed.
 */
package iscon.dev.uttarayanphotovideomaker.splash.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import iscon.dev.uttarayanphotovideomaker.R;
import iscon.dev.uttarayanphotovideomaker.splash.adapter.ExitAppListAdapter;
import iscon.dev.uttarayanphotovideomaker.splash.global.Globals;
import iscon.dev.uttarayanphotovideomaker.splash.modal.AppList;
import iscon.dev.uttarayanphotovideomaker.splash.parser.AppListJSONParser;
import iscon.dev.uttarayanphotovideomaker.splash.receiver.NetworkChangeReceiver;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks whether to exit, over the grid of Globals.exitAppList. Yes returns RESULT_OK with
 * isExit=true; No finishes without a result.
 */
public class ExitActivity extends AppCompatActivity implements AppListJSONParser.AppListListener {
    /**
     * Created in each onResume and unregistered in the next onPause.
     */
    private NetworkChangeReceiver mNetworkBroadcastReceiver;
    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        gridView = (GridView) findViewById(R.id.rvAppList);
        // The grid first shows whatever Globals.exitAppList holds, which may be empty.
        setGrid();
        findViewById(R.id.delete_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller reads the "isExit" extra from this result.
                setResult(RESULT_OK, new Intent().putExtra("isExit", true));
                finish();
            }
        });
        findViewById(R.id.delete_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setGrid() {
        gridView.setAdapter(new ExitAppListAdapter(this, Globals.exitAppList));
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appList, boolean isExit) {
        // A null list is stored as empty, so this path never leaves null for the grid or for the
        // size check in setNetworkdetail.
        Globals.exitAppList = appList != null ? appList : new ArrayList<AppList>();
        setGrid();
    }

    /**
     * Online, the exit list is asked for while it is still empty; offline, it comes from the cached
     * answer.
     */
    public void setNetworkdetail() {
        if (Globals.CheckNet(this)) {
            // A list that is already filled is reused without a new request.
            if (Globals.exitAppList.size() <= 0) {
                new AppListJSONParser().SelectAllApps(this, "app_link/iscon_exit/", true);
            }
        } else {
            // The cached "data" array is parsed into AppList items and handed to
            // OnAppListReceived; empty text skips this, and malformed JSON only logs the error.
            String json = Globals.getPrefString(this, Globals.EXIT_JSON);
            if (!TextUtils.isEmpty(json)) {
                try {
                    OnAppListReceived(new AppListJSONParser()
                            .SetAppListPropertiesFromJSONArray(new JSONObject(json).getJSONArray("data")), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver on each resume keeps the one onPause unregisters the same as the one
        // registered here.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }
}

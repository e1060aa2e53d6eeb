/*
 * Sets up the buttons and the banner list at creation and refills the list through
 * OnAppListBannerReceived. setNetworkdetail chooses the source. When online, it sends a request
 * through BannerListParser; when offline, it uses the JSON saved under Globals.BANNER_JSON. As in
 * ExitActivity, a NetworkChangeReceiver built with this activity is registered only while the
 * activity is resumed.
 */
package iscon.dev.uttarayanphotovideomaker.splash.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import iscon.dev.uttarayanphotovideomaker.Activity.AlbumListActivity;
import iscon.dev.uttarayanphotovideomaker.Activity.MycreationActivity;
import iscon.dev.uttarayanphotovideomaker.R;
import iscon.dev.uttarayanphotovideomaker.splash.adapter.AppListAdapter;
import iscon.dev.uttarayanphotovideomaker.splash.global.Globals;
import iscon.dev.uttarayanphotovideomaker.splash.modal.AppList;
import iscon.dev.uttarayanphotovideomaker.splash.parser.BannerListParser;
import iscon.dev.uttarayanphotovideomaker.splash.receiver.NetworkChangeReceiver;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen behind Start: create a video, open my creations, and the banner list of promoted
 * apps, kept in Globals.bannerAppList.
 */
public class MainActivity extends AppCompatActivity implements BannerListParser.BannerListener {
    private NetworkChangeReceiver mNetworkBroadcastReceiver;
    /**
     * Kept so that OnAppListBannerReceived can hand it new lists.
     */
    private AppListAdapter appListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView rvAppList = (RecyclerView) findViewById(R.id.rvAppList);
        rvAppList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds Globals.bannerAppList itself, so resetAppList refills the global list.
        appListAdapter = new AppListAdapter(this, Globals.bannerAppList);
        rvAppList.setAdapter(appListAdapter);
        // Create opens AlbumListActivity and My creations opens MycreationActivity; this screen
        // stays below them on the back stack.
        findViewById(R.id.btnCreate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AlbumListActivity.class));
            }
        });
        findViewById(R.id.btnCreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MycreationActivity.class));
            }
        });
    }

    @Override
    public void OnAppListBannerReceived(ArrayList<AppList> appList) {
        // A null answer keeps the banners already shown.
        if (appList != null) {
            appListAdapter.resetAppList(appList);
        }
    }

    /**
     * Online, the banner list is asked for; offline, it is built from the cached answer.
     */
    public void setNetworkdetail() {
        if (Globals.CheckNet(this)) {
            // Unlike the exit list, the banners are requested on every call while online, even
            // when a list is already shown.
            new BannerListParser().SelectBanner(this, "app_link/iscon_banner/");
        } else {
            // Offline, the cached "data" array is parsed with BannerListParser and passed to the
            // same callback; empty text is skipped, and malformed JSON only logs the error.
            String json = Globals.getPrefString(this, Globals.BANNER_JSON);
            if (!TextUtils.isEmpty(json)) {
                try {
                    OnAppListBannerReceived(new BannerListParser()
                            .SetAppListPropertiesFromJSONArray(new JSONObject(json).getJSONArray("data")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver on each resume, so onPause unregisters exactly the one registered here.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume; without it the receiver would stay registered after the screen
        // leaves the foreground.
        unregisterReceiver(mNetworkBroadcastReceiver);
    }
}

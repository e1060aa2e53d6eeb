/*
 * Runs the start screen: a grid of promoted apps, a privacy-policy link, a start button that opens
 * the main screen and then shows an interstitial ad, and, on first launch on some devices, a
 * dialog that leads to the maker's auto-start settings. When the device is online,
 * setNetworkdetail requests the splash and exit app lists, and the results come back through
 * OnAppListReceived. When it is offline, the lists are rebuilt from JSON cached in preferences.
 * Both lists live in Globals, and the splash list is bound to the GridView through
 * setRecyclerView. onResume registers a connectivity receiver and onPause unregisters it, so the
 * two calls must stay paired.
 */
package iscon.dev.uttarayanphotovideomaker.splash.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.shimmer.ShimmerFrameLayout;

import iscon.dev.uttarayanphotovideomaker.R;
import iscon.dev.uttarayanphotovideomaker.splash.adapter.SplashAppListAdapter;
import iscon.dev.uttarayanphotovideomaker.splash.gcm.RegistrationIntentService;
import iscon.dev.uttarayanphotovideomaker.splash.global.Globals;
import iscon.dev.uttarayanphotovideomaker.splash.modal.AppList;
import iscon.dev.uttarayanphotovideomaker.splash.parser.AppListJSONParser;
import iscon.dev.uttarayanphotovideomaker.splash.receiver.NetworkChangeReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener, AppListJSONParser.AppListListener {
    /**
     * Request code sent with the storage permission request in onCreate.
     */
    int permissionRequestCode = 1;

    /**
     * Permissions checked with hasPermissions at startup and requested together if any one is
     * missing.
     */
    String[] requiredPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Component of the auto-start settings screen. It is set in onCreate just before ShowDialog
     * and is read only by the dialog's OK handler.
     */
    String autoStartPackage,autoStartActivity;
    /**
     * A new instance is made in each onResume and the same one is unregistered in the next
     * onPause.
     */
    private NetworkChangeReceiver mNetworkBroadcastReceiver;
    private GridLayoutManager gridLayoutManager;
    private SplashAppListAdapter objAppListAdapter;
    private AppListJSONParser objAppListJSONParser;
    private GridView rvApplist;
    private LinearLayout llPrivacyPolicy;
    private LinearLayout llStart;
    /**
     * Loaded in ShowDialog. zoomin's listener chains into zoomout, so the dialog text zooms in and
     * then out once.
     */
    private Animation zoomin, zoomout;
    private TextView textView;
    /**
     * Created in onCreate by initFBInterstitial. Callers still check it for null before using it.
     */
    private InterstitialAd interstitialAd;
    /**
     * Shows a full-screen, translucent dialog that cannot be cancelled. Its only exit is the OK
     * button, which tries to open the auto-start screen named by autoStartPackage and
     * autoStartActivity. Whether that works or throws, OK closes the dialog and stores
     * "isPermission" as true, so onCreate never shows the dialog again.
     */
    private void ShowDialog(final SplashActivity activity){
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dailog_permission);
        dialog.setCancelable(false);
        zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
        textView = (TextView) dialog.findViewById(R.id.textView);
        textView.startAnimation(zoomin);
        // Setting this listener after the animation has started still catches its end, because the
        // end is reported later on the UI thread.
        zoomin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textView.startAnimation(zoomout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Listener left empty on purpose, so the sequence stops after one zoom out.
        zoomout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        final TextView tvDescription2 = (TextView) dialog.findViewById(R.id.txtDescription2);
        // The description2 string is a format string; the app name fills its placeholder.
        tvDescription2.setText(String.format(getString(R.string.description2), getString(R.string.app_name)));
        TextView tvOk = (TextView) dialog.findViewById(R.id.txtOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent intent = new Intent();
                    // Explicit intent for another app's settings screen. The extra carries this
                    // app's package name so that screen can select it.
                    intent.setComponent(new ComponentName(autoStartPackage, autoStartActivity));
                    intent.putExtra("extra_pkgname", getPackageName());
                    // Checks that the component resolves before starting it. With an empty list
                    // nothing is launched, but the finally block still closes the dialog.
                    List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (list.size() > 0) {
                        startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    Log.e(" ", "Failed to launch AutoStart Screen ", e);
                } catch (Exception e) {
                    Log.e(" ", "Failed to launch AutoStart Screen ", e);
                } finally {
                    // Runs on success, on a caught exception and when no activity matched, so one
                    // tap on OK always ends the prompt for good.
                    dialog.dismiss();
                    Globals.setPrefBoolean(SplashActivity.this, "isPermission", true);
                }
            }

        });

        dialog.show();
    }
    /************************ Check if has permissions ************************************/
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    //______________________ AppListListener fuctions -START ______________________________
    @Override
    public void OnAppListReceived(ArrayList<AppList> appLists, boolean isExit) {
        // A null list is replaced by an empty one, so the Globals lists read by setNetworkdetail
        // never become null through this path. The exit list is only stored; the splash list is
        // also bound to the grid.
        if (isExit) {
            if (appLists != null)
                Globals.exitAppList = appLists;
            else
                Globals.exitAppList = new ArrayList<>();
        } else {
            if (appLists != null)
                Globals.splashAppList = appLists;
            else
                Globals.splashAppList = new ArrayList<>();
            setRecyclerView(Globals.splashAppList);
        }
    }
    //______________________ AppListListener fuctions -END ______________________________

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1010 matches the code used in onBackPressed. The splash screen closes only when the exit
        // screen returns RESULT_OK; any other result leaves it open.
        if (resultCode == RESULT_OK && requestCode == 1010)
            finish();
    }

    /*
        get the status of user for exit
     */
    @Override
    public void onBackPressed() {
        // Back does not finish this activity directly; the decision is left to ExitActivity's
        // result.
        Intent intent = new Intent(SplashActivity.this, ExitActivity.class);
        startActivityForResult(intent, 1010);
    }

    /*
        open the privacy policy or start the main screen
     */
    @Override
    public void onClick(View view) {
        // Start opens MainActivity first and then shows the interstitial over it. If the ad has
        // not loaded, the screen just changes with no ad.
        if (view.getId()== R.id.llPrivacyPolicy) {
            startActivity(new Intent(SplashActivity.this, WebActivity.class));
        } else if (view.getId()== R.id.llStart) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            showFBInterstitial();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The ad is created and starts loading here, so it has time to be ready before the user
        // taps Start.
        initFBInterstitial(this);
        loadFBInterstitial();


        if (!hasPermissions(SplashActivity.this, requiredPermissions)) {
            ActivityCompat.requestPermissions(SplashActivity.this, requiredPermissions, permissionRequestCode);
        }
        // The parser must exist before setNetworkdetail or showMoreApps run, since both use it.
        objAppListJSONParser = new AppListJSONParser();
        // bindView must run before setRecyclerView, which needs rvApplist.
        bindView();
        gridLayoutManager = new GridLayoutManager(SplashActivity.this, 3, GridLayoutManager.VERTICAL, false);


        // "isPermission" stays false until the dialog's OK is tapped. On any manufacturer not
        // matched below, no dialog is shown and the preference is never written, so this check
        // simply repeats on every launch.
        if (!Globals.getPrefBoolean(SplashActivity.this, "isPermission")) {
            // vendor specific auto start settings screens
            if (android.os.Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                autoStartPackage = "com.miui.securitycenter";
                autoStartActivity = "com.miui.permcenter.autostart.AutoStartManagementActivity";
                ShowDialog(this);
            } else if (android.os.Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                autoStartPackage = "com.coloros.safecenter";
                autoStartActivity = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
                ShowDialog(this);
            } else if (android.os.Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                autoStartPackage = "com.vivo.permissionmanager";
                autoStartActivity = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
                ShowDialog(this);
            } else if (android.os.Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
                autoStartPackage = "com.huawei.systemmanager";
                autoStartActivity = "com.huawei.systemmanager.optimize.process.ProtectActivity";
                ShowDialog(this);
            }
        }
    }

    /**
     * Caches the grid, sends both button clicks to this activity's onClick, and starts the shimmer
     * effect on both containers.
     */
    private void bindView() {
        // find view by ids
        rvApplist = (GridView) findViewById(R.id.rvAppList);

        llPrivacyPolicy = (LinearLayout) findViewById(R.id.llPrivacyPolicy);
        llPrivacyPolicy.setOnClickListener(this);
        llStart = (LinearLayout) findViewById(R.id.llStart);
        llStart.setOnClickListener(this);

        ShimmerFrameLayout shimmerContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
        shimmerContainer.startShimmerAnimation();

        // The same variable is reused for the second shimmer container.
        shimmerContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container1);
        shimmerContainer.startShimmerAnimation();

    }

    /**
     * Get Applist from server
     */
    private void requestAppList(boolean isExit) {
        if (isExit) {
            objAppListJSONParser.SelectAllApps(SplashActivity.this, "app_link/iscon_exit/", isExit);
        } else {
            objAppListJSONParser.SelectAllApps(SplashActivity.this, "app_link/iscon_splash/", isExit);
        }
    }

    /**
     * Get Token for Notification Services
     * call Web service if Notification token is not stored in shared prefereence
     */
    private void requestToken() {
        // if data is not exists in shared preference and service available in device
        //then call Notification service
        if (!Globals.getPrefBoolean(this, Globals.TOKEN) && Globals.checkPlayServices(this))
            startService(new Intent(this, RegistrationIntentService.class));
    }

    /**
     * Set Applist to the grid
     *
     * @param appLists
     */
    private void setRecyclerView(ArrayList<AppList> appLists) {
        rvApplist.setVisibility(View.VISIBLE);
        objAppListAdapter = new SplashAppListAdapter(SplashActivity.this, appLists);
        rvApplist.setAdapter(objAppListAdapter);
    }

    /**
     * Method to show more applications from catched json if data not available from server
     */
    private void showMoreApps() {

        String get_data = Globals.getPrefString(this, Globals.SPLASH_JSON);

        if (!TextUtils.isEmpty(get_data))
            try {

                JSONObject jsonObject = new JSONObject(get_data);
                // optString returns "" for a missing key, so the Globals link is replaced only by
                // a value that is present and non-empty. The same holds for privacy_link.
                if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))){
                    Globals.accountLink =jsonObject.optString("ac_link");
                }
                if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))){
                    Globals.privacyPolicy =jsonObject.optString("privacy_link");
                }
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // An empty array still binds an empty list, so the grid becomes visible with no
                // items.
                if (jsonArray.length() != 0) {
                    Globals.splashAppList = objAppListJSONParser.SetAppListPropertiesFromJSONArray(jsonArray);
                    setRecyclerView(Globals.splashAppList);
                } else {
                    Globals.splashAppList = new ArrayList<>();
                    setRecyclerView(Globals.splashAppList);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /***
     * Register and unregister the network receiver
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the receiver registered in the matching onResume.
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens for the connectivity broadcast while this screen is in the foreground.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(SplashActivity.this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /***
     * Set Network details for Internet Connection
     */
    public void setNetworkdetail() {
        // When online, it asks for a token, rebinds any splash list already held so the grid fills
        // at once, always requests a fresh splash list, and requests the exit list only while that
        // list is empty. When offline, it falls back to the cached JSON. Both Globals lists must
        // be non-null here, because size() is called on them.
        if (Globals.CheckNet(SplashActivity.this)) {
            requestToken();
            if (Globals.splashAppList.size() > 0)
                setRecyclerView(Globals.splashAppList);
            requestAppList(false);
            if (Globals.exitAppList.size() <= 0)
                requestAppList(true);
        } else
            showMoreApps();
    }
    private void initFBInterstitial(Context context) {
        // The ad placement id comes from the fb_inter string resource.
        interstitialAd = new InterstitialAd(this, context.getResources().getString(R.string.fb_inter));
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Loads a new ad after each dismissal so the next tap on Start can show one again.
                loadFBInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
    }


    private void loadFBInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    /**
     * Shows the ad only if it has finished loading. Otherwise it returns without doing anything.
     */
    public void showFBInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();

        }
    }

}

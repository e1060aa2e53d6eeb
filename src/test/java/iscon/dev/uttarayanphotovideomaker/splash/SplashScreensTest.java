/*
 * Tests the splash, main, exit and web screens and the app-list parser against a local AppService.
 * The Globals lists and settings are static, so setUp resets them before each test, and tearDown
 * stops the service. A connectivity broadcast is what makes each screen load. offline() removes
 * the active network, so the screens fall back to JSON stored in preferences. Helpers count grid
 * rows, returning -1 when no adapter is set.
 */
package iscon.dev.uttarayanphotovideomaker.splash;

import static iscon.dev.uttarayanphotovideomaker.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import appservice.AppService;
import iscon.dev.uttarayanphotovideomaker.Activity.AlbumListActivity;
import iscon.dev.uttarayanphotovideomaker.Activity.MycreationActivity;
import iscon.dev.uttarayanphotovideomaker.R;
import iscon.dev.uttarayanphotovideomaker.splash.activity.ExitActivity;
import iscon.dev.uttarayanphotovideomaker.splash.activity.MainActivity;
import iscon.dev.uttarayanphotovideomaker.splash.activity.SplashActivity;
import iscon.dev.uttarayanphotovideomaker.splash.activity.WebActivity;
import iscon.dev.uttarayanphotovideomaker.splash.gcm.RegistrationIntentService;
import iscon.dev.uttarayanphotovideomaker.splash.global.Globals;
import iscon.dev.uttarayanphotovideomaker.splash.parser.AppListJSONParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashScreensTest {
    /**
     * Cached answer with one entry and a privacy link, stored before the offline test to show that
     * the grid can fill from preferences alone.
     */
    private static final String ONE_APP = "{\"privacy_link\":\"https://privacy.example/cached\",\"ac_link\":\"a\","
            + "\"data\":[{\"application_name\":\"Cached App\",\"application_link\":\"https://store.example/c\","
            + "\"icon_link\":\"i\",\"banner\":\"b\"}]}";
    private AppService service;
    private Application app;

    @Before
    public void setUp() throws Exception {
        service = new AppService(AppService.DATA);
        Globals.strURL = service.getBaseUrl();
        // The unknown-id test replaces this id with OTHER_APP to get an empty answer.
        Globals.APP_ID = "YOUR_APP_ID";
        // Clears static state left by earlier tests, so counts such as exitAppList.size() start
        // from zero.
        Globals.privacyPolicy = null;
        Globals.splashAppList = new ArrayList<>();
        Globals.exitAppList = new ArrayList<>();
        Globals.bannerAppList = new ArrayList<>();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        service.stop();
    }

    private void offline() {
        // With no active network info, the screens treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void connectivityChanged(Activity activity) {
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static GridView grid(Activity activity) {
        return (GridView) activity.findViewById(R.id.rvAppList);
    }

    private static int count(GridView grid) {
        // Returns -1 for a grid with no adapter, so "not filled yet" differs from an empty list
        // (0).
        return grid.getAdapter() == null ? -1 : grid.getAdapter().getCount();
    }

    private SplashActivity onlineSplash() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        connectivityChanged(splash);
        // The service's data gives 3 splash entries and 2 exit entries; waiting for both makes
        // sure both requests have finished.
        waitFor(() -> count(grid(splash)) == 3 && Globals.exitAppList.size() == 2);
        return splash;
    }

    @Test
    public void splashOnlineFillsTheGridFromTheServiceAndCachesTheAnswer() throws Exception {
        SplashActivity splash = onlineSplash();
        assertEquals(View.VISIBLE, grid(splash).getVisibility());
        assertEquals("Kite Photo Frames", Globals.splashAppList.get(0).getAppName());
        // The raw answers are cached under SPLASH_JSON and EXIT_JSON, and the offline paths read
        // them back.
        assertTrue(Globals.getPrefString(splash, Globals.SPLASH_JSON).contains("Sky Lantern Stickers"));
        assertTrue(Globals.getPrefString(splash, Globals.EXIT_JSON).contains("Music Slideshow"));
        assertEquals("https://privacy.example/policy.html", Globals.privacyPolicy);
    }

    @Test
    public void splashOfflineFillsTheGridFromTheCache() throws Exception {
        Globals.setPrefString(app, Globals.SPLASH_JSON, ONE_APP);
        offline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        connectivityChanged(splash);
        waitFor(() -> count(grid(splash)) == 1);
        assertEquals("Cached App", Globals.splashAppList.get(0).getAppName());
        assertEquals("https://privacy.example/cached", Globals.privacyPolicy);
        // Offline, no service such as token registration is started.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void anUnknownAppIdGivesAnEmptyGridAndNothingCached() throws Exception {
        Globals.APP_ID = "OTHER_APP";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        connectivityChanged(splash);
        waitFor(() -> count(grid(splash)) == 0);
        // The grid has an adapter with no rows, and the cached splash answer stays empty.
        assertEquals("", Globals.getPrefString(splash, Globals.SPLASH_JSON));
    }

    @Test
    public void anEntryWithoutAKeySpoilsTheWholeList() throws Exception {
        // The second entry lacks icon_link. The parser then returns null for the whole array,
        // while an empty array gives an empty list, not null.
        JSONArray entries = new JSONArray("[{\"application_name\":\"A\",\"application_link\":\"l\",\"icon_link\":\"i\"},"
                + "{\"application_name\":\"B\",\"application_link\":\"l\"}]");
        assertNull(new AppListJSONParser().SetAppListPropertiesFromJSONArray(entries));
        assertEquals(0, new AppListJSONParser().SetAppListPropertiesFromJSONArray(new JSONArray()).size());
    }

    @Test
    public void tappingAnAppOpensItsLinkOrSaysNothingCanOpenIt() throws Exception {
        SplashActivity splash = onlineSplash();
        View card = grid(splash).getChildAt(0).findViewById(R.id.card_view);
        card.performClick();
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://store.example/apps/kite.frames", view.getDataString());
        // From here, Robolectric reports that no activity handles the intent, so the second tap
        // reaches the toast instead.
        shadowOf(app).checkActivities(true);
        card.performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyOpensTheWebViewOnThePrivacyLink() throws Exception {
        SplashActivity splash = onlineSplash();
        splash.findViewById(R.id.llPrivacyPolicy).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The WebView is the first child of the content root.
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://privacy.example/policy.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void startOpensMainWhoseBannersShowOnlineAndOffline() throws Exception {
        // Start works without any connectivity broadcast to the splash.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.llStart).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView banners = (RecyclerView) main.findViewById(R.id.rvAppList);
        connectivityChanged(main);
        waitFor(() -> banners.getAdapter().getItemCount() == 1);
        assertEquals("Festival Greetings", Globals.bannerAppList.get(0).getAppName());
        main.findViewById(R.id.btnCreate).performClick();
        assertEquals(AlbumListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btnCreation).performClick();
        assertEquals(MycreationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The static banner list is emptied and the network removed, yet the new main screen still
        // shows the one banner once its broadcast arrives.
        Globals.bannerAppList = new ArrayList<>();
        offline();
        MainActivity offlineMain = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        connectivityChanged(offlineMain);
        RecyclerView cached = (RecyclerView) offlineMain.findViewById(R.id.rvAppList);
        waitFor(() -> cached.getAdapter().getItemCount() == 1);
        assertEquals("Festival Greetings", Globals.bannerAppList.get(0).getAppName());
    }

    @Test
    public void backShowsTheExitListWhereYesEndsTheSplashAndNoLeavesItOpen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onBackPressed();
        ShadowActivity.IntentForResult forResult = shadowOf(splash).getNextStartedActivityForResult();
        // Back does not finish the splash; it starts the exit screen for a result with request
        // code 1010.
        assertEquals(1010, forResult.requestCode);
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, forResult.intent).setup().get();
        connectivityChanged(exit);
        waitFor(() -> count(grid(exit)) == 2);

        exit.findViewById(R.id.delete_no).performClick();
        assertTrue(exit.isFinishing());
        // No finishes the exit screen, and its result passed back leaves the splash open.
        shadowOf(splash).receiveResult(forResult.intent, shadowOf(exit).getResultCode(), shadowOf(exit).getResultIntent());
        assertFalse(splash.isFinishing());

        ExitActivity yes = Robolectric.buildActivity(ExitActivity.class, forResult.intent).setup().get();
        // A fresh exit screen shows 2 rows with no broadcast, because exitAppList still holds the
        // earlier answer.
        assertEquals(2, count(grid(yes)));
        yes.findViewById(R.id.delete_yes).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(yes).getResultCode());
        assertTrue(shadowOf(yes).getResultIntent().getBooleanExtra("isExit", false));
        // Yes returns RESULT_OK with isExit true, and passing that back finishes the splash.
        shadowOf(splash).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(yes).getResultIntent());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theAutoStartDialogShowsOnXiaomiUntilOkIsPressed() throws Exception {
        // With this manufacturer, the splash shows its dialog on create.
        ShadowBuild.setManufacturer("xiaomi");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String description = ((TextView) dialog.findViewById(R.id.txtDescription2)).getText().toString();
        assertTrue(description.contains(splash.getString(R.string.app_name)));
        dialog.findViewById(R.id.txtOk).performClick();
        assertFalse(dialog.isShowing());
        // OK stores isPermission. A second splash then shows no new dialog, so the latest dialog
        // is still the same object.
        assertTrue(Globals.getPrefBoolean(app, "isPermission"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theTokenIsAskedForOnceAndStored() throws Exception {
        SplashActivity splash = onlineSplash();
        // The first online splash starts the registration service. Running it stores TOKEN, and
        // after that a further broadcast starts no service.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, service).create().startCommand(0, 1);
        waitFor(() -> Globals.getPrefBoolean(app, Globals.TOKEN));
        connectivityChanged(splash);
        assertNull(shadowOf(app).getNextStartedService());
    }
}

/*
 * Launches whatever activity the manifest names as launcher, pointing the app at a local
 * AppService, and fires the connectivity broadcast that starts loading the app list. It then waits
 * for the grid, saves a screenshot and prints the visible texts. The service is stopped whether or
 * not the run succeeds.
 */
package iscon.dev.uttarayanphotovideomaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;

import appservice.AppService;
import iscon.dev.uttarayanphotovideomaker.splash.global.Globals;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host: the app service stand-in on 127.0.0.1, the manifest's launcher
 * activity, the connectivity broadcast; saves target/screens/start.png and prints the texts on
 * screen. Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        AppService service = new AppService(AppService.DATA);
        // Set before any activity starts, so the app's requests go to the local service.
        Globals.strURL = service.getBaseUrl();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The launcher is resolved through the package manager and loaded by name, so the run
            // follows the manifest; this needs the unchecked cast.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // The connectivity broadcast is what triggers the list load.
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            GridView grid = (GridView) activity.findViewById(R.id.rvAppList);
            Screens.waitFor(() -> grid.getChildCount() > 0);
            // After rows appear, the test sleeps 1 s and then runs one more idle pass through
            // waitFor(() -> true), so queued work lands before the screen is drawn.
            Thread.sleep(1000);
            Screens.waitFor(() -> true);
            File screen = new File("target/screens/start.png");
            Screens.save(activity.getWindow().getDecorView(), screen);
            System.out.println("Screenshot: " + screen.getAbsolutePath());
            System.out.println("On screen: " + Screens.texts(activity.getWindow().getDecorView()));
        } finally {
            // In finally, so the port is released even when a wait times out.
            service.stop();
        }
    }
}

/*
 * Forwards each network-change broadcast to the activity it was built with by calling that
 * activity's setNetworkdetail; the intent's contents are not read.
 */
package iscon.dev.uttarayanphotovideomaker.splash.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import iscon.dev.uttarayanphotovideomaker.splash.activity.ExitActivity;
import iscon.dev.uttarayanphotovideomaker.splash.activity.MainActivity;
import iscon.dev.uttarayanphotovideomaker.splash.activity.SplashActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {

    Context activity;

    /**
     * When built this way, the activity stays null, every instanceof test fails, and onReceive
     * does nothing.
     */
    public NetworkChangeReceiver() {

    }

    public NetworkChangeReceiver(Context activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // Only a SplashActivity, ExitActivity or MainActivity gets the call; any other context is
        // ignored.
        if (this.activity instanceof SplashActivity)
            ((SplashActivity) this.activity).setNetworkdetail();

        else if (this.activity instanceof ExitActivity)
            ((ExitActivity) this.activity).setNetworkdetail();
        else if (this.activity instanceof MainActivity)
            ((MainActivity) this.activity).setNetworkdetail();


    }
}

package iscon.dev.uttarayanphotovideomaker.splash.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

import iscon.dev.uttarayanphotovideomaker.splash.global.Globals;

/**
 * Asks for a push token and records that the app has one, so that later starts ask no more.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String token = InstanceID.getInstance(this).getToken(Globals.APP_ID, "GCM");
        Log.i("RegistrationIntentService", "token " + token);
        Globals.setPrefBoolean(this, Globals.TOKEN, true);
    }
}

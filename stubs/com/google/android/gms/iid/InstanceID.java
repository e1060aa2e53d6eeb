/* Stand-in for the push-token source of Google Play services (play-services-gcm), which is not
 * served: each call hands back a new random token. */
package com.google.android.gms.iid;

import android.content.Context;

import java.util.UUID;

public class InstanceID {

    public static InstanceID getInstance(Context context) {
        return new InstanceID();
    }

    public String getToken(String authorizedEntity, String scope) {
        return UUID.randomUUID().toString();
    }
}

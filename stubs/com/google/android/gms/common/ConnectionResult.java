/* Stand-in for Google Play services (play-services-base), the device host, which is not served. */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}

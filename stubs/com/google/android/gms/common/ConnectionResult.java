// Stands in for ConnectionResult of play-services-base (it needs the Play services app, which no machine here has).
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}

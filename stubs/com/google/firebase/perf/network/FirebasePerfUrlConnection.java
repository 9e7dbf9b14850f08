// Stand-in for the network performance monitoring hook: no performance data is collected, the
// connection is returned as it is.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public class FirebasePerfUrlConnection {

    public static URLConnection instrument(URLConnection connection) {
        return connection;
    }
}

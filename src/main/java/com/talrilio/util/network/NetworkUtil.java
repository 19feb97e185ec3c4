/*
 * Reads the active network from ConnectivityManager. On a mobile connection with a system proxy
 * configured, it sets that host and port as the default proxy route of the given Apache client.
 * The change is made on the client's own params, so it applies to every later request through that
 * client.
 */
package com.talrilio.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.talrilio.util.log.DebugLog;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

public class NetworkUtil {

    private static final String TAG = NetworkUtil.class.getSimpleName();

    /**
     * On a mobile connection (e.g. CMWAP) whose system proxy is set, routes the client through
     * that proxy. Otherwise the client is left as it is.
     */
    public static void prepareCNWapNet(Context context, DefaultHttpClient httpClient) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no connection, which leaves the client
        // unchanged.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String host = Proxy.getDefaultHost();
            int port = Proxy.getDefaultPort();
            // With no proxy set, getDefaultHost returns null and getDefaultPort returns -1; both
            // are checked, so a half-set proxy is ignored.
            if (host != null && port != -1) {
                DebugLog.d(TAG, "mobile proxy " + host + ":" + port);
                httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, port));
            }
        }
    }

}

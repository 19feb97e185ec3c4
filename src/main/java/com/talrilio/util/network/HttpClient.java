/*
 * Wraps one DefaultHttpClient with 30-second connect and read timeouts. get logs the URL, executes
 * a GET and either wraps the response or throws NetworkException. Transport errors and non-2xx
 * statuses both become NetworkException, so callers have one checked type to handle.
 */
package com.talrilio.util.network;

import com.talrilio.util.log.DebugLog;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * GET requests over Apache HttpClient, each answer wrapped in a Response.
 */
public class HttpClient {

    private static final String TAG = HttpClient.class.getSimpleName();
    /**
     * 30 * 1000 ms is 30 s, used for both the connection timeout and the socket read timeout.
     */
    private static final int TIMEOUT = 30 * 1000;

    private final DefaultHttpClient mClient;

    public HttpClient() {
        mClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(mClient.getParams(), TIMEOUT);
        HttpConnectionParams.setSoTimeout(mClient.getParams(), TIMEOUT);
    }

    /**
     * Throws NetworkException when the request fails or the status is not 2xx.
     */
    public Response get(String url) throws NetworkException {
        DebugLog.d(TAG, "GET " + url);
        HttpResponse res;
        try {
            res = mClient.execute(new HttpGet(url));
        } catch (IOException e) {
            throw new NetworkException(e.getMessage(), e);
        }
        int status = res.getStatusLine().getStatusCode();
        if (status < 200 || status >= 300) {
            try {
                // On an error status the body is read to the end and discarded so the connection
                // can be reused. A failure here is only logged, since the status exception follows
                // anyway.
                EntityUtils.consume(res.getEntity());
            } catch (IOException e) {
                DebugLog.d(TAG, "consume failed: " + e);
            }
            // The cause is null here; the message carries the status, for example "HTTP 404 for "
            // followed by the URL.
            throw new NetworkException("HTTP " + status + " for " + url, null);
        }
        return new Response(res);
    }

}

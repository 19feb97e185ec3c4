/*
 * Checked exception holding a message and an optional cause; HttpClient.get throws it both for
 * transport failures and for non-2xx statuses.
 */
package com.talrilio.util.network;

/**
 * A request that failed, or whose answer was not a 2xx status.
 */
public class NetworkException extends Exception {

    private static final long serialVersionUID = 1L;

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }

}

/*
 * Wraps one Apache HttpClient response and exposes its body as a raw stream, a UTF-8 string, or a
 * parsed JSON object or array. The JSON accessors go through asString, which reads the whole
 * entity, logs it and turns IO and missing-entity errors into NetworkException. Callers therefore
 * handle NetworkException for transport problems and JSONException for malformed content.
 */
package com.talrilio.util.network;

import com.talrilio.util.log.DebugLog;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Response {

    private static final String TAG = Response.class.getSimpleName();
    /**
     * Held for the object's lifetime, so every accessor reads the same entity.
     */
    private final HttpResponse mResponse;

    public Response(HttpResponse res) {
        mResponse = res;
    }

    public InputStream asStream() throws NetworkException {
        try {
            HttpEntity entity = mResponse.getEntity();
            // Null when the response carries no entity; the returned stream is left open for the
            // caller to read and close.
            return entity != null ? entity.getContent() : null;
        } catch (IllegalStateException e) {
            throw new NetworkException(e.getMessage(), e);
        } catch (IOException e) {
            throw new NetworkException(e.getMessage(), e);
        }
    }

    public String asString() throws NetworkException {
        String res = null;
        HttpEntity entity = null;
        try {
            entity = mResponse.getEntity();
            res = EntityUtils.toString(entity, "UTF-8");
            DebugLog.d(TAG, "Response:" + res);
        } catch (IOException e) {
            throw new NetworkException(e.getMessage(), e);
        } catch (IllegalArgumentException e) {
            // A response without an entity, such as 204 No Content, has no body to read.
            throw new NetworkException(e.getMessage(), e);
        } finally {
            // Runs whether reading succeeded or failed, releasing the entity after the body has
            // been turned into a string.
            if (entity != null) {
                // Only non-streaming entities are consumed here.
                if (!entity.isStreaming()) {
                    try {
                        entity.consumeContent();
                    } catch (IOException e) {
                        // An IOException here replaces any exception already leaving the try
                        // block.
                        throw new NetworkException(e.getMessage(), e);
                    }
                }
            }
        }
        return res;
    }

    /**
     * Each call reads the entity again through asString.
     */
    public JSONObject asJSONObject() throws NetworkException, JSONException {
        return new JSONObject(asString());
    }

    public JSONArray asJSONArray() throws NetworkException, JSONException {
        return new JSONArray(asString());
    }

    public HttpResponse getHttpResponse() {
        return mResponse;
    }

}

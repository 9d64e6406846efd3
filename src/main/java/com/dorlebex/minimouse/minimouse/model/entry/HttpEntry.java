/*
 * Carries the four request fields, set one by one, and turns them into a JSON object only when
 * toString runs.
 */
package com.dorlebex.minimouse.minimouse.model.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of a licence server request; toString is the JSON that HttpManager posts.
 */
public class HttpEntry {
    private String auth;
    private String method;
    private Long time;
    private String content;

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        try {
            // JSONObject.put with a null value removes the key, so an unset field is left out of
            // the object. This includes time, which as a boxed Long is omitted rather than sent as
            // 0.
            return new JSONObject().put("auth", auth).put("method", method).put("time", time)
                    .put("content", content).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}

package com.dorlebex.minimouse.minimouse.model.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Content of an unlock request: the key typed or scanned.
 */
public class ActiveKeyEntry {
    private String key;

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        try {
            // JSONObject.put leaves a null key out, giving "{}".
            return new JSONObject().put("key", key).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}

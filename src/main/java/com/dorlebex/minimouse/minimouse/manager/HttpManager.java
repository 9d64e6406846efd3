/*
 * Sends a licence-unlock request to the licence server on a background thread and reports the
 * parsed reply through IHttpRequestCallback. unlock wraps the key in an ActiveKeyEntry.
 * sendRequestAsync builds an HttpEntry envelope holding the time, the method, an auth digest and
 * the content, and retries. postRequest performs one POST and returns a ResultEntry, or null on a
 * non-200 status. The callback runs on the worker thread, not on the caller's thread.
 */
package com.dorlebex.minimouse.minimouse.manager;

import com.dorlebex.minimouse.minimouse.Utils.StringUtils;
import com.dorlebex.minimouse.minimouse.callBack.IHttpRequestCallback;
import com.dorlebex.minimouse.minimouse.model.entry.ActiveKeyEntry;
import com.dorlebex.minimouse.minimouse.model.entry.HttpEntry;
import com.dorlebex.minimouse.minimouse.model.entry.ResultEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager {

    public static void unlock(String key, IHttpRequestCallback callback) {
        ActiveKeyEntry activekey = new ActiveKeyEntry();
        activekey.setKey(key);
        // "unlock" is both the method named in the envelope and part of the signed digest.
        sendRequestAsync("unlock", activekey.toString(), callback);

    }

    private static void sendRequestAsync(final String method, final String content, final IHttpRequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null until an attempt succeeds, and the retry loop checks it.
                ResultEntry resultEntry = null;
                HttpEntry httpEntry = new HttpEntry();

                Long time = System.currentTimeMillis();
                // The auth value is the MD5 of the MD5 of time, method and a fixed suffix joined
                // by "|"; the same time is also put in the envelope.
                String token = StringUtils.md5(time + "|" + method + "|API_SALT_PLACEHOLDER");
                String auth = StringUtils.md5(token);
                httpEntry.setAuth(auth);
                httpEntry.setMethod(method);
                httpEntry.setTime(time);
                httpEntry.setContent(content);
                String jsonContent = httpEntry.toString();
                try {
                    int i = 0;
                    // Up to three POSTs; the loop stops after the first non-null reply. The
                    // callback therefore fires at most once, and not at all if every attempt
                    // returns null.
                    while (i < 3) {
                        if (null != resultEntry) {
                            break;
                        }
                        System.err.println("Try Post:" + i);
                        resultEntry = postRequest(Config.getLicenceUrl(), jsonContent);
                        if (null != resultEntry) {
                            callback.onResult(resultEntry);
                        }
                        i++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Makes one blocking POST of content to strUrl. A 200 reply is parsed as JSON; any other
     * status returns null.
     */
    static ResultEntry postRequest(String strUrl, String content) throws IOException, JSONException {
        URL url = new URL(strUrl);
        HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();

        urlConn.setDoOutput(true);
        urlConn.setDoInput(true);

        urlConn.setRequestMethod("POST");

        urlConn.setRequestProperty("Charsert", "UTF-8");
        PrintWriter writer = new PrintWriter(urlConn.getOutputStream());

        writer.print(content);

        writer.flush();
        writer.close();
        // A null return here makes sendRequestAsync try again.
        if (200 == (urlConn.getResponseCode())) {
            InputStream is = urlConn.getInputStream();

            BufferedReader bufferReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

            StringBuffer buffer = new StringBuffer();

            String line = "";

            String result = new String();

            while ((line = bufferReader.readLine()) != null) {

                // Lines are joined again with newlines, which the JSON parser ignores.
                buffer.append(line).append("\n");

            }

            result = buffer.toString();

            bufferReader.close();

            JSONObject jsonObject = new JSONObject(result);
            ResultEntry resultEntry = new ResultEntry();
            // code must be a JSON integer and reason a JSON string, otherwise the cast throws
            // ClassCastException; a missing key throws JSONException.
            resultEntry.setCode((Integer) jsonObject.get("code"));
            resultEntry.setMsg((String) jsonObject.get("reason"));
            return resultEntry;
        }
        return null;
    }
}

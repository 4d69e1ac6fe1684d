/*
 * Talks to the server at AppConfig.serverUrl by posting URL-encoded forms and reading back a JSON
 * object with ok, data and reason. request wraps a call in an ApiClient and runs it through
 * TaskExecutor. run uses post, then data to map the data member onto the caller's class, and fills
 * an ApiResponse. That response is posted to the main looper, where it calls onFailure if any step
 * threw and onResult otherwise. post can also be called directly from a worker thread, where it
 * throws IOException instead of reporting.
 */
package com.selrilix.wifi.core.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrilix.wifi.common.task.TaskExecutor;
import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.config.AppConfig;
import com.selrilix.wifi.core.api.callback.FactoryWifiCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts a form to the app's server and reads its JSON envelope {ok, data, reason}.
 */
public class ApiClient implements Runnable {

    /**
     * The request builders of this package also use this shared instance to encode list
     * parameters.
     */
    static final Gson gson = new Gson();

    private final String path;
    private final Map<String, String> params;
    private final Class<?> dataClass;
    private final FactoryWifiCallback callback;

    private ApiClient(String path, Map<String, String> params, Class<?> dataClass, FactoryWifiCallback callback) {
        this.path = path;
        this.params = params;
        this.dataClass = dataClass;
        this.callback = callback;
    }

    /**
     * Sends the request on a worker thread; the callback, when given, runs on the main thread.
     */
    public static void request(String path, Map<String, String> params, Class<?> dataClass, FactoryWifiCallback callback) {
        TaskExecutor.execute(new ApiClient(path, params, dataClass, callback));
    }

    /**
     * Sends the request on the calling thread and returns the envelope.
     */
    public static JsonObject post(String path, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Only values are encoded; keys go in as written, and a null value becomes an empty
            // one. For example {a="x y", b=null} gives "a=x+y&b=", in the map's iteration order.
            form.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        // serverUrl is read on every call, so a change to it takes effect on the next request.
        HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.serverUrl + path).openConnection();
        try {
            // Ten seconds to connect and fifteen to wait for data; when either runs out, the call
            // ends in an IOException.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200, including other 2xx codes, counts as a failure, and the
            // body is not read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + path);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            // A parse error and a body that is not a JSON object both throw RuntimeException. The
            // catch below turns them into IOException, so callers handle a single exception type.
            return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("unreadable answer for " + path, e);
        } finally {
            // Runs whether the call returned or threw, so the connection is always released.
            conn.disconnect();
        }
    }

    /**
     * The envelope's data as an object of the given class, null when it has none.
     */
    public static <T> T data(JsonObject envelope, Class<T> dataClass) {
        JsonElement data = envelope.get("data");
        // A null class, as StatusReporter passes, skips mapping even when the server sends data.
        return dataClass == null || data == null || data.isJsonNull() ? null : gson.fromJson(data, dataClass);
    }

    @Override
    public void run() {
        ApiResponse response = new ApiResponse(callback);
        try {
            JsonObject envelope = post(path, params);
            // A missing ok counts as false, and a missing or null reason becomes "".
            response.ok = envelope.has("ok") && envelope.get("ok").getAsBoolean();
            response.data = data(envelope, dataClass);
            response.reason = envelope.has("reason") && !envelope.get("reason").isJsonNull() ? envelope.get("reason").getAsString() : "";
        } catch (Exception e) {
            Logger.warn("ApiClient", path + " failed: " + e);
            response.failed = true;
        }
        // Without a callback the answer is dropped, although the request has still been sent.
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(response);
        }
    }
}

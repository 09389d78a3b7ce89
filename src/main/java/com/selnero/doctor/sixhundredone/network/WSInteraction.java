/*
 * Runs one request in three steps. getInstance captures the arguments, execute queues the task,
 * and doInBackground connects, writes the JSON body, reads the reply and parses it into a
 * NetworkResponse. onPostExecute then passes the result to the listener. doInBackground catches
 * every exception and turns it into a failed response, so the listener is called on errors too and
 * never receives null.
 */
package com.selnero.doctor.sixhundredone.network;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.selnero.doctor.sixhundredone.AppGlobals;
import com.selnero.doctor.sixhundredone.utilities.AppPreferences;
import com.selnero.doctor.sixhundredone.utilities.Util;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one action to the web service off the main thread: the keys as a JSON body posted to
 * the server address + "/" + action, the signed-in number in the "mobile" header. The listener gets the
 * reply on the main thread.
 */
public class WSInteraction extends AsyncTask<Void, Void, NetworkResponse> {
    private final String method;
    private final String json;
    private final String cmd;
    /**
     * When null, the reply's "data" is never parsed and NetworkResponse.data stays null.
     */
    private final Class<?> responseClass;
    private final WSEventListener listener;

    private WSInteraction(String method, String json, String cmd, Class<?> responseClass, WSEventListener listener) {
        this.method = method;
        this.json = json;
        this.cmd = cmd;
        this.responseClass = responseClass;
        this.listener = listener;
    }

    public static WSInteraction getInstance(String method, String json, String cmd, Class<?> responseClass, WSEventListener listener) {
        return new WSInteraction(method, json, cmd, responseClass, listener);
    }

    public void execute() {
        // One at a time, in the order sent: screens delete and then reload at once (FileListAdapter).
        executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    @Override
    protected NetworkResponse doInBackground(Void... voids) {
        Context context = AppGlobals.appContext;
        String body = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Util.getServerUrl(context) + "/" + cmd).openConnection();
            // The method is uppercased here, so callers may pass "post".
            connection.setRequestMethod(method.toUpperCase());
            // Waits 15 s to connect and 30 s for each read; a timeout throws and ends in the catch
            // below.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            String mobile = AppPreferences.getInstance(context).getMobileNo();
            // With no stored number, the header is still sent, as an empty string.
            connection.setRequestProperty("mobile", mobile == null ? "" : mobile);
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            // Status codes below 400 read the normal stream, and 400 and above read the error
            // stream. getErrorStream can return null, which the loop condition checks.
            InputStream in = connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read returns -1 (end of stream) or 0.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            connection.disconnect();
            body = bytes.toString("UTF-8");
            // A body that is not a JSON object throws here; the catch still keeps that raw text as
            // respStr.
            JSONObject reply = new JSONObject(body);
            Object data = null;
            JSONObject dataObject = reply.optJSONObject("data");
            // Only a "data" object is mapped: an array, string or missing value makes
            // optJSONObject return null, so data stays null.
            if (responseClass != null && dataObject != null) {
                data = new Gson().fromJson(dataObject.toString(), responseClass);
            }
            // optString turns both 1 and "1" into "1", so either form counts as success. A missing
            // status gives "" and therefore failure. A missing message gives "".
            return new NetworkResponse(cmd, "1".equals(reply.optString("status")), reply.optString("message"), body, data);
        } catch (Exception e) {
            e.printStackTrace();
            // Covers URL, connection, timeout, JSON and Gson failures alike. body is null when the
            // failure came before the reply was fully read.
            return new NetworkResponse(cmd, false, "Unable to reach the server", body, null);
        }
    }

    @Override
    protected void onPostExecute(NetworkResponse nResponse) {
        // A null listener still runs the request; its result is simply dropped.
        if (listener != null) {
            listener.onWSResultEvent(nResponse);
        }
    }
}

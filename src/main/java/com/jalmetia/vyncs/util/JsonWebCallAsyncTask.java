package com.jalmetia.vyncs.util;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One web call: webCall() runs off the main thread and its reply is handed to resultMethod on the
 * main thread. A call that throws gives a null result, so subclasses treat null as a failed call.
 */
public abstract class JsonWebCallAsyncTask extends AsyncTask<Void, Void, JSONObject> {
    private static final String TAG = "JsonWebCallAsyncTask";

    private boolean success;
    private boolean timedOut;

    /**
     * Sends the request and returns the server's reply. Runs on a background thread.
     */
    public abstract JSONObject webCall() throws IOException, XmlPullParserException, JSONException;

    /**
     * Runs on the main thread. success is true when webCall returned a reply without throwing;
     * timedOut is true when it failed because the server did not answer in time; result is the
     * reply, or null when the call failed.
     */
    public abstract void resultMethod(boolean success, boolean timedOut, JSONObject result);

    @Override
    protected JSONObject doInBackground(Void... voids) {
        try {
            JSONObject result = webCall();
            success = result != null;
            return result;
        } catch (SocketTimeoutException e) {
            timedOut = true;
            AndroidLogger.v(TAG, "Web call timed out: " + getClass().getSimpleName(), e);
        } catch (Exception e) {
            AndroidLogger.v(TAG, "Exception caught during web call: " + getClass().getSimpleName(), e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        resultMethod(success, timedOut, result);
    }
}

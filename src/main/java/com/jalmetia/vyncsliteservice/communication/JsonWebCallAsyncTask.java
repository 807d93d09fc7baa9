package com.jalmetia.vyncsliteservice.communication;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Runs one web call off the main thread and hands its reply, as JSON text, to resultMethod on the
 * main thread. A call that throws or returns nothing ends with success false and a null result.
 */
public abstract class JsonWebCallAsyncTask extends AsyncTask<Void, Void, String> {

	public abstract JSONObject webCall() throws IOException, XmlPullParserException;

	public abstract void resultMethod(boolean success, boolean cancelled, String result);

	@Override
	protected String doInBackground(Void... params) {
		try {
			JSONObject reply = webCall();
			return reply == null ? null : reply.toString();
		} catch (Exception e) {
			Log.v("WebCall", "web call failed: " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		resultMethod(result != null, false, result);
	}

	@Override
	protected void onCancelled(String result) {
		resultMethod(false, true, result);
	}
}

/*
 * Turns an uncaught exception into stack-trace text named after the current millisecond time.
 * Depending on which constructor arguments are non-null, it saves that text under external storage
 * and posts it as a form to a URL. It then either restarts the background service through the
 * sensor manager or passes the exception to the handler that was the default when this one was
 * built.
 */
package com.jalmetia.vyncsliteservice.error;

import android.os.Environment;

import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.service.Utilities;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {
	
	private Thread.UncaughtExceptionHandler defaultUEH;
	private String localPath;
	private String url;
	private JalmetiaSensorManager manager;
	
	/* 
	 * if any of the parameters is null, the respective functionality 
	 * will not be used 
	 */
	public CustomExceptionHandler(String localPath, String url, JalmetiaSensorManager manager) {
		this.localPath = localPath;
		this.url = url;
		// Captured once here, so the handler that was the process default before this instance is
		// installed stays reachable for the fallback path.
		this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		this.manager = manager;
	}

	public void uncaughtException(Thread t, Throwable e) {
		// Millisecond time as text, so a time of 1700000000000 gives the file name
		// 1700000000000.stacktrace.
		final String timestamp = "" + System.currentTimeMillis();
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        if (e != null) {
            e.printStackTrace(printWriter);
        } else {
            printWriter.write("EXCEPTION WAS NULL");
        }
        String stacktrace = result.toString();
        printWriter.close();
		String filename = timestamp + ".stacktrace";
		
		if (this.localPath != null) {
			writeToFile(stacktrace, filename);
		}
		
		if (this.url != null) {
			sendToServer(stacktrace, filename);
		}
		
		// restart the service through the manager when one is available
		if (this.manager != null) {
			this.manager.shutdown("EXCEPTION HANDLER UNCAUGHT");
			Utilities.startBackgroundService(this.manager, "EXCEPTION HANDLER");
		} else {
			defaultUEH.uncaughtException(t, e);
		}
	}
	
	private void writeToFile(String stacktrace, String filename) {
		BufferedWriter bos = null;
		try {
			// localPath is joined to the file name with no separator, so logs/ yields
			// logs/1700000000000.stacktrace inside external storage, while logs yields
			// logs1700000000000.stacktrace.
			bos = new BufferedWriter(new FileWriter(
					new File(Environment.getExternalStorageDirectory(),this.localPath + filename)));
			if (stacktrace != null) {
				bos.write(stacktrace);
			} else {
				bos.write("Stacktrace WAS NULL");
			}
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
			Utilities.logException(e);
		} finally {
			// Closes the writer when writing failed before the close inside the try block was
			// reached.
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	private void sendToServer(String stacktrace, String filename) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(this.url);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("filename", filename));
		nvps.add(new BasicNameValuePair("stacktrace", stacktrace));
		try {
			// Sent as a UTF-8 form with the fields filename and stacktrace; the response is not
			// read, and only IOException is caught.
			httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
			httpClient.execute(httpPost);
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}

}

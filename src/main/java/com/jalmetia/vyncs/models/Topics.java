/*
 * Parses a forum topic response into a WebcallStatus from "first" and ForumTopics objects built
 * from each element of the "second" array. The list is created before the try block, so it is
 * empty rather than null even when parsing fails. The second constructor stores both values as
 * given.
 */
package com.jalmetia.vyncs.models;

import android.util.Log;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Topics {
	private static final String TAG = "Topic";

	private WebcallStatus status;
	private List<ForumTopics> topicsList;


	public Topics(JSONObject json)
	{
		topicsList=new ArrayList<ForumTopics>();
		try
		{
			status = new WebcallStatus(json.optJSONObject("first"));
			JSONArray jarr = json.optJSONArray("second");
			if(jarr != null)
			{
				for(int i = 0; i < jarr.length(); i++)
				{
					ForumTopics ft =new ForumTopics(jarr.optJSONObject(i));
					if(!(ft.getName().equals(null)))
					{
						topicsList.add(ft);

					}

				}
				// Logs the assembled list at error level on every parse.
				Log.e("Topiclist", "Topics: "+topicsList );
			}

		}catch (Exception e)
		{
			AndroidLogger.v(TAG, "Exception caught while parsing json", e);
		}
	}



	public Topics(WebcallStatus status, List<ForumTopics> topics)
	{
		this.status = status;
		this.topicsList = topics;
	}

	public WebcallStatus getStatus()
	{
		return status;
	}

	public List<ForumTopics> getTopics()
	{
		return topicsList;
	}
}

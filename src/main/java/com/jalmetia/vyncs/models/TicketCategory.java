/*
 * Parses a category response into a WebcallStatus from "first" and a string array made of the
 * "second" field of each object in the "second" array. If that array is missing, categories stays
 * null rather than empty. If an element is not an object, getJSONObject throws, and parsing stops
 * with the error logged.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketCategory
{
    private static final String TAG = "TicketCategory";

    private WebcallStatus status;
    private String[] categories;

    public TicketCategory(JSONObject json)
    {
        try
        {
            status = new WebcallStatus(json.optJSONObject("first"));
            JSONArray jarr = json.optJSONArray("second");

            if(jarr != null)
            {
                categories = new String[jarr.length()];

                for (int i = 0; i< jarr.length(); i++)
                {
                    categories[i] = jarr.getJSONObject(i).optString("second", "");
                }
            }

        }catch (Exception e)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }

    }

    public WebcallStatus getStatus()
    {
        return status;
    }

    public String[] getCategories()
    {
        return categories;
    }
}

/*
 * Parses one subsystem with its name, its icon URL and a list of SubsystemAlert entries built from
 * the "alerts" array. Each instance takes its id from a static counter shared by all instances.
 * Ids are therefore unique only within one process run and depend on the order in which objects
 * are constructed.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Subsystem
{
    private static final String TAG = "Subsystem";
    private static int lastId = 0;

    private int id;
    private String name;
    private String iconUrl;
    private List<SubsystemAlert> alerts;

    /**
     * Increments before returning, so the first Subsystem built gets id 1, the next gets 2, and so
     * on.
     */
    private static int nextId()
    {
        lastId++;
        return lastId;
    }

    public Subsystem(JSONObject json)
    {
        try
        {
            id = nextId();
            name = json.optString("subsystemName", "");
            iconUrl = json.optString("iconImageUrl", "");
            JSONArray jarr = json.optJSONArray("alerts");
            alerts = new ArrayList<>();
            if(jarr != null)
            {
                for (int i = 0; i < jarr.length(); i++)
                {
                    alerts.add(new SubsystemAlert(jarr.optJSONObject(i)));
                }
            }

        }catch (Exception e)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing subsystem", e);
        }
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public List<SubsystemAlert> getAlerts()
    {
        return alerts;
    }

    public String getIconUrl()
    {
        return iconUrl;
    }

    public boolean hasAlerts()
    {
        // True only when the list exists and holds at least one alert; a failed parse can leave
        // alerts null.
        return (alerts != null && alerts.size() > 0);
    }
}

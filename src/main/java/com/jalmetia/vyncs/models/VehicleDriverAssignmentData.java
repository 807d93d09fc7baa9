/*
 * Parses a list of vehicle-driver assignments from a JSON reply in which "first" is the call
 * status and "second" is an array, each element parsed by VehicleDriverAssignment.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VehicleDriverAssignmentData
{
    private static final String TAG = "VehicleDriverAssignmentData";

    private WebcallStatus status;
    /**
     * Initialised here, so the list is never null, even when parsing fails.
     */
    private List<VehicleDriverAssignment> assignments = new ArrayList<>();

    public VehicleDriverAssignmentData(JSONObject json)
    {
        try
        {
            status = new WebcallStatus(json.optJSONObject("first"));
            JSONArray assignments = json.optJSONArray("second");

            if (assignments != null)
            {
                for (int i = 0; i < assignments.length(); i++)
                {
                    // A non-object element passes null to VehicleDriverAssignment, whose own catch
                    // absorbs the failure. An entry with unset fields is still added, and the loop
                    // continues.
                    this.assignments.add(new VehicleDriverAssignment(assignments.optJSONObject(i)));
                }
            }
        }
        catch (Exception ex)
        {
            AndroidLogger.v(TAG, "Exception caught while parsing json", ex);
        }
    }

    public WebcallStatus getStatus()
    {
        return status;
    }

    public List<VehicleDriverAssignment> getAssignments()
    {
        return assignments;
    }
}

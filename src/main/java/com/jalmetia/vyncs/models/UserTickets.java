/*
 * Builds a support-ticket listing, either from given values or by parsing a JSON reply that holds
 * a "status" object and a "tickets" array, each element of which goes to SupportTicket.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserTickets
{
    private static final String TAG = "UserTickets";

    private WebcallStatus status;
    private List<SupportTicket> tickets;

    public UserTickets(WebcallStatus status, List<SupportTicket> tickets)
    {
        this.status = status;
        this.tickets = tickets;
    }

    public UserTickets(JSONObject json)
    {
        // The list is created before parsing, so getTickets is not null after this constructor. A
        // missing array leaves it empty, and a ticket that throws ends the loop, keeping the
        // tickets read before it.
        this.tickets = new ArrayList<>();

        try
        {
            this.status = new WebcallStatus(json.optJSONObject("status"));
            JSONArray tickets = json.optJSONArray("tickets");
            if (tickets != null)
            {
                for (int i = 0; i < tickets.length(); i++)
                {
                    this.tickets.add(new SupportTicket(tickets.optJSONObject(i)));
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

    public List<SupportTicket> getTickets()
    {
        return tickets;
    }
}

/*
 * Represents one entry in a support conversation, either the user's original ticket or a reply,
 * parsed from JSON or built from values. An empty username marks the original ticket. A reply
 * whose username is "Tech Support" in any letter case counts as a support response, and any other
 * reply counts as a user response.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.Date;

import org.json.JSONObject;

public class SupportTicket 
{
	public static final int MAX_TICKET_CHARACTERS = 1024;
	private static final String TAG = "SupportTicket";
	enum Type{TICKET, RESPONSE}

	private int id;
	private String description;
	private String username;
	private String status;
	private Date timestamp;
	private Type type;

	public SupportTicket(JSONObject json)
	{
		try
		{
			this.id = json.optInt("ticketID", 0);
			this.username = json.optString("username", "");
			this.description = json.optString("description", "");
			// A missing "status" defaults to "submitted".
			this.status = json.optString("status", "submitted");
			this.timestamp = new Date(json.optLong("timestamp", 0));

			// Only this constructor sets type. Tickets made with the value constructor report null
			// from getType and false from isTicket and isResponse, and setUsername does not change
			// the type.
			type = username.isEmpty()? Type.TICKET : Type.RESPONSE;

		}catch (Exception e)
		{
			AndroidLogger.v(TAG, "Exception caught while parsing json", e);
		}

	}

    public SupportTicket(int id, String description, 
                            String username, String status,
                            Date timestamp)
    {
        this.id = id;
        this.description = description;
        this.username = username;
        this.status = status;
        this.timestamp = timestamp;
    }

    public int getId()
	{
		return id;
	}

    public String getDescription()
	{
		return description;
	}

    public String getUsername()
    {
        return username;
    }

    public String getStatus()
    {
        return status;
    }

    public Date getTimestamp()
    {
        return timestamp;
    }

	public void setId(int id) {
		this.id = id;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public Type getType() {
		return type;
	}

	public boolean isTicket()
	{
		return type == Type.TICKET;
	}

	public boolean isResponse()
	{
		return type == Type.RESPONSE;
	}

	public boolean isSupportResponse()
	{
		if(isResponse())
		{
			// Compared ignoring case, so "tech support" and "TECH SUPPORT" also count as support
			// replies.
			return username.equalsIgnoreCase("Tech Support");
		}

		return false;
	}

	public boolean isUserResponse()
	{
		if(isResponse())
		{
			return !username.equalsIgnoreCase("Tech Support");
		}

		return false;
	}

	@Override	
	public boolean equals(Object obj)
	{
		if(obj == null)
			return false;
		if(!(obj instanceof SupportTicket))
			return false;
		else
		{
			SupportTicket sp = (SupportTicket) obj;
			// Equality needs the same id and descriptions that match ignoring case, so two tickets
			// with the same id but different text are not equal. A null description on the other
			// ticket throws NullPointerException here.
			return sp.getId() == id && 
					sp.getDescription().equalsIgnoreCase(description);
		}
	}

	/**
	 * Based on the id only, so tickets that are equal always share a hash code.
	 */
	@Override
	public int hashCode()
	{
		return id;
	}
}

/*
 * Stores which notification types may go out by SMS, email and push as three int bitmasks, one bit
 * per type constant, plus a curfew flag. Preferences come from explicit values or a JSON object,
 * and the has...Permission methods test a type's bits against the matching mask. SMS checks also
 * involve the PRIORITY_PERMISSION bit, which isSMSEnabled reads on its own.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

public class NotificationPreferences {
    private static final String TAG = "NotificationPref";
    
    /**
     * Each constant is a distinct single bit, so several types can be OR-ed into one mask, e.g.
     * GEOFENCE | SPEEDING = 0x03.
     */
    public final static int GEOFENCE_NOTIFICATION = 0x01;
    public final static int SPEEDING_NOTIFICATION = 0x02;
    public final static int MAINTENANCE_NOTIFICATION = 0x04;
    public final static int TOW_STOLEN_NOTIFICATION = 0x08;
    public final static int UNABLE_TO_LOCATE_NOTIFICATION = 0x10;
    public final static int FAULT_CODE_NOTIFICATION = 0x20;
    public final static int TRIPS_TO_CLASSIFY_NOTIFICATION = 0x40;
    public final static int TAMPER_NOTIFICATION = 0x80;
    public final static int CURFEW_NOTIFICATION = 0x100;
    public final static int FUEL_FILLUP_NOTIFICATION = 0x200;
    public final static int FUEL_LOW_NOTIFICATION = 0x400;
    public final static int PRIORITY_PERMISSION = 0x40000000;
    
    /**
     * Every constructor assigns these fields, so the initial values, push 0x01 included, remain
     * only when the JSON constructor throws on its first read, e.g. for a null object.
     */
    private int smsBitmap = 0;
    private int emailBitmap = 0;
    private int pushBitmap = 0x01;
    private boolean hasCurfew = false;
    
    public NotificationPreferences(int smsBitmap, int emailBitmap,
    		int pushBitmap, boolean hasCurfew) {
    	this.smsBitmap = smsBitmap;
    	this.emailBitmap = emailBitmap;
    	this.pushBitmap = pushBitmap;
    	this.hasCurfew = hasCurfew;
    }
    
    public NotificationPreferences() { 	
    	this(0, 0, 0, false);
    }
    
    public NotificationPreferences(int smsBitmap, int emailBitmap,
    		int pushBitmap) {
    	
    	this(smsBitmap, emailBitmap, pushBitmap, false);
    }
    
    public NotificationPreferences(JSONObject jsonNotifPref) {
    	try {
    		// Missing keys read as 0 or false, clearing every type for that channel.
    		smsBitmap = jsonNotifPref.optInt("smsBitmap");
    		emailBitmap = jsonNotifPref.optInt("emailBitmap");
    		pushBitmap = jsonNotifPref.optInt("pushBitmap");
    		hasCurfew = jsonNotifPref.optBoolean("hasCurfew");
    	} catch (Exception e) {
    		AndroidLogger.v(TAG, "Exception caught while parsing json", e);
    	}
    }

    public int getSmsBitmap() {
		return smsBitmap;
	}

	public void setSmsBitmap(int smsBitmap) {
		this.smsBitmap = smsBitmap;
	}

	public int getEmailBitmap() {
		return emailBitmap;
	}

	public void setEmailBitmap(int emailBitmap) {
		this.emailBitmap = emailBitmap;
	}
	
	public int getPushBitmap() {
		return pushBitmap;
	}

	public void setPushBitmap(int pushBitmap) {
		this.pushBitmap = pushBitmap;
	}

	public boolean hasEmailPermission(int notificationType) {
	    // True if any bit of notificationType is set, so a mask of several types passes when just
	    // one of them is enabled.
	    int temp = emailBitmap & notificationType;
	    return temp != 0;
	}

    public boolean hasSMSPermission(int notificationType) {
        // Both the priority bit and every type bit must be set: smsBitmap 0x40000002 with SPEEDING
        // (0x02) gives true, while 0x02 alone gives false.
        int temp = smsBitmap & (PRIORITY_PERMISSION | notificationType);
        return temp == (PRIORITY_PERMISSION | notificationType);
    }

    public boolean hasSMSPermission(int notificationType, boolean sendIfPriorityNotification) {
        // With the flag false the priority bit is ignored and any matching type bit is enough.
        if (!sendIfPriorityNotification) {
            int temp = smsBitmap & notificationType;
            return temp != 0;
        }

        return hasSMSPermission(notificationType);
    }
    
    public boolean hasPushPermission(int notificationType) {
    	int temp = pushBitmap & notificationType;
    	return temp != 0;
    }

    public boolean isSMSEnabled() {
        boolean enabled = (smsBitmap & PRIORITY_PERMISSION) != 0;
        return enabled;
    }
    
	public boolean hasCurfew() {
		return hasCurfew;
	}
}

package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

/**
 * A driver of the account, identified by its DID. Parsed from the same objects whose "DID" and
 * "firstName" the drivers list reads. A missing object gives an empty driver: every field "",
 * and isEmpty() true.
 */
public class Driver {
    private static final String TAG = "Driver";

    private String did = "";
    private String firstName = "";
    private String lastName = "";
    private String email = "";
    private String phoneNumber = "";
    /**
     * As sent, "MM/dd/yyyy".
     */
    private String dateOfBirth = "";
    private String street = "";
    private String city = "";
    private String state = "";
    private String postalCode = "";
    private String country = "";

    public Driver(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            did = json.optString("DID", "");
            firstName = json.optString("firstName", "");
            lastName = json.optString("lastName", "");
            email = json.optString("emailAddress", "");
            phoneNumber = json.optString("phoneNumber", "");
            dateOfBirth = json.optString("dateOfBirth", "");
            street = json.optString("address", "");
            city = json.optString("city", "");
            state = json.optString("state", "");
            postalCode = json.optString("postalCode", "");
            country = json.optString("country", "");
        } catch (Exception e) {
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public String getDid() {
        return did;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountry() {
        return country;
    }

    /**
     * True when no driver is set: the DID is empty.
     */
    public boolean isEmpty() {
        return did == null || did.isEmpty();
    }
}

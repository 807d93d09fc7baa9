package com.jalmetia.vyncs.models;

import android.graphics.Bitmap;

import com.jalmetia.vyncs.util.AndroidLogger;

import org.json.JSONObject;

/**
 * The account holder's profile: name, contact, address, security question and profile image.
 * During a signup the fields are filled step by step through the setters.
 */
public class AccountInformation {
    private static final String TAG = "AccountInformation";

    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    /**
     * Epoch milliseconds, 0 when unknown.
     */
    private long dateOfBirth;
    private String address;
    private String city;
    private String state;
    private String zipCode;
    private String country;
    private String question;
    private String answer;
    private String marketing;
    private String profileImageUrl;
    /**
     * A picture chosen on the phone, sent with a group signup; never parsed from JSON.
     */
    private Bitmap profileImage;

    /**
     * Only the name and the profile image url; the other fields stay null until set.
     */
    public AccountInformation(String firstName, String lastName, String profileImageUrl) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.profileImageUrl = profileImageUrl;
    }

    public AccountInformation(String firstName, String lastName, String email, String phone,
                              long dateOfBirth, String address, String city, String state,
                              String zipCode, String country, String question, String answer,
                              String marketing, String profileImageUrl) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
        this.dateOfBirth = dateOfBirth;
        this.address = address;
        this.city = city;
        this.state = state;
        this.zipCode = zipCode;
        this.country = country;
        this.question = question;
        this.answer = answer;
        this.marketing = marketing;
        this.profileImageUrl = profileImageUrl;
    }

    /**
     * Missing strings become "" and a missing birth date 0. The security answer and the marketing
     * source are never sent back, so they stay null.
     */
    public AccountInformation(JSONObject json) {
        try {
            firstName = json.optString("firstName", "");
            lastName = json.optString("lastName", "");
            email = json.optString("emailAddress", "");
            phone = json.optString("phoneNumber", "");
            dateOfBirth = json.optLong("dateOfBirth", 0);
            address = json.optString("address", "");
            city = json.optString("city", "");
            state = json.optString("state", "");
            zipCode = json.optString("postalCode", "");
            country = json.optString("country", "");
            question = json.optString("question", "");
            profileImageUrl = json.optString("image", "");
        } catch (Exception e) {
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public long getDateOfBirth() {
        return dateOfBirth;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCountry() {
        return country;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getMarketing() {
        return marketing;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public Bitmap getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(Bitmap profileImage) {
        this.profileImage = profileImage;
    }
}

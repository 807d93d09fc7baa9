/*
 * Models one friend entry: name, points, four score strings, a profile picture int, a location
 * message and date, five banner strings and a message, plus lists of location, note and banner
 * entries. Each constructor fills only a subset of fields and leaves the rest null, or 0 for
 * profPic, so callers must know which constructor built an object before reading it. writeToParcel
 * flattens the fifteen scalar fields into one string array, and the Parcel constructor, reached
 * through CREATOR, reads them back by index. The three lists are not written, so a rebuilt object
 * starts with empty lists.
 */
package com.jalmetia.vyncs.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Friends implements Parcelable {

    private String name;
    private String points;
    private String emissionScore;
    private String fuelScore;
    private String healthScore;
    private String driverScore;
    private int profPic;
    private String locationMessage;
    private String locationDate;
    private String bannerMonth;
    private String bannerDate;
    private String bannerName;
    private String bannerWhere;
    private String bannerDetails;
    private String message;

    /**
     * Each list starts empty, so the getters return a usable list whichever constructor was used;
     * a setter can replace it with another list or with null.
     */
    private ArrayList<FriendLocationSelec> friendLocation = new ArrayList<>();
    private ArrayList<FriendNotesSelec> friendNotes = new ArrayList<>();
    private ArrayList<FriendBannerSelec> friendBanner = new ArrayList<>();

    /**
     * Fills the name, points, score and location fields; profPic stays 0, and the banner fields
     * and message stay null.
     */
    public Friends(String name, String points, String emissionScore, String fuelScore, String healthScore, String driverScore, String locationMessage, String locationDate) {
        this.name = name;
        this.points = points;
        this.emissionScore = emissionScore;
        this.fuelScore = fuelScore;
        this.healthScore = healthScore;
        this.driverScore = driverScore;
        this.locationDate = locationDate;
        this.locationMessage = locationMessage;
    }

    /**
     * Only profPic is set; every string field stays null.
     */
    public Friends (int profPic) {
        this.profPic = profPic;
    }

    /**
     * Only message is set; profPic stays 0 and the other strings stay null.
     */
    public Friends (String message) {
        this.message = message;
    }

    public Friends(Parcel in) {
        // Fifteen slots, one per string written by writeToParcel; readStringArray fills this
        // existing array, so its size has to match.
        String[] data = new String[15];
        in.readStringArray(data);
        // the order needs to be the same as in writeToParcel() method
        this.profPic = Integer.parseInt(data[0]);
        this.name = data[1];
        this.points = data[2];
        this.emissionScore = data[3];
        this.fuelScore = data[4];
        this.healthScore = data[5];
        this.driverScore = data[6];
        // Index 7 holds locationDate and index 8 holds locationMessage, the order writeToParcel
        // uses, so the swap relative to field order here must mirror that method.
        this.locationMessage = data[8];
        this.locationDate = data[7];
        // The banner fields follow at indices 9 to 13 in the order date, details, month, name,
        // where, which differs from the banner constructor's parameter order but matches
        // writeToParcel.
        this.bannerDate = data[9];
        this.bannerDetails = data[10];
        this.bannerMonth = data[11];
        this.bannerName = data[12];
        this.bannerWhere = data[13];
        this.message = data[14];
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Sets the picture and name only; every score, location, banner and message field stays null.
     */
    public Friends (int profPic, String name) {
        this.profPic = profPic;
        this.name = name;
    }

    /**
     * Sets only the five banner strings; name, scores and location stay null and profPic stays 0.
     */
    public Friends(String bannerMonth, String bannerDate, String bannerName, String bannerWhere, String bannerDetails) {
        this.bannerMonth = bannerMonth;
        this.bannerDate = bannerDate;
        this.bannerName = bannerName;
        this.bannerWhere = bannerWhere;
        this.bannerDetails = bannerDetails;
    }

    public int getProfPic() {
        return profPic;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public ArrayList<FriendLocationSelec> getFriendLocation() {
        return friendLocation;
    }

    public ArrayList<FriendNotesSelec> getFriendNotes() {
        return friendNotes;
    }

    public ArrayList<FriendBannerSelec> getFriendBanner() {
        return friendBanner;
    }

    /**
     * Stores the given reference without copying it, so later changes to that list are seen here.
     */
    public void setFriendLocation (ArrayList<FriendLocationSelec> friendLocation) {
        this.friendLocation = friendLocation;
    }

    public void setFriendNotes (ArrayList<FriendNotesSelec> friendNotes) {
        this.friendNotes = friendNotes;
    }

    public void setFriendBanner (ArrayList<FriendBannerSelec> friendBanner) {
        this.friendBanner = friendBanner;
    }

    public String getBannerMonth() {
        return bannerMonth;
    }

    public void setBannerMonth(String bannerMonth) {
        this.bannerMonth = bannerMonth;
    }

    public String getBannerDate() {
        return bannerDate;
    }

    public void setBannerDate(String bannerDate) {
        this.bannerDate = bannerDate;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getBannerWhere() {
        return bannerWhere;
    }

    public void setBannerWhere(String bannerWhere) {
        this.bannerWhere = bannerWhere;
    }

    public String getBannerDetails() {
        return bannerDetails;
    }

    public void setBannerDetails(String bannerDetails) {
        this.bannerDetails = bannerDetails;
    }

    public String getName() {
        return name;
    }

    public String getPoints() {
        return points;
    }

    public String getEmissionScore() {
        return emissionScore;
    }

    public String getFuelScore() {
        return fuelScore;
    }

    public String getHealthScore() {
        return healthScore;
    }

    public String getDriverScore() {
        return driverScore;
    }

    public String getLocationMessage() {
        return locationMessage;
    }

    public String getLocationDate() {
        return locationDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Index 0 is profPic as text, then name, points, the four scores, locationDate,
        // locationMessage, the five banner fields, and message at index 14; the Parcel constructor
        // relies on exactly these positions.
        dest.writeStringArray(new String[]{
                Integer.toString(this.profPic),
                this.name,
                this.points,
                this.emissionScore,
                this.fuelScore,
                this.healthScore,
                this.driverScore,
                this.locationDate,
                this.locationMessage,
                this.bannerDate,
                this.bannerDetails,
                this.bannerMonth,
                this.bannerName,
                this.bannerWhere,
                this.message});
    }

    public void setProfPic(int profPic) {

        this.profPic = profPic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setEmissionScore(String emissionScore) {
        this.emissionScore = emissionScore;
    }

    public void setFuelScore(String fuelScore) {
        this.fuelScore = fuelScore;
    }

    public void setHealthScore(String healthScore) {
        this.healthScore = healthScore;
    }

    public void setDriverScore(String driverScore) {
        this.driverScore = driverScore;
    }

    public void setLocationMessage(String locationMessage) {
        this.locationMessage = locationMessage;
    }

    public void setLocationDate(String locationDate) {
        this.locationDate = locationDate;
    }

    /**
     * Android finds this field by name to recreate Friends; createFromParcel calls the Parcel
     * constructor and newArray returns a null-filled array.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Friends createFromParcel(Parcel parcel) {
            return new Friends(parcel);
        }

        @Override
        public Friends[] newArray(int i) {
            return new Friends[i];
        }
    };

    private void readFromParcel(Parcel in) {
        this.profPic = Integer.parseInt(in.readString());
        this.name = in.readString();
        this.points = in.readString();
        this.emissionScore = in.readString();
        this.fuelScore = in.readString();
        this.healthScore = in.readString();
        this.driverScore = in.readString();
        this.locationMessage = in.readString();
        this.locationDate = in.readString();
        this.bannerMonth = in.readString();
        this.bannerDate = in.readString();
        this.bannerName = in.readString();
        this.bannerWhere = in.readString();
        this.bannerDetails = in.readString();
        this.message = in.readString();
    }
}

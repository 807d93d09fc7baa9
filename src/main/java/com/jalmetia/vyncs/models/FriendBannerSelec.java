/*
 * Holds five strings for one banner entry (month, date, name, where, details) and lets Android
 * pass it between components as a Parcelable. writeToParcel packs the five fields into one string
 * array in a fixed order. The Parcel constructor, reached through CREATOR, reads that array back
 * and assigns it by index, so the two orders must stay in step. The setters let any field change
 * after construction, and no field is checked for null or format.
 */
package com.jalmetia.vyncs.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendBannerSelec implements Parcelable {

    private String bannerMonth;
    private String bannerDate;
    private String bannerName;
    private String bannerWhere;
    private String bannerDetails;

    public FriendBannerSelec(String bannerMonth, String bannerDate, String bannerName, String bannerWhere, String bannerDetails) {
        this.bannerMonth = bannerMonth;
        this.bannerDate = bannerDate;
        this.bannerName = bannerName;
        this.bannerWhere = bannerWhere;
        this.bannerDetails = bannerDetails;
    }

    public FriendBannerSelec(Parcel in) {
        // readStringArray fills the given array in place, so its length has to equal the five
        // strings writeToParcel writes; adding a field means changing both sides.
        String[] data = new String[5];
        in.readStringArray(data);
        // the order needs to be the same as in writeToParcel() method
        this.bannerMonth = data[0];
        this.bannerDate = data[1];
        this.bannerName = data[2];
        this.bannerWhere = data[3];
        this.bannerDetails = data[4];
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

    /**
     * Returns 0 because only strings are written, with no file descriptors among the contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // A null field is written as a null element of the array and comes back as null when the
        // Parcel constructor reads it.
        dest.writeStringArray(new String[]{
                this.bannerMonth,
                this.bannerDate,
                this.bannerName,
                this.bannerWhere,
                this.bannerDetails});
    }

    /**
     * Android looks up this static field by name to rebuild instances; createFromParcel delegates
     * to the Parcel constructor and newArray returns an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public FriendBannerSelec createFromParcel(Parcel parcel) {
            return new FriendBannerSelec(parcel);
        }

        @Override
        public FriendBannerSelec[] newArray(int i) {
            return new FriendBannerSelec[i];
        }
    };

    private void readFromParcel(Parcel in) {
        this.bannerMonth = in.readString();
        this.bannerDate = in.readString();
        this.bannerName = in.readString();
        this.bannerWhere = in.readString();
        this.bannerDetails = in.readString();
    }
}

/*
 * Carries a location message and its date as two strings that can cross Android component
 * boundaries as a Parcelable. writeToParcel stores them as a two-element string array with the
 * message first. The Parcel constructor, called through CREATOR, reads them back from the same
 * positions.
 */
package com.jalmetia.vyncs.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendLocationSelec implements Parcelable {

    private String locationMessage;
    private String locationDate;

    public FriendLocationSelec(String locationMessage, String locationDate) {
        this.locationMessage = locationMessage;
        this.locationDate = locationDate;
    }

    public FriendLocationSelec(Parcel in) {
        // The length must be two to match what writeToParcel writes, because readStringArray
        // copies into this existing array.
        String[] data = new String[2];
        in.readStringArray(data);
        // the order needs to be the same as in writeToParcel() method
        this.locationMessage = data[0];
        this.locationDate = data[1];
    }

    public void setLocationMessage(String locationMessage) {
        this.locationMessage = locationMessage;
    }

    public void setLocationDate(String locationDate) {
        this.locationDate = locationDate;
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
        dest.writeStringArray(new String[]{
                this.locationMessage,
                this.locationDate});
    }

    /**
     * createFromParcel hands the parcel to the Parcel constructor; newArray gives a null-filled
     * array of the requested size.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public FriendLocationSelec createFromParcel(Parcel parcel) {
            return new FriendLocationSelec(parcel);
        }

        @Override
        public FriendLocationSelec[] newArray(int i) {
            return new FriendLocationSelec[i];
        }
    };

    private void readFromParcel(Parcel in) {
        this.locationMessage = in.readString();
        this.locationDate = in.readString();
    }
}

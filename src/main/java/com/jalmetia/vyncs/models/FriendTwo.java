/*
 * Holds five strings for a second score set (points, emission, fuel, health and driver) and makes
 * it Parcelable. writeToParcel writes them as a five-element string array in that order. The
 * Parcel constructor, reached via CREATOR, assigns them back by index. There are getters but no
 * setters, so the values are fixed once constructed.
 */
package com.jalmetia.vyncs.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendTwo implements Parcelable {

    private String points2;
    private String emission2;
    private String fuel2;
    private String health2;
    private String driver2;

    public FriendTwo(String points2, String emission2, String fuel2, String health2, String driver2) {
        this.points2 = points2;
        this.emission2 = emission2;
        this.fuel2 = fuel2;
        this.health2 = health2;
        this.driver2 = driver2;
    }

    public FriendTwo(Parcel in) {
        // Length five matches the strings written by writeToParcel, since readStringArray copies
        // into this existing array.
        String[] data = new String[5];
        in.readStringArray(data);
        // the order needs to be the same as in writeToParcel() method
        this.points2 = data[0];
        this.emission2 = data[1];
        this.fuel2 = data[2];
        this.health2 = data[3];
        this.driver2 = data[4];
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public FriendTwo createFromParcel(Parcel parcel) {
            return new FriendTwo(parcel);
        }

        @Override
        public FriendTwo[] newArray(int i) {
            return new FriendTwo[i];
        }
    };

    /**
     * Returns points2, the value held at index 0 of the parcelled array.
     */
    public String getPoitns2() {
        return points2;
    }

    public String getEmission2() {
        return emission2;
    }

    public String getFuel2() {
        return fuel2;
    }

    public String getHealth2() {
        return health2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // points2 goes first and driver2 last, matching data[0] to data[4] in the Parcel
        // constructor.
        dest.writeStringArray(new String[]{
                this.points2,
                this.emission2,
                this.fuel2,
                this.health2,
                this.driver2});
    }

    private void readFromParcel(Parcel in) {
        this.points2 = in.readString();
        this.emission2 = in.readString();
        this.fuel2 = in.readString();
        this.health2 = in.readString();
        this.driver2 = in.readString();
    }

    public String getDriver2() {
        return driver2;
    }
}

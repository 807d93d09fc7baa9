/*
 * Holds four score strings (emission, fuel, health and driver) and passes them through a Parcel.
 * writeToParcel writes them as a four-element string array in that order, and the Parcel
 * constructor, reached via CREATOR, reads them back by position. There are no setters, so the
 * values change only by building a new instance. The scores are kept as strings, and nothing here
 * parses or range-checks them.
 */
package com.jalmetia.vyncs.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendNudgeSelec implements Parcelable {

    private String mainEmissionScore;
    private String mainFuelScore;
    private String mainHealthScore;
    private String mainDriverScore;

    public FriendNudgeSelec(String mainEmissionScore, String mainFuelScore, String mainHealthScore, String mainDriverScore) {
        this.mainEmissionScore = mainEmissionScore;
        this.mainFuelScore = mainFuelScore;
        this.mainHealthScore = mainHealthScore;
        this.mainDriverScore = mainDriverScore;
    }

    public FriendNudgeSelec(Parcel in) {
        // Four slots, matching the four scores writeToParcel writes; readStringArray needs the
        // lengths to agree.
        String[] data = new String[4];
        in.readStringArray(data);
        // the order needs to be the same as in writeToParcel() method
        this.mainEmissionScore = data[0];
        this.mainFuelScore = data[1];
        this.mainHealthScore = data[2];
        this.mainDriverScore = data[3];
    }

    /**
     * Returns mainEmissionScore; the getter names drop the "main" prefix the fields carry.
     */
    public String getEmissionScore() {
        return mainEmissionScore;
    }

    public String getFuelScore() {
        return mainFuelScore;
    }

    public String getHealthScore() {
        return mainHealthScore;
    }

    public String getDriverScore() {
        return mainDriverScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // The order is emission, fuel, health, driver, the same index order the Parcel constructor
        // reads.
        dest.writeStringArray(new String[]{
                this.mainEmissionScore,
                this.mainFuelScore,
                this.mainHealthScore,
                this.mainDriverScore});
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public FriendNudgeSelec createFromParcel(Parcel parcel) {
            return new FriendNudgeSelec(parcel);
        }

        @Override
        public FriendNudgeSelec[] newArray(int i) {
            return new FriendNudgeSelec[i];
        }
    };

    private void readFromParcel(Parcel in) {
        this.mainEmissionScore = in.readString();
        this.mainFuelScore = in.readString();
        this.mainHealthScore = in.readString();
        this.mainDriverScore = in.readString();
    }
}

/*
 * Stores one note's message and date as strings and makes them Parcelable. The pair is written as
 * a two-element string array, message at index 0 and date at index 1. The Parcel constructor,
 * reached via CREATOR, restores them from those indices.
 */
package com.jalmetia.vyncs.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendNotesSelec implements Parcelable {

    private String notesMessage;
    private String notesDate;

    public FriendNotesSelec(String notesMessage, String notesDate) {
        this.notesMessage = notesMessage;
        this.notesDate = notesDate;
    }


    public FriendNotesSelec(Parcel in) {
        // Size two matches the array writeToParcel writes; readStringArray fills this array rather
        // than creating one.
        String[] data = new String[2];
        in.readStringArray(data);
        // the order needs to be the same as in writeToParcel() method
        this.notesMessage = data[0];
        this.notesDate = data[1];
    }

    /**
     * Replaces notesMessage, the value getNotesMessage returns and writeToParcel puts at index 0.
     */
    public void setLocationMessage(String notesMessage) {
        this.notesMessage = notesMessage;
    }

    /**
     * Replaces notesDate, the value getNotesDate returns and writeToParcel puts at index 1.
     */
    public void setLocationDate(String notesDate) {
        this.notesDate = notesDate;
    }

    public String getNotesMessage() {
        return notesMessage;
    }

    public String getNotesDate() {
        return notesDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeStringArray(new String[]{
                this.notesMessage,
                this.notesDate});
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public FriendNotesSelec createFromParcel(Parcel parcel) {
            return new FriendNotesSelec(parcel);
        }

        @Override
        public FriendNotesSelec[] newArray(int i) {
            return new FriendNotesSelec[i];
        }
    };

    private void readFromParcel(Parcel in) {
        this.notesMessage = in.readString();
        this.notesDate = in.readString();
    }
}

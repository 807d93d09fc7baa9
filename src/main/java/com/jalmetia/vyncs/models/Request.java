/*
 * Carries a request's picture, name, username and license, and implements Parcelable so it can be
 * passed between Android components. Only requestPic and requestName go into the parcel, as a
 * two-element string array. A copy rebuilt through CREATOR therefore has null username and
 * license.
 */
package com.jalmetia.vyncs.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Request implements Parcelable
{
    private String requestPic;
    private String requestName;
    private String username;
    private String license;


    public Request(String requestPic, String username, String license, String requestName)
    {
        this.requestPic = requestPic;
        this.username = username;
        this.license = license;
        this.requestName = requestName;
    }

    public Request(Parcel parcel)
    {
        // The array size and element order must match writeToParcel: index 0 is the picture and
        // index 1 is the name.
        String[] data = new String[2];
        parcel.readStringArray(data);
        requestPic = data[0];
        requestName = data[1];
    }

    public String getRequestPic()
    {
        return requestPic;
    }


    public String getRequestName()
    {
        return requestName;
    }

    public String getUsername()
    {
        return username;
    }

    public String getLicense()
    {
        return license;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes the same two-slot layout that the Parcel constructor reads back, so both sides
        // must change together.
        String[] array = new String[2];
        array[0] = requestPic;
        array[1] = requestName;
        dest.writeStringArray(array);
    }

    private void readFromParcel(Parcel parcel)
    {
        requestPic = parcel.readString();
        requestName = parcel.readString();
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
    {
        @Override
        public Request createFromParcel(Parcel source)
        {
            return new Request(source);
        }

        @Override
        public Request[] newArray(int size)
        {
            return new Request[size];
        }
    };
}

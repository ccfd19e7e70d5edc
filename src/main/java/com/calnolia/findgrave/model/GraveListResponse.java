/*
 * Extends the status wrapper with the list of graves found under the JSON key "location", as
 * returned by the list and search endpoints. Parceling writes the parent's fields first and then
 * the list, and reading follows the same order.
 */
package com.calnolia.findgrave.model;

import android.os.Parcel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GraveListResponse extends ApiResponse {


    @SerializedName("location")
    private List<Grave> graves;

    protected GraveListResponse(Parcel in) {
        super(in);
        // Grave.CREATOR rebuilds each element; this matches the writeTypedList call in
        // writeToParcel.
        graves = in.createTypedArrayList(Grave.CREATOR);
    }

    public static final Creator<GraveListResponse> CREATOR = new Creator<GraveListResponse>() {
        @Override
        public GraveListResponse createFromParcel(Parcel in) {
            return new GraveListResponse(in);
        }

        @Override
        public GraveListResponse[] newArray(int size) {
            return new GraveListResponse[size];
        }
    };

    public List<Grave> getGraves() {
        return graves;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(graves);
    }
}

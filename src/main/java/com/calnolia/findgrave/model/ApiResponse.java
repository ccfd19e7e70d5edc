/*
 * Holds the status object Gson reads from the "status" key of an API answer, and lets it be
 * written to and rebuilt from a Parcel.
 */
package com.calnolia.findgrave.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ApiResponse implements Parcelable {

    @SerializedName("status")
    private ApiStatus status;

    protected ApiResponse(Parcel in) {
        // Reads back the one value writeToParcel writes; both must keep the same order if fields
        // are added.
        status = in.readParcelable(ApiStatus.class.getClassLoader());
    }

    public static final Creator<ApiResponse> CREATOR = new Creator<ApiResponse>() {
        @Override
        public ApiResponse createFromParcel(Parcel in) {
            return new ApiResponse(in);
        }

        @Override
        public ApiResponse[] newArray(int size) {
            return new ApiResponse[size];
        }
    };

    public ApiStatus getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
    }
}

/*
 * Holds the status block of an API reply, read by Gson from the "code", "error" and "message"
 * keys, and lets it travel in an Android Parcel. ApiCallback treats code 0 as success.
 */
package com.calnolia.findgrave.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ApiStatus implements Parcelable {

    @SerializedName("code")
    private int code;
    @SerializedName("error")
    private boolean error;
    @SerializedName("message")
    private String message;

    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing one side without
     * the other shifts every later value.
     */
    protected ApiStatus(Parcel in) {
        code = in.readInt();
        // The boolean travels as one byte: 1 for true, 0 for false.
        error = in.readByte() != 0;
        message = in.readString();
    }

    public static final Creator<ApiStatus> CREATOR = new Creator<ApiStatus>() {
        @Override
        public ApiStatus createFromParcel(Parcel in) {
            return new ApiStatus(in);
        }

        @Override
        public ApiStatus[] newArray(int size) {
            return new ApiStatus[size];
        }
    };

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeByte((byte) (error ? 1 : 0));
        dest.writeString(message);
    }
}

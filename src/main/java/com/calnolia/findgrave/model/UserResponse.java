/*
 * Status wrapper returned by loginByEmail that adds the user read from the JSON key "user".
 * Parceling puts the parent's fields first and the nested user after them.
 */
package com.calnolia.findgrave.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class UserResponse extends ApiResponse {

    @SerializedName("user")
    private User user;

    protected UserResponse(Parcel in) {
        super(in);
        // The User class loader lets readParcelable find the class whose name writeParcelable
        // stored.
        user = in.readParcelable(User.class.getClassLoader());
    }

    public static final Creator<UserResponse> CREATOR = new Creator<UserResponse>() {
        @Override
        public UserResponse createFromParcel(Parcel in) {
            return new UserResponse(in);
        }

        @Override
        public UserResponse[] newArray(int size) {
            return new UserResponse[size];
        }
    };

    public User getUser() {
        return user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeParcelable(user, flags);
    }
}

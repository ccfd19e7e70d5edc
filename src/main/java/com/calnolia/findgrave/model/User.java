/*
 * Models an account sent by the server: id, name, email, the facebook_id string, API key, creation
 * time, vote counts held as strings, avatar and an integer status. Gson maps it from JSON,
 * AppPreferences stores it as JSON, and the Parcelable code carries it between Android components.
 * Only id, name, avatar and apiKey have getters.
 */
package com.calnolia.findgrave.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class User implements Parcelable{


    /**
     * Creates an empty user whose fields stay null or 0 until Gson or a Parcel fills them.
     */
    public User(){}

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("facebook_id")
    private String facebookId;
    @SerializedName("apiKey")
    private String apiKey;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("upVote")
    private String upVote;
    @SerializedName("downVote")
    private String downVote;

    @SerializedName("avatar")
    private String avatar;
    @SerializedName("status")
    private int status;


    /**
     * Read order mirrors writeToParcel: id first, then the eight strings in the same sequence,
     * then status last.
     */
    protected User(Parcel in) {
        id = in.readInt();
        name = in.readString();
        email = in.readString();
        facebookId = in.readString();
        apiKey = in.readString();
        createdAt = in.readString();
        upVote = in.readString();
        downVote = in.readString();
        avatar = in.readString();
        status = in.readInt();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public String getApiKey() {
        return apiKey;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field is written, including email and status, which have no getters, so a parceled
     * user keeps all its data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(facebookId);
        dest.writeString(apiKey);
        dest.writeString(createdAt);
        dest.writeString(upVote);
        dest.writeString(downVote);
        dest.writeString(avatar);
        dest.writeInt(status);
    }
}

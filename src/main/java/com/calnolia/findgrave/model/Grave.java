/*
 * Describes one grave record in an API list: its id, name, dates, cemetery, address, coordinates,
 * image and creation time, plus the posting user's id, name and avatar. Gson fills it from JSON
 * through the serialized names, and the Parcelable code passes instances between Android
 * components. The public no-arg constructor leaves every field at its default.
 */
package com.calnolia.findgrave.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Grave implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("user_name")
    private String userName;
    @SerializedName("avatar")
    private String avatar;

    @SerializedName("user_id")
    private int userId;
    @SerializedName("name")
    private String name;
    @SerializedName("address")
    private String address;
    @SerializedName("cemetery")
    private String cemetery;
    /**
     * born and died stay as the raw strings the server sends; nothing here parses them as dates.
     */
    @SerializedName("born")
    private String born;
    @SerializedName("died")
    private String died;
    @SerializedName("lat")
    private double lat;
    /**
     * Holds the value sent under the key "lang", the same key ApiService fills from its lng
     * parameter.
     */
    @SerializedName("lang")
    private double lang;
    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("image")
    private String image;


    /**
     * Read order must match writeToParcel exactly: id, userId, then the strings, then lat and
     * lang, then createdAt and image. This order differs from the field declarations, so follow
     * writeToParcel, not the field list.
     */
    protected Grave(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        name = in.readString();
        userName = in.readString();
        avatar = in.readString();
        address = in.readString();
        cemetery = in.readString();
        born = in.readString();
        died = in.readString();
        lat = in.readDouble();
        lang = in.readDouble();
        createdAt = in.readString();
        image = in.readString();
    }

    public Grave() {
    }

    public static final Creator<Grave> CREATOR = new Creator<Grave>() {
        @Override
        public Grave createFromParcel(Parcel in) {
            return new Grave(in);
        }

        @Override
        public Grave[] newArray(int size) {
            return new Grave[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBorn() {
        return born;
    }

    public String getCemetery() {
        return cemetery;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDied() {
        return died;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public double getLang() {
        return lang;
    }

    public double getLat() {
        return lat;
    }

    public String getName() {
        return name;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * A new field must go in the same position here and in the Parcel constructor; otherwise every
     * value after it is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeString(name);
        dest.writeString(userName);
        dest.writeString(avatar);
        dest.writeString(address);
        dest.writeString(cemetery);
        dest.writeString(born);
        dest.writeString(died);
        dest.writeDouble(lat);
        dest.writeDouble(lang);
        dest.writeString(createdAt);
        dest.writeString(image);
    }
}

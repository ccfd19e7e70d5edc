/*
 * Checks that each API model survives a parcel intact. roundTrip parses a JSON sample into the
 * model with Gson and writes it to a fresh Parcel. It then rewinds the parcel, rebuilds the model
 * through its CREATOR and compares the rebuilt object's JSON tree with the parsed sample.
 */
package com.calnolia.findgrave;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnolia.findgrave.model.*;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;

public class ModelParcelTest extends AppTestBase {
    private static final Gson GSON = new Gson();
    private static final String STATUS = "{'code':1005,'error':true,'message':'Grave not found.'}";
    private static final String GRAVE = "{'id':7,'user_name':'Ana Cruz','avatar':'http://a/3.png','user_id':3,"
            + "'name':'Jose Rizal','address':'Luneta, Manila','cemetery':'Paco Park','born':'1861-06-19',"
            + "'died':'1896-12-30','lat':14.58,'lang':120.97,'createdAt':'2020-01-02 03:04:05','image':'/uploads/7.jpg'}";
    private static final String USER = "{'id':3,'name':'Ana Cruz','email':'ana@x.ph','facebook_id':'fb9','apiKey':'k3',"
            + "'createdAt':'2020-01-01 00:00:00','upVote':'2','downVote':'1','avatar':'http://a/3.png','status':1}";

    @Test
    public void everyModelPassesWholeThroughAParcel() {
        roundTrip(STATUS, ApiStatus.class, ApiStatus.CREATOR);
        roundTrip("{'status':" + STATUS + "}", ApiResponse.class, ApiResponse.CREATOR);
        roundTrip(GRAVE, Grave.class, Grave.CREATOR);
        roundTrip(USER, User.class, User.CREATOR);
        // GRAVE.replace("7", "8") changes every 7, so the second grave differs in id (8), image
        // path (/uploads/8.jpg) and lang (120.98), and the list holds two graves that can be told
        // apart.
        roundTrip("{'status':" + STATUS + ",'location':[" + GRAVE + "," + GRAVE.replace("7", "8") + "]}",
                GraveListResponse.class, GraveListResponse.CREATOR);
        roundTrip("{'status':" + STATUS + ",'user':" + USER + "}", UserResponse.class, UserResponse.CREATOR);
    }

    private static <T extends Parcelable> void roundTrip(String json, Class<T> type, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        GSON.fromJson(json, type).writeToParcel(parcel, 0);
        // Writing leaves the data position at the end; without this rewind createFromParcel would
        // start reading after everything that was written.
        parcel.setDataPosition(0);
        // Gson leaves null fields out of the tree by default, so the trees match only when every
        // field of the sample comes back with an equal value and no field the sample lacks
        // appears.
        assertEquals(JsonParser.parseString(json), GSON.toJsonTree(creator.createFromParcel(parcel)));
    }
}

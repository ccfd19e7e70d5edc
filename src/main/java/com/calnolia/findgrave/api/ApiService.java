/*
 * Declares the app's Retrofit endpoints, each returning an RxJava Observable of the decoded body
 * as ApiResponse or one of its subtypes. Most calls are form-encoded POSTs, and the two grave
 * uploads are multipart. Callers of authenticated calls pass the Authorization header value as a
 * ready-made string.
 */
package com.calnolia.findgrave.api;

import com.calnolia.findgrave.model.ApiResponse;
import com.calnolia.findgrave.model.GraveListResponse;
import com.calnolia.findgrave.model.UserResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface ApiService {

    /**
     * Registration returns only the status wrapper, while loginByEmail returns a UserResponse that
     * carries the user record.
     */
    @POST("api/v1/register")
    @FormUrlEncoded
    Observable<ApiResponse> register(@Field("email") String email, @Field("name") String name, @Field("avatar") String avatar);

    @POST("api/v1/loginEmail")
    @FormUrlEncoded
    Observable<UserResponse> loginByEmail(@Field("email") String email);


    /**
     * offset and limit go out unchanged as form fields; for example, offset 20 with limit 10 names
     * the third block of ten.
     */
    @POST("api/v1/locationByUser")
    @FormUrlEncoded
    Observable<GraveListResponse> getLocationsByUser(@Header("Authorization") String auth, @Field("user_id") int userId, @Field("offset") int off, @Field("limit") int limit);



    /**
     * Uses the same paging fields as getLocationsByUser, plus the free-text query.
     */
    @POST("api/v1/searchGrave")
    @FormUrlEncoded
    Observable<GraveListResponse> searchGraves(@Header("Authorization") String auth, @Field("user_id") int userId, @Field("offset") int off, @Field("limit") int limit, @Field("query") String query);


    /**
     * This call carries no Authorization header. The lng argument is sent under the form key
     * "lang", the same key Grave reads back. The radius is an int.
     */
    @POST("api/v1/locationByLatLangRadius")
    @FormUrlEncoded
    Observable<GraveListResponse> getLocationsByLatLngRadius(@Field("lat") double lat, @Field("lang") double lng, @Field("radius") int radius, @Field("offset") int offset, @Field("limit") int limit);

    @Multipart
    @POST("api/v1/addGrave")
    Observable<ApiResponse> addGrave(@Header("Authorization") String auth,
                            @Part("name") RequestBody name,
                            @Part("cemetery") RequestBody cemetery,
                            @Part("born") RequestBody born,
                            @Part("died") RequestBody died,
                            @Part("address") RequestBody address,
                            @Part("lat") RequestBody lat,
                            @Part("lang") RequestBody lang,
                            @Part("user_id") RequestBody userId,
                            @Part("user_name") RequestBody userName,
                            @Part("user_avatar") RequestBody avatar,
                            @Part MultipartBody.Part image);


    /**
     * Sends the same named parts as addGrave, minus the image, to a separate endpoint.
     */
    @Multipart
    @POST("api/v1/addGraveNoPhoto")
    Observable<ApiResponse> addGraveWithoutPhoto(@Header("Authorization") String auth,
                                                 @Part("name") RequestBody name,
                                                 @Part("cemetery") RequestBody cemetery,
                                                 @Part("born") RequestBody born,
                                                 @Part("died") RequestBody died,
                                                 @Part("address") RequestBody address,
                                                 @Part("lat") RequestBody lat,
                                                 @Part("lang") RequestBody lang,
                                                 @Part("user_id") RequestBody userId,
                                                 @Part("user_name") RequestBody userName,
                                                 @Part("user_avatar") RequestBody avatar);


    /**
     * Form-encoded report that ties a message to a user id and a grave id.
     */
    @POST("api/v1/report")
    @FormUrlEncoded
    Observable<ApiResponse> reportGrave(@Header("Authorization") String auth, @Field("user_id") int userId, @Field("grave_id") int graveId,
                               @Field("message") String message);


    /**
     * Sends an HTTP DELETE to the grave path with graveId filled into {id}. The reply is only the
     * status wrapper.
     */
    @DELETE("api/v1/grave/{id}")
    Observable<ApiResponse> getGrave(@Header("Authorization") String auth, @Path("id") int graveId);

}

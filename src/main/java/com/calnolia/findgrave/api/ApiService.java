package com.calnolia.findgrave.api;

import com.calnolia.findgrave.model.ApiResponse;
import com.calnolia.findgrave.model.GraveListResponse;
import com.calnolia.findgrave.model.UserResponse;

import k.a.e;

import n.d0;
import n.z;

import app.annotations.a;
import app.annotations.b;
import app.annotations.d;
import app.annotations.h_2;
import app.annotations.j_2;
import app.annotations.m_2;
import app.annotations.o_2;
import app.annotations.q;

public interface ApiService {

    @m_2("api/v1/register")
    @d
    e<ApiResponse> register(@b("email") String email, @b("name") String name, @b("avatar") String avatar);

    @m_2("api/v1/loginEmail")
    @d
    e<UserResponse> loginByEmail(@b("email") String email);


    @m_2("api/v1/locationByUser")
    @d
    e<GraveListResponse> getLocationsByUser(@h_2("Authorization") String auth, @b("user_id") int userId, @b("offset") int off, @b("limit") int limit);



    @m_2("api/v1/searchGrave")
    @d
    e<GraveListResponse> searchGraves(@h_2("Authorization") String auth, @b("user_id") int userId, @b("offset") int off, @b("limit") int limit, @b("query") String query);


    @m_2("api/v1/locationByLatLangRadius")
    @d
    e<GraveListResponse> getLocationsByLatLngRadius(@b("lat") double lat, @b("lang") double lng, @b("radius") int radius, @b("offset") int offset, @b("limit") int limit);

    @j_2
    @m_2("api/v1/addGrave")
    e<ApiResponse> addGrave(@h_2("Authorization") String auth,
                            @o_2("name") d0 name,
                            @o_2("cemetery") d0 cemetery,
                            @o_2("born") d0 born,
                            @o_2("died") d0 died,
                            @o_2("address") d0 address,
                            @o_2("lat") d0 lat,
                            @o_2("lang") d0 lang,
                            @o_2("user_id") d0 userId,
                            @o_2("user_name") d0 userName,
                            @o_2("user_avatar") d0 avatar,
                            @o_2 z.c image);


    @j_2
    @m_2("api/v1/addGraveNoPhoto")
    e<ApiResponse> addGraveWithoutPhoto(@h_2("Authorization") String auth,
                                                 @o_2("name") d0 name,
                                                 @o_2("cemetery") d0 cemetery,
                                                 @o_2("born") d0 born,
                                                 @o_2("died") d0 died,
                                                 @o_2("address") d0 address,
                                                 @o_2("lat") d0 lat,
                                                 @o_2("lang") d0 lang,
                                                 @o_2("user_id") d0 userId,
                                                 @o_2("user_name") d0 userName,
                                                 @o_2("user_avatar") d0 avatar);


    @m_2("api/v1/report")
    @d
    e<ApiResponse> reportGrave(@h_2("Authorization") String auth, @b("user_id") int userId, @b("grave_id") int graveId,
                               @b("message") String message);


    @a("api/v1/grave/{id}")
    e<ApiResponse> getGrave(@h_2("Authorization") String auth, @q("id") int graveId);

}

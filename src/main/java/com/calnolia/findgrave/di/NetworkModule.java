package com.calnolia.findgrave.di;

import com.calnolia.findgrave.api.ApiService;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class NetworkModule {
    /**
     * The API host. The system property findgrave.api.url (no trailing slash) points it, and the
     * grave-photo URLs built from it, at another server such as the stand-in on this machine.
     */
    public static String baseUrl() {
        return System.getProperty("findgrave.api.url", "https://graves.example");
    }

    /**
     * Every call makes a new instance; nothing in this module keeps one.
     */
    HttpLoggingInterceptor provideLoggingInterceptor(){
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Log full request and response bodies
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        return logging;
    }

    OkHttpClient provideOkHttpClient(HttpLoggingInterceptor interceptor){
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(interceptor);
        return httpClient.build();
    }

    Retrofit provideRetrofit(OkHttpClient okHttpClient){
        // Fixed here rather than injected, so every object this module builds points at the same
        // host.
        String url = baseUrl();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setLenient();
        Gson gson = gsonBuilder.create();

        // Base URL, Gson converter, call adapter and the shared HTTP client
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(url);
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.client(okHttpClient);
        return builder.build();
    }

    ApiService provideApiService(Retrofit retrofit){
        return retrofit.create(ApiService.class);
    }

}

package com.calnolia.findgrave.di;

import com.calnolia.findgrave.api.ApiService;

import n.a0;

public class NetworkModule {
    /**
     * Every call makes a new instance; nothing in this module keeps one.
     */
    n.j0.a provideLoggingInterceptor(){
        n.j0.a logging = new n.j0.a();
        // Log full request and response bodies
        logging.d(n.j0.a.a_2.BODY);
        return logging;
    }

    a0 provideOkHttpClient(n.j0.a interceptor){
        a0.a httpClient = new a0.a();
            httpClient.a(interceptor);
        return httpClient.b();
    }

    p.s provideRetrofit(a0 okHttpClient){
        // Fixed here rather than injected, so every object this module builds points at the same
        // host.
        String url = "https://graves.example";
        i.a.c.g_2 gsonBuilder = new i.a.c.g_2();
        gsonBuilder.c();
        i.a.c.f_2 gson = gsonBuilder.b();

        // Base URL, Gson converter, call adapter and the shared HTTP client
        p.s.b builder = new p.s.b();
        builder.c(url);
        builder.b(p.y.a.a.f(gson));
        builder.a(p.x.a.h_2.d());
        builder.g(okHttpClient);
        return builder.e();
    }

    ApiService provideApiService(p.s retrofit){
        return retrofit.b(ApiService.class);
    }

}

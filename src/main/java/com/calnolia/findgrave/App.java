package com.calnolia.findgrave;

import android.app.Application;
import android.content.Context;

import com.calnolia.findgrave.di.AppModule;
import com.calnolia.findgrave.di.component.AppComponent;
import com.calnolia.findgrave.di.component.AppComponentImpl;

/**
 * Builds the app-wide component once and keeps the application Context for classes that have no
 * other way to reach it.
 */
public class App extends Application {

    public static Context context;

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        appComponent = AppComponentImpl.builder().setAppModule(new AppModule(this)).build();
        appComponent.injectApp(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}

/*
 * Holds no state; the constructor accepts an Application and discards it.
 */
package com.calnolia.findgrave.di;

import android.app.Application;

public class AppModule {
    public AppModule(Application mApplication){ }

}

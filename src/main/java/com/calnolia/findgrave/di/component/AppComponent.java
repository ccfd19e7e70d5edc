/*
 * Application-level component contract: inject the App and expose the shared ApiService.
 */
package com.calnolia.findgrave.di.component;

import com.calnolia.findgrave.App;
import com.calnolia.findgrave.api.ApiService;

public interface AppComponent {

    void injectApp(App application);
    ApiService getCache();

}

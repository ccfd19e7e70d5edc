/* Stand-in for Mobile Ads' OnInitializationCompleteListener (play-services-ads): same one-method interface. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}

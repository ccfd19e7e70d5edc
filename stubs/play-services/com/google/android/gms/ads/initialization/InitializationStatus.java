/* Stand-in for Mobile Ads' InitializationStatus (play-services-ads): an empty token; there are no ad adapters here. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}

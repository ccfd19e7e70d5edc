/* Stand-in for Play services' Api (play-services-base): a plain token for GoogleApiClient.Builder.addApi. */
package com.google.android.gms.common.api;

public final class Api<O> {
}

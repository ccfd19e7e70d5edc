/* Stand-in for Play services' Api (play-services-base): a plain named token for GoogleApiClient.Builder.addApi. */
package com.google.android.gms.common.api;

public final class Api<O> {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

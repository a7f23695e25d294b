/* Stand-in for Google Play services' Api (not served by any registry): only names an API for GoogleApiClient.Builder.addApi. */
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

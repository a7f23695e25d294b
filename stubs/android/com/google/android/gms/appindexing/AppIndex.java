/* Stand-in for Google app indexing's AppIndex (not served by any registry): only the API token; nothing is indexed. */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {

    public static final Api API = new Api("AppIndex.API");

    private AppIndex() {
    }
}

// Stand-in for the AMap search SDK (not served by any registry here): the answer codes of its offline searches.
package com.amap.api.services.core;

public final class ServiceState {
    /** The code the search listeners treat as success. */
    public static final int CODE_SUCCESS = 1000;
    /** No search service can be reached from here. */
    public static final int CODE_SERVICE_UNAVAILABLE = 1804;

    private ServiceState() {
    }
}

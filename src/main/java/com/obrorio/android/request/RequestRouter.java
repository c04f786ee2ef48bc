/*
 * setConfig stores a RequestConfig, which is an empty nested holder class.
 */
package com.obrorio.android.request;

public final class RequestRouter {
    private RequestConfig requestConfig;

    public void setConfig(RequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    public static final class RequestConfig {
    }
}

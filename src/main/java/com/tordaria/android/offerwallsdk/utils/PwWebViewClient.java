/*
 * Forwards WebView page events to one optional LoadingListener and keeps app-store links out of
 * the WebView. For market: URLs, and for play.google.com URLs that have a store path segment, it
 * hands the URI to onSpecialLinks and returns true so the WebView does not load it. Every other
 * URL loads normally, and a null listener simply silences the callbacks.
 */
package com.tordaria.android.offerwallsdk.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PwWebViewClient extends WebViewClient {

    private static final String SCHEME_MARKET = "market";

    private static final String URL_HTTP_GOOGLE_PLAY = "play.google.com";

    private static final String URL_HTTP_GOOGLE_PLAY_PATH_1 = "store";

    private LoadingListener loadingListener;

    public PwWebViewClient(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public LoadingListener getLoadingListener() {
        return loadingListener;
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (loadingListener != null) {
            loadingListener.onStartLoading(this);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (loadingListener != null) {
            loadingListener.onStopLoading(this);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Only this older String-based error overload is handled.
        if (loadingListener != null) {
            loadingListener.onReceivedError(this);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView that the host handles the URL and that it should not
        // load the page itself.
        return shouldOverrideUrl(url);
    }

    private boolean shouldOverrideUrl(String url) {
        boolean result = false;
        try {
            Uri uri = Uri.parse(url);
            // A URL with no scheme gives a null scheme, and the resulting exception is caught, so
            // the method returns false.
            if (uri.getScheme().equals(SCHEME_MARKET)) {
                result = true;
                if (loadingListener != null) {
                    loadingListener.onSpecialLinks(uri);
                }
            } else if (uri.getHost().equals(URL_HTTP_GOOGLE_PLAY) && uri.getPathSegments() != null) {
                for (String path : uri.getPathSegments()) {
                    if (path.equals(URL_HTTP_GOOGLE_PLAY_PATH_1)) {
                        result = true;
                        if (loadingListener != null) {
                            loadingListener.onSpecialLinks(uri);
                        }
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
            // URLs without scheme or host are left to the WebView
        }
        return result;
    }

    /**
     * Each loading callback gets the client that raised it, so one listener can serve several
     * clients.
     */
    public interface LoadingListener {
        void onStartLoading(WebViewClient client);

        void onStopLoading(WebViewClient client);

        void onReceivedError(WebViewClient client);

        void onSpecialLinks(Uri uri);
    }
}

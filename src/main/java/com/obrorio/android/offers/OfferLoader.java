/*
 * load() builds the offer wall URL from Const.URL_OFFERWALL, adding the app id and the session
 * manager's user id as query parameters, stores it, and then notifies the listener. isLoaded,
 * getUrl and open all read that stored URL, so they depend on load having run first.
 */
package com.obrorio.android.offers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.galvatia.plsdk.RewardsCenterActivity;
import com.obrorio.android.session.SessionManager;
import com.tordaria.android.offerwallsdk.utils.Const;

/**
 * Builds the offer wall URL for the app and the user, and opens it in the rewards center.
 */
public final class OfferLoader {
    private Activity activity;
    private SessionManager sessionManager;
    private volatile Listener listener;
    private volatile String url;

    public OfferLoader(Activity activity, SessionManager sessionManager) {
        this.activity = activity;
        this.sessionManager = sessionManager;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load(String appId) {
        // Each call rebuilds the URL from the base constant, so a later load replaces the earlier
        // URL instead of adding more parameters.
        this.url = Uri.parse(Const.URL_OFFERWALL).buildUpon()
                .appendQueryParameter(Const.Parameters.KEY, appId)
                .appendQueryParameter(Const.Parameters.UID, this.sessionManager.getUserId())
                .build().toString();
        // The listener runs on the thread that called load, after url is set, so isLoaded() is
        // already true inside the callback.
        if (this.listener != null) {
            this.listener.onOffersLoaded();
        }
    }

    public boolean isLoaded() {
        return this.url != null;
    }

    public String getUrl(String widget) {
        // Returns the stored URL unchanged when no widget is given, and null before load.
        if (this.url == null || widget == null) {
            return this.url;
        }
        // Adds the widget on a fresh builder, so the stored URL is not changed; for example, the
        // id level_up yields the loaded URL plus a WIDGET parameter with the value level_up.
        return Uri.parse(this.url).buildUpon().appendQueryParameter(Const.Parameters.WIDGET, widget).build().toString();
    }

    public void open() {
        // Starts RewardsCenterActivity through the stored activity with the URL as intent data;
        // RewardsManager.open calls this only after isLoaded() is true.
        this.activity.startActivity(new Intent(this.activity, RewardsCenterActivity.class).setData(Uri.parse(this.url)));
    }

    public interface Listener {
        void onOffersLoaded();
    }
}

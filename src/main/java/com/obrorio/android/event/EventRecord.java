/*
 * Carries an event's id and listener, plus its JSON data and the collaborators that initialize()
 * stores. initialize() stores everything first, then asks the listener whether the event is
 * allowed. If it is, initialize() reports start, an optional offer wall URL for this id, and
 * completion, in that order and all on the calling thread. getParent() returns null once the
 * handle is no longer reachable elsewhere.
 */
package com.obrorio.android.event;

import com.obrorio.android.configuration.EventConfig;
import com.obrorio.android.log.Log;
import com.obrorio.android.offers.OfferLoader;
import com.obrorio.android.rewards.RewardsManager;
import com.obrorio.android.storage.ClientInfo;
import com.obrorio.android.tracking.ResponseHandler;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * An event by its name. Its parent (the wrapper handed to the caller) is held weakly.
 */
public final class EventRecord {
    private final String id;
    private final EventListener listener;
    private volatile String dataJson;
    /**
     * Starts as an empty reference, so getParent() returns null until setParent is called.
     */
    private volatile WeakReference<Object> parent = new WeakReference<>(null);
    private OfferLoader offerLoader;
    private ClientInfo clientInfo;
    private ResponseHandler responseHandler;
    private EventConfig eventConfig;
    private RewardsManager rewardsManager;
    private final Log log = Log.getDefault().forOwner(this);

    public EventRecord(String id, EventListener listener) {
        this.id = id;
        this.listener = listener;
    }

    public String getId() {
        return this.id;
    }

    public String getDataJson() {
        return this.dataJson;
    }

    public void logMessage(String message) {
        // Goes through Log.debug, so the line is printed only when the log level is DEBUG or
        // lower; it is hidden at the default INFO level.
        this.log.debug(this.id + ": " + message);
    }

    public Object getParent() {
        return this.parent.get();
    }

    public void setParent(Object parent) {
        // Each call replaces the reference, so only the latest parent is kept.
        this.parent = new WeakReference<>(parent);
    }

    /**
     * Asks the listener whether the event is allowed, then tells it the event started, its offer
     * wall URL once the offers are loaded, and that it completed.
     */
    public void initialize(JSONObject data, OfferLoader offerLoader, ClientInfo clientInfo, ResponseHandler responseHandler, EventConfig eventConfig, RewardsManager rewardsManager) {
        // data must be non-null, because toString is called on it before any check.
        this.dataJson = data.toString();
        this.offerLoader = offerLoader;
        this.clientInfo = clientInfo;
        this.responseHandler = responseHandler;
        this.eventConfig = eventConfig;
        this.rewardsManager = rewardsManager;
        // Fields are stored before the permission check, so a rejected event still keeps its data
        // and collaborators, but none of the start, URL or completion callbacks fire.
        if (!this.listener.isEventAllowed(this)) {
            this.logMessage("not allowed by the listener");
            return;
        }
        this.listener.onEventStarted(this);
        // The URL is the loader's URL with this id added as the widget parameter. It is null when
        // the loader is null or has not loaded yet; onEventUrl is then skipped, but
        // onEventCompleted still fires.
        String url = offerLoader != null ? offerLoader.getUrl(this.id) : null;
        if (url != null) {
            this.listener.onEventUrl(this, url);
        }
        this.listener.onEventCompleted(this);
    }

    public interface EventListener {
        void onEventUrl(EventRecord event, String url);

        boolean isEventAllowed(EventRecord event);

        void onEventStarted(EventRecord event);

        void onEventCompleted(EventRecord event);
    }
}

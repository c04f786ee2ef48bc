/*
 * Derives rewards readiness only from the offer loader: isReady() is true once the loader has a
 * URL. setRewardsListener stores the listener and, if offers are already loaded, calls it at once
 * on the calling thread. open() launches the offer wall only when ready and otherwise logs a
 * warning. The other constructor arguments are only stored.
 */
package com.obrorio.android.rewards;

import com.obrorio.android.EventSender;
import com.obrorio.android.configuration.ConfigManager;
import com.obrorio.android.event.EventRecord;
import com.obrorio.android.log.Log;
import com.obrorio.android.offers.OfferLoader;
import com.obrorio.android.request.RequestRouter;
import com.obrorio.android.storage.ClientInfo;
import com.obrorio.android.tracking.ResponseHandler;

public final class RewardsManager {
    private RequestRouter.RequestConfig requestConfig;
    private EventSender eventSender;
    private ClientInfo clientInfo;
    private OfferLoader offerLoader;
    private ResponseHandler responseHandler;
    private EventRecord.EventListener eventListener;
    private ConfigManager configManager;
    private volatile RewardsListener rewardsListener;
    private final Log log = Log.getDefault().forOwner(this);

    public RewardsManager(RequestRouter.RequestConfig requestConfig, EventSender eventSender, ClientInfo clientInfo, OfferLoader offerLoader, ResponseHandler responseHandler, EventRecord.EventListener eventListener, ConfigManager configManager) {
        this.requestConfig = requestConfig;
        this.eventSender = eventSender;
        this.clientInfo = clientInfo;
        this.offerLoader = offerLoader;
        this.responseHandler = responseHandler;
        this.eventListener = eventListener;
        this.configManager = configManager;
    }

    /**
     * A listener set when the rewards are already ready hears it at once.
     */
    public void setRewardsListener(RewardsListener rewardsListener) {
        this.rewardsListener = rewardsListener;
        // For example, if load() already ran, isReady() is true and the new listener is called
        // before the setter returns; a null listener only clears the field.
        if (rewardsListener != null && this.isReady()) {
            rewardsListener.onRewardsReady();
        }
    }

    public boolean isReady() {
        return this.offerLoader.isLoaded();
    }

    public void open() {
        // Checking readiness first means OfferLoader.open is never reached without a URL.
        if (this.isReady()) {
            this.offerLoader.open();
        } else {
            this.log.warn("rewards are not ready yet, skip open()");
        }
    }

    public interface RewardsListener {
        void onRewardsReady();
    }
}

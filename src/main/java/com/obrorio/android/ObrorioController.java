/*
 * Wires the SDK's components together and hands out event objects. initAppWithSessionId must run
 * first: it builds the stores, queue, managers and routers that most other public methods read,
 * sets the session id, and schedules a startup task through a TaskRunner. createEvent turns a name
 * and a data map into JSON text. If a still-referenced record with the same name and text is in
 * the weak cachedEvents list, createEvent returns its wrapper; otherwise it builds a new record,
 * initializes it on the pool through EventDispatchTask and records the wrapper in eventsById. All
 * event callbacks pass through one DelegatingListener, so the app's listener can be swapped at any
 * time, and shutdown stops the components and closes storage only when asked to.
 */
package com.obrorio.android;

import android.app.Activity;

import com.obrorio.android.adcolony.AdColonyAdapter;
import com.obrorio.android.analytics.Analytics;
import com.obrorio.android.configuration.ConfigDefaults;
import com.obrorio.android.configuration.ConfigManager;
import com.obrorio.android.configuration.ConfigProvider;
import com.obrorio.android.configuration.ConfigSnapshot;
import com.obrorio.android.event.EventRecord;
import com.obrorio.android.hyprmx.HyprMxAdapter;
import com.obrorio.android.lifecycle.ActivityTracker;
import com.obrorio.android.lifecycle.SessionIdStore;
import com.obrorio.android.log.Log;
import com.obrorio.android.log.LogConfig;
import com.obrorio.android.offers.OfferLoader;
import com.obrorio.android.queue.EventManager;
import com.obrorio.android.queue.EventQueue;
import com.obrorio.android.request.RequestRouter;
import com.obrorio.android.rewards.RewardsManager;
import com.obrorio.android.session.SessionManager;
import com.obrorio.android.status.StatusChecker;
import com.obrorio.android.storage.CacheStore;
import com.obrorio.android.storage.ClientInfo;
import com.obrorio.android.storage.PreferenceStore;
import com.obrorio.android.tracking.ResponseHandler;
import com.obrorio.android.tracking.TrackingManager;
import com.obrorio.android.util.ActivityHelper;
import com.obrorio.android.util.Digest;
import com.obrorio.android.util.NetworkMonitor;
import com.obrorio.android.util.TaskRunner;
import com.obrorio.android.util.ThreadPool;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class ObrorioController {

    private static String sdkVersion = "sdk.android.3.2016110";

    /**
     * Null until initAppWithSessionId runs. setRewardsListener and isRewardsReady check for that,
     * while openRewards relies on it being set.
     */
    protected RewardsManager rewardsManager;

    /**
     * Fields from here to the adapters are assigned in initAppWithSessionId and stay null before
     * it. They are package-private so that helper tasks such as EventDispatchTask can read them
     * straight from the controller.
     */
    Activity activity;
    private RequestRouter.RequestConfig requestConfig;
    ClientInfo clientInfo;
    private PreferenceStore preferenceStore;
    private CacheStore cacheStore;
    EventManager eventManager;
    private ActivityTracker.AdapterStore adapterStore;
    StatusChecker statusChecker;
    EventQueue eventQueue;
    EventSender eventSender;
    RequestRouter requestRouter;
    NetworkMonitor networkMonitor;
    SessionManager sessionManager;
    ConfigManager configManager;
    OfferLoader offerLoader;
    Analytics analytics;
    TrackingManager trackingManager;
    ResponseHandler responseHandler;
    ActivityTracker activityTracker;
    /**
     * Volatile so that a write from the caller's thread is seen by other threads. Each adapter is
     * set back to null when it reports its SDK as unavailable, and every use checks for that null.
     */
    volatile AdColonyAdapter adColonyAdapter;
    volatile HyprMxAdapter hyprMxAdapter;

    /**
     * Built with defaults at construction, so the session-id accessors work even before initApp.
     * EventDispatchTask asks it for each event's config.
     */
    ConfigProvider configProvider = new ConfigProvider(new ConfigDefaults());
    ConfigSnapshot configSnapshot = null;

    /**
     * Registered with configManager during init and also called there once directly with the
     * current config.
     */
    private ConfigManager.ConfigListener configListener = new ConfigChangeListener(this);

    /**
     * Holds weak references to event records, filled by cacheEvent after a record is initialized
     * and guarded by this. Entries whose record has been collected are pruned during createEvent's
     * scan.
     */
    LinkedList cachedEvents = new LinkedList();
    /**
     * Maps a record id to a weak reference to the ObrorioEvent wrapper returned for it. It is
     * written under the instance lock, and a later record with the same id replaces the entry.
     */
    HashMap eventsById = new HashMap();

    volatile RewardsManager.RewardsListener rewardsListener;

    /**
     * Set to true before any component is built. An init that throws partway therefore stays
     * marked done, and a later initApp call is ignored.
     */
    private boolean initialized = false;

    Log log = Log.getDefault().forOwner(this);
    /**
     * The single listener given to every EventRecord and to the RewardsManager. setEventListener
     * only swaps its delegate, so records created earlier also reach the new listener.
     */
    private DelegatingListener eventListenerProxy = new DelegatingListener();

    static ThreadPool getExecutor() {
        return ThreadPool.getInstance();
    }

    /**
     * Called by EventDispatchTask on the pool. The list holds weak references, so caching does not
     * keep records alive, and the lock matches the one createEvent holds while scanning.
     */
    synchronized void cacheEvent(EventRecord event) {
        ThreadPool.getInstance().checkThread();
        cachedEvents.add(new WeakReference(event));
    }

    /**
     * Wraps readyCallback in a ReadyCallback together with a new ActivityHelper and TaskRunner for
     * the current activity, then starts the runner with it.
     */
    private void runWhenReady(Runnable readyCallback) {
        ActivityHelper activityHelper = new ActivityHelper(this.activity);
        TaskRunner taskRunner = new TaskRunner(this.activity);
        taskRunner.start(new ReadyCallback(this, activityHelper, taskRunner, readyCallback));
    }

    /**
     * A non-null sessionId always overwrites the stored one. With null, the stored id is kept
     * unless it is empty, and only then is a new one generated.
     */
    private synchronized void initSessionId(String appId, String sessionId) {
        SessionIdStore ids = this.configProvider.getSessionIdStore();
        ids.setAppId(appId);
        if (sessionId == null) {
            String idFromStore = ids.getSessionId();
            if ("".equals(idFromStore)) {
                // no stored sid yet: derive one from a random number and the current time
                String ts = (new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())).format(new Date());
                // nextInt(100000) gives 0 to 99999. For example, 4217 becomes the text "4217",
                // followed by the 14-digit timestamp, and that whole string is hashed.
                String rnd = Integer.toString(new Random().nextInt(100000));
                String newId = Digest.hash(rnd + ts);
                ids.setSessionId(newId);
                this.log.debug("Generated new sid: " + newId);
            }
        } else {
            ids.setSessionId(sessionId);
        }

        this.log.debug("populating sid " + ids.getSessionId());
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Keeps the adapter only if isAvailable is true, then attaches a listener and runs its init on
     * the pool. Otherwise the field is cleared so that null checks skip it.
     */
    private void initHyprMX(Activity activity) {
        hyprMxAdapter = new HyprMxAdapter(activity);
        if (!hyprMxAdapter.isAvailable()) {
            log.warn("HyprMX SDK not found or corrupted, skip Obrorio.initHyprMX()");
            hyprMxAdapter = null;
        } else {
            hyprMxAdapter.setListener(new HyprMxListener(this));
            ThreadPool.getInstance().execute(new HyprMxInitTask(this));
        }
    }

    /**
     * Uses the same derivation as the inline branch of initSessionId: a random number from 0 to
     * 99999 followed by a second-precision timestamp, hashed.
     */
    private static String generateSessionId() {
        String ts = (new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())).format(new Date());
        String rnd = Integer.toString(new Random().nextInt(100000));
        return Digest.hash(rnd + ts);
    }

    /**
     * Every method shares the instance lock, so a delegate swap never lands in the middle of a
     * callback. With no delegate, notifications are dropped and isEventAllowed answers true.
     */
    static final class DelegatingListener implements EventRecord.EventListener {
        private EventRecord.EventListener delegate;

        private DelegatingListener() {
        }

        public final synchronized void setDelegate(EventRecord.EventListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public final synchronized void onEventUrl(EventRecord event, String url) {
            if (this.delegate != null) {
                this.delegate.onEventUrl(event, url);
            }

        }

        @Override
        public final synchronized boolean isEventAllowed(EventRecord event) {
            return this.delegate != null ? this.delegate.isEventAllowed(event) : true;
        }

        @Override
        public final synchronized void onEventStarted(EventRecord event) {
            if (this.delegate != null) {
                this.delegate.onEventStarted(event);
            }

        }

        @Override
        public final synchronized void onEventCompleted(EventRecord event) {
            if (this.delegate != null) {
                this.delegate.onEventCompleted(event);
            }

        }
    }

    /**
     * Returns at once, but a new record is only initialized later on the pool. The wrapper may
     * therefore reach the caller before the record's data and config are set.
     */
    public final ObrorioEvent createEvent(String eventName, Map data) {
        String json;
        this.log.debug("create event " + eventName);
        // Keys must be Strings, because the cast throws otherwise; values are only logged here.
        if (data != null) {
            Iterator entries = data.entrySet().iterator();

            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                this.log.logValue("info[" + (String) entry.getKey() + "]", entry.getValue());
            }
        }

        JSONObject eventData = new JSONObject();
        if (data != null) {
            Iterator entries = data.entrySet().iterator();

            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();

                try {
                    eventData.put((String) entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    // values that JSON cannot hold are skipped
                }
            }
            // This text, together with the name, is what the cache scan compares with each
            // record's getDataJson.
            json = eventData.toString();
        } else {
            // A null map gives "{}", the same text an empty JSONObject prints, so a null map and
            // an empty map match the same cached record.
            json = "{}";
        }

        // reuse a still referenced event with the same name and data
        synchronized (this) {
            Iterator iterator = this.cachedEvents.iterator();

            while (iterator.hasNext()) {
                EventRecord event = (EventRecord) ((WeakReference) iterator.next()).get();
                if (event == null) {
                    iterator.remove();
                }
                // A record is only in the list after its EventDispatchTask has run. Two quick
                // calls such as createEvent("x", null) can therefore still build two records,
                // while a later call finds the first one.
                if (event != null && event.getId().equals(eventName) && event.getDataJson().equals(json)) {
                    event.logMessage("retrieved event from cache");
                    this.log.debug("retrieved " + eventName + " from cache");
                    ObrorioEvent parent = (ObrorioEvent) event.getParent();
                    // A cached record may have lost its wrapper. In that case a new ObrorioEvent
                    // wraps the same record.
                    if (parent == null) {
                        this.log.debug("created new parent for " + event.getId());
                        parent = new ObrorioEvent(event);
                    }

                    return parent;
                }
            }
        }

        // The new record reports through the proxy, so the app's current listener receives its
        // callbacks.
        EventRecord eventRecord = new EventRecord(eventName, this.eventListenerProxy);
        ThreadPool.getInstance().execute(new EventDispatchTask(this, eventRecord, eventData, eventName));
        ObrorioEvent result = new ObrorioEvent(eventRecord);
        synchronized (this) {
            // Only a weak reference is stored, so this map does not keep the wrapper alive.
            this.eventsById.put(eventRecord.getId(), new WeakReference(result));
        }
        return result;
    }

    /**
     * trackingManager is given the adapter field once, during initAppWithSessionId. If this runs
     * later, trackingManager still holds the value the field had at init time.
     */
    public final void initAdColony(Activity activity) {
        this.adColonyAdapter = new AdColonyAdapter(activity);
        if (!this.adColonyAdapter.isAvailable()) {
            this.log.warn("AdColony SDK not found or corrupted, skip Obrorio.initAdColony()");
            this.adColonyAdapter = null;
        } else {
            this.adColonyAdapter.setListener(new AdColonyListener(this));
            ThreadPool.getInstance().execute(new AdColonyInitTask(this));
        }
    }

    public final void initApp(Activity activity, String appId) {
        this.initAppWithSessionId(activity, appId, null);
    }

    /**
     * Any Throwable, including one thrown by a component constructor, is logged and swallowed.
     * Fields not yet assigned stay null.
     */
    public final void initAppWithSessionId(final Activity activity, final String appId, final String sessionId) {
        try {
            this.log.debug("initApp appId=" + appId + " sid=" + sessionId);
            if (this.initialized) {
                this.log.warn("initApp() has been already called, ignore");
            } else {
                this.initialized = true;
                // The pool is started before anything posts to it, such as HyprMxInitTask below
                // and the tasks from createEvent.
                ThreadPool.getInstance().start();
                this.activity = activity;
                this.requestConfig = new RequestRouter.RequestConfig();
                this.clientInfo = new ClientInfo();
                this.preferenceStore = new PreferenceStore(activity);
                this.cacheStore = new CacheStore(activity);
                // The queue persists through the cache store's storage, which shutdown flushes and
                // closes only when the session has ended.
                this.eventQueue = new EventQueue(this.clientInfo, this.cacheStore, this.cacheStore.getStorage());
                this.eventManager = new EventManager(activity, this.eventQueue);
                this.trackingManager = new TrackingManager(activity, this.clientInfo, this.eventManager);
                // The adapter values are read at this moment. An adapter that is ready later, such
                // as the HyprMX one created below, is handed on by its listener.
                this.trackingManager.setAdColonyAdapter(this.adColonyAdapter);
                this.trackingManager.setHyprMxAdapter(this.hyprMxAdapter);
                this.clientInfo.setListener(new ClientInfoListener(this));
                this.sessionManager = new SessionManager(this.clientInfo, this.preferenceStore);
                this.eventSender = new EventSender(this.eventManager);
                this.configManager = new ConfigManager(this.requestConfig, this.sessionManager, this.preferenceStore);
                this.statusChecker = new StatusChecker(this.configManager, this.sessionManager);
                this.offerLoader = new OfferLoader(activity, this.sessionManager);
                this.responseHandler = new ResponseHandler(this.eventSender);
                // rewardsManager shares requestConfig, eventSender, clientInfo, offerLoader and
                // responseHandler with the parts built above. It is given the listener proxy
                // instead of a fixed listener.
                this.rewardsManager = new RewardsManager(this.requestConfig, this.eventSender, this.clientInfo, this.offerLoader, this.responseHandler, this.eventListenerProxy, this.configManager);
                this.adapterStore = new ActivityTracker.AdapterStore(activity);
                this.activityTracker = new ActivityTracker(this.adapterStore, activity);
                this.requestRouter = new RequestRouter();
                this.requestRouter.setConfig(this.requestConfig);
                this.analytics = new Analytics();
                this.configManager.addListener(this.configListener);
                // Called directly after registering so that components get the current config
                // without waiting for a change.
                this.configListener.onConfigChanged(this.configManager.getConfig(), null, null);
                this.offerLoader.setListener(new OfferLoaderListener(this));
                // The session id is in place before StartupTask is scheduled below.
                this.initSessionId(appId, sessionId);
                Runnable task = new StartupTask(this);
                ActivityHelper activityHelper = new ActivityHelper(this.activity);
                TaskRunner taskRunner = new TaskRunner(this.activity);
                taskRunner.start(new ReadyCallback(this, activityHelper, taskRunner, task));
                this.hyprMxAdapter = new HyprMxAdapter(activity);
                if (!this.hyprMxAdapter.isAvailable()) {
                    this.log.warn("HyprMX SDK not found or corrupted, skip Obrorio.initHyprMX()");
                    this.hyprMxAdapter = null;
                } else {
                    this.hyprMxAdapter.setListener(new HyprMxListener(this));
                    // The adapter's init runs on the pool, so initApp returns without waiting for
                    // it.
                    ThreadPool.getInstance().execute(new HyprMxInitTask(this));
                }
            }
        } catch (Throwable error) {
            this.log.error(error);
        }

    }

    /**
     * Works before initApp, because the proxy is created together with the controller.
     */
    public final void setEventListener(EventRecord.EventListener eventListener) {
        this.eventListenerProxy.setDelegate(eventListener);
    }

    /**
     * The listener is also kept in the volatile field. Before init the call only logs a warning
     * and the listener is not stored.
     */
    public final void setRewardsListener(RewardsManager.RewardsListener rewardsListener) {
        if (this.rewardsManager != null) {
            this.rewardsListener = rewardsListener;
            this.rewardsManager.setRewardsListener(rewardsListener);
        } else {
            this.log.warn("cannot set rewardsListener, call initApp() first");
        }

    }

    /**
     * Overwrites the stored id as given, without the generation step initSessionId does for a null
     * id.
     */
    public final synchronized void setSessionId(String sessionId) {
        this.configProvider.getSessionIdStore().setSessionId(sessionId);
    }

    /**
     * Each component is null-checked, so this can run before init or after an init that failed
     * partway.
     */
    public final void shutdown(boolean isSessionEnded) {
        // Index 0 is shutdown's own frame, so index 2 is the caller of whoever called shutdown.
        this.log.debug("ObroRio shutdown by " + (new Exception("trace")).getStackTrace()[2]);
        if (this.configManager != null) {
            this.configManager.stop();
        }

        if (this.activityTracker != null) {
            this.activityTracker.stop();
        }

        if (ThreadPool.getInstance() != null) {
            ThreadPool.getInstance().shutdown();
        }

        // When the session has not ended, the preference and cache stores stay open and are not
        // flushed.
        if (isSessionEnded) {
            if (this.preferenceStore != null) {
                this.preferenceStore.flush();
                this.preferenceStore.close();
            }

            if (this.cacheStore != null) {
                this.cacheStore.flush();
                this.cacheStore.close();
            }
        }

    }

    public final String getUserId() {
        return this.configProvider.getSessionIdStore().getUserId();
    }

    public final void setAdColonyActivity(Activity activity) {
        if (this.adColonyAdapter != null) {
            this.adColonyAdapter.setActivity(activity);
        }

    }

    public final void setAdColonyCustomId(String customId) {
        if (this.adColonyAdapter != null) {
            this.adColonyAdapter.setCustomId(customId);
        } else {
            this.log.warn("AdColony SDK not found or corrupted, skip Obrorio.setAdColonyUserCustomId()");
        }

    }

    /**
     * Log.setConfig is static, so the level change is not limited to this controller. VERBOSE lets
     * the debug line below through.
     */
    public final void setVerbose(boolean isVerbose) {
        LogConfig logConfig = new LogConfig(null);
        logConfig.setLevel(isVerbose ? android.util.Log.VERBOSE : android.util.Log.INFO);
        Log.setConfig(logConfig);
        if (isVerbose) {
            this.log.debug("verbosity - ON");
        } else {
            this.log.info("verbosity - OFF");
        }

    }

    public final synchronized String getSessionId() {
        return this.configProvider.getSessionIdStore().getSessionId();
    }

    /**
     * Gives false before init instead of throwing.
     */
    public final boolean isRewardsReady() {
        return this.rewardsManager != null && this.rewardsManager.isReady();
    }

    /**
     * Requires initAppWithSessionId to have set rewardsManager.
     */
    public final void openRewards() {
        this.rewardsManager.open();
    }

    /**
     * Does nothing when no adapter is available.
     */
    public final void onAdColonyPause() {
        if (this.adColonyAdapter != null) {
            this.adColonyAdapter.pause();
        }

    }

    public final Set getSessionKeys() {
        return this.configProvider.getKeys();
    }
}

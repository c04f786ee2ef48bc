/*
 * Exercises ObrorioController under Robolectric against a resumed Activity. It covers one-time
 * initialization and its logging, session and user ids, the event cache and its listener, rewards
 * readiness, the rewards screen's web view, handing ad adapters to tracking, and verbose logging.
 * Much of the controller's work goes through the shared ThreadPool singleton and the main looper,
 * so tests call settle() before checking what that work produced. Each test gets a new controller,
 * and tearDown shuts it down without ending the session.
 */
package com.obrorio.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.adcolony.sdk.AdColony;
import com.galvatia.plsdk.R;
import com.galvatia.plsdk.RewardsCenterActivity;
import com.hyprmx.android.sdk.HyprMX;
import com.obrorio.android.event.EventRecord;
import com.obrorio.android.util.ThreadPool;
import com.tordaria.android.offerwallsdk.utils.Const;
import com.tordaria.android.offerwallsdk.utils.PwWebViewClient;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ObrorioControllerTest {
    /**
     * setup() takes the activity through create, start and resume, so it is not finishing when the
     * controller starts. JUnit builds a new test instance for each test, which gives each test a
     * new activity and controller.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ObrorioController controller = new ObrorioController();

    /** Lets the UI thread, then the pool, run what they were given. */
    static void settle() throws InterruptedException {
        // Robolectric keeps main-looper posts queued until the looper is idled. Running them first
        // means any work they hand to the pool is queued ahead of the marker below.
        shadowOf(Looper.getMainLooper()).idle();
        // The pool has one thread and runs tasks in order, so the marker counts down only after
        // every task queued before it has finished. execute also restarts the pool if an earlier
        // shutdown stopped it.
        CountDownLatch done = new CountDownLatch(1);
        ThreadPool.getInstance().execute(done::countDown);
        // Fails the test if the pool has not drained within five seconds. Main-looper posts that
        // pool tasks make during this wait are left queued.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /**
     * Collects, in logged order, the messages written under the Obrorio tag at exactly the given
     * priority, for example Log.WARN, and ignores other tags and levels.
     */
    private static List<String> logged(int priority) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Obrorio")) {
            if (item.type == priority) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    private String offerWallUrl() {
        // Builds the expected offer wall address for the current user. key=demo matches the app
        // key the tests pass to initApp, so a user id u1 gives URL_OFFERWALL followed by
        // ?key=demo&uid=u1.
        return Const.URL_OFFERWALL + "?key=demo&uid=" + controller.getUserId();
    }

    @After
    public void tearDown() {
        // Turns verbose off, then calls shutdown(false), which leaves the session open. As
        // userIdSurvivesARestartOnlyWhenShutdownEndedTheSession shows, a later controller then
        // does not reuse this user id.
        controller.setVerbose(false);
        controller.shutdown(false);
    }

    @Test
    public void initAppSetsUpOnceAndLogsWhatFails() {
        controller.initApp(activity, "demo");
        // Expects 40 lowercase hex characters, the form Digest.hash gives for any input.
        assertTrue(controller.getSessionId().matches("[0-9a-f]{40}"));
        // A second call on the same controller is ignored with a warning, whatever key it carries.
        controller.initApp(activity, "again");
        assertTrue(logged(android.util.Log.WARN).contains("ObrorioController: initApp() has been already called, ignore"));
        // A null activity does not throw out of initApp; the NullPointerException is logged at
        // ERROR instead. get(0) assumes this is the test's first error line.
        new ObrorioController().initApp(null, "demo");
        assertTrue(logged(android.util.Log.ERROR).get(0).startsWith("ObrorioController: java.lang.NullPointerException"));
        // getSdkVersion is static and returns a fixed string without needing an instance.
        assertEquals("sdk.android.3.2016110", ObrorioController.getSdkVersion());
    }

    @Test
    public void sessionIdIsKeptBeforeInitAndOverwrittenByAGivenOne() {
        ObrorioController kept = new ObrorioController();
        // A session id set before initApp survives initialization instead of being replaced by a
        // generated one.
        kept.setSessionId("stored");
        kept.initApp(activity, "demo");
        assertEquals("stored", kept.getSessionId());
        // initAppWithSessionId uses the id it is given in place of a generated one.
        controller.initAppWithSessionId(activity, "demo", "sid-7");
        assertEquals("sid-7", controller.getSessionId());
    }

    @Test
    public void userIdSurvivesARestartOnlyWhenShutdownEndedTheSession() {
        controller.initApp(activity, "demo");
        String unflushed = controller.getUserId();
        // shutdown(false) leaves the session open, so the next controller starts with a different
        // user id.
        controller.shutdown(false);
        ObrorioController second = new ObrorioController();
        second.initApp(activity, "demo");
        assertNotEquals(unflushed, second.getUserId());
        // shutdown(true) ends the session, after which a new controller picks up this same user
        // id.
        second.shutdown(true);
        ObrorioController third = new ObrorioController();
        third.initApp(activity, "demo");
        assertEquals(second.getUserId(), third.getUserId());
    }

    @Test
    public void eventsAreCachedByNameAndDataAndBecomeSessionKeys() throws Exception {
        controller.initApp(activity, "demo");
        // singletonMap is immutable, and the lookup below uses an equal HashMap copy, so cached
        // data is matched by map equality, not identity.
        Map<String, Object> level3 = Collections.singletonMap("level", 3);
        ObrorioEvent event = controller.createEvent("level_up", level3);
        ObrorioEvent empty = controller.createEvent("bonus", null);
        // Caching runs on the pool, so the cache is only filled after settle().
        settle();
        assertSame(event, controller.createEvent("level_up", new HashMap<>(level3)));
        // A different data value (level 4) or a different name gives a new event.
        assertNotSame(event, controller.createEvent("level_up", Collections.singletonMap("level", 4)));
        assertNotSame(event, controller.createEvent("other", level3));
        // null data matches null data.
        assertSame(empty, controller.createEvent("bonus", null));
        settle();
        // Keys are distinct event names in first-creation order: the level 4 event adds no second
        // level_up, and other comes last. The second settle() lets other's caching finish first.
        assertEquals(Arrays.asList("level_up", "bonus", "other"), new ArrayList<>(controller.getSessionKeys()));
    }

    @Test
    public void eventBeforeInitAppIsStillInitializedAndCached() throws Exception {
        // No initApp is called, yet once the pool has run the event is set up and cached.
        ObrorioEvent early = controller.createEvent("early", null);
        settle();
        assertSame(early, controller.createEvent("early", null));
    }

    @Test
    public void cacheHoldsRecordsWeaklyAndRewrapsARecordThatLostItsWrapper() throws Exception {
        // Both events are cached in order, so cachedEvents holds lost first and weak second.
        ObrorioEvent event = controller.createEvent("lost", null);
        // The returned event is discarded, so only the cache's weak reference points to it.
        controller.createEvent("weak", null);
        settle();
        // Cutting the record's link to its wrapper makes the next lookup build a new ObrorioEvent
        // around the same cached record and set that wrapper as the record's parent.
        event.record.setParent(null);
        ObrorioEvent rewrapped = controller.createEvent("lost", null);
        assertNotSame(event, rewrapped);
        assertSame(event.record, rewrapped.record);
        assertSame(rewrapped, event.record.getParent());
        // Index 1 is weak's entry; the cache stores WeakReference objects, not events.
        WeakReference first = (WeakReference) controller.cachedEvents.get(1);
        // System.gc() is only a request, so it is retried up to 20 times until the reference
        // clears.
        for (int i = 0; i < 20 && first.get() != null; i++) {
            System.gc();
        }
        assertNull(first.get());
        // There is no settle() here, so the cleared reference must be gone from the cache by the
        // time this call returns.
        controller.createEvent("none", null);
        assertFalse(controller.cachedEvents.contains(first));
    }

    @Test(expected = IllegalStateException.class)
    public void cacheEventOffThePoolThreadFails() {
        // Called from the test thread rather than the pool thread, cacheEvent throws
        // IllegalStateException, the same type ThreadPool.checkThread throws.
        controller.cacheEvent(new EventRecord("x", null));
    }

    @Test
    public void eventListenerHearsEachCallbackOfAnAllowedEventOnly() throws Exception {
        // A synchronized list, because the listener can be called from threads other than the test
        // thread.
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        // A one-element array, so the anonymous listener reads a flag the test can flip after
        // creating it.
        boolean[] allow = {true};
        controller.setEventListener(new EventRecord.EventListener() {
            public void onEventUrl(EventRecord event, String url) {
                heard.add("url " + url);
            }

            public boolean isEventAllowed(EventRecord event) {
                heard.add("allowed? " + event.getId());
                return allow[0];
            }

            public void onEventStarted(EventRecord event) {
                heard.add("started");
            }

            public void onEventCompleted(EventRecord event) {
                heard.add("completed");
            }
        });
        // The listener is set before initApp, and settle() finishes startup before any event is
        // created.
        controller.initApp(activity, "demo");
        settle();
        controller.createEvent("level_up", null);
        settle();
        // From here on, isEventAllowed returns false.
        allow[0] = false;
        controller.createEvent("denied", null);
        settle();
        // An allowed event is asked about, started, given the offer wall URL with &widget=<name>
        // appended, and completed, in that order. A refused event gets only the isEventAllowed
        // call, and startup itself produces no callbacks.
        assertEquals(Arrays.asList("allowed? level_up", "started", "url " + offerWallUrl() + "&widget=level_up", "completed", "allowed? denied"), heard);
    }

    @Test
    public void rewardsAreReadyAfterStartupAndOpenTheOfferWall() throws Exception {
        AtomicInteger early = new AtomicInteger();
        AtomicInteger late = new AtomicInteger();
        controller.initApp(activity, "demo");
        controller.setRewardsListener(early::incrementAndGet);
        assertFalse(controller.isRewardsReady());
        // Before startup has run, openRewards starts no activity.
        controller.openRewards();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The startup work runs here, and afterwards rewards are ready.
        settle();
        assertTrue(controller.isRewardsReady());
        // A listener set once rewards are ready is called straight away, and replacing early does
        // not call early again, so both counts are 1.
        controller.setRewardsListener(late::incrementAndGet);
        assertEquals(1, early.get());
        assertEquals(1, late.get());
        controller.openRewards();
        // openRewards now starts RewardsCenterActivity with the offer wall URL as the intent's
        // data.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardsCenterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(offerWallUrl(), intent.getDataString());
    }

    @Test
    public void startupIsDroppedWhenTheActivityIsGone() throws Exception {
        controller.initApp(activity, "demo");
        // The activity is finished before settle() runs the queued startup work, and rewards never
        // become ready.
        activity.finish();
        settle();
        assertFalse(controller.isRewardsReady());
    }

    @Test
    public void rewardsCenterShowsTheOfferWallAndHandsOnStoreLinks() throws Exception {
        controller.initApp(activity, "demo");
        settle();
        controller.openRewards();
        String url = offerWallUrl();
        // Builds the rewards screen from the very intent openRewards started and takes it through
        // create, start and resume.
        RewardsCenterActivity screen = Robolectric.buildActivity(RewardsCenterActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The web view is the placeholder's first child.
        WebView webView = (WebView) ((ViewGroup) screen.findViewById(R.id.webViewPlaceholder)).getChildAt(0);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        View progress = screen.findViewById(R.id.pl_ProgressView);
        assertEquals("Rewards Center", ((TextView) screen.findViewById(R.id.pl_title)).getText().toString());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // Calls the client directly, as the web view would: a page start shows the progress view
        // and an error hides it.
        client.onPageStarted(webView, url, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onReceivedError(webView, -2, "offline", url);
        assertEquals(View.GONE, progress.getVisibility());
        // With no history yet, the back button is disabled.
        assertFalse(screen.findViewById(R.id.pl_btnBack).isEnabled());
        // Two history entries with the second one current make back possible and forward not;
        // onPageFinished refreshes the buttons.
        shadowOf(webView).pushEntryToHistory(url);
        shadowOf(webView).pushEntryToHistory(Const.URL_OFFERWALL);
        client.onPageFinished(webView, Const.URL_OFFERWALL);
        assertTrue(screen.findViewById(R.id.pl_btnBack).isEnabled());
        assertFalse(screen.findViewById(R.id.pl_btnForward).isEnabled());
        // Going back to the first entry makes forward possible.
        screen.findViewById(R.id.pl_btnBack).performClick();
        assertTrue(webView.canGoForward());
        // A market: link is taken over and started from the screen as an ACTION_VIEW intent
        // carrying that link.
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=app"));
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=app", store.getDataString());
        // Cancel finishes the screen.
        screen.findViewById(R.id.pl_btnCancel).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onlyMarketAndPlayStoreLinksAreTakenOver() {
        // A null web view is passed because these results rest on the URL alone. Among the https
        // links, only the store host's apps/store path is taken over. The same host's apps/details
        // path, a store path on another host and a string with no scheme are all left to the web
        // view.
        PwWebViewClient client = new PwWebViewClient(null);
        assertTrue(client.shouldOverrideUrlLoading(null, "https://play.google.com/apps/store"));
        assertFalse(client.shouldOverrideUrlLoading(null, "https://play.google.com/apps/details"));
        assertFalse(client.shouldOverrideUrlLoading(null, "https://example.org/store"));
        assertFalse(client.shouldOverrideUrlLoading(null, "no-scheme"));
    }

    @Test
    public void adSdksAreStartedAndHandedToTracking() throws Exception {
        // Once settle() has run, AdColony.activity and HyprMX.activity both record the activity
        // passed to initAdColony.
        controller.initApp(activity, "demo");
        controller.initAdColony(activity);
        settle();
        assertSame(activity, AdColony.activity);
        assertSame(activity, HyprMX.activity);
        for (String adapter : new String[] {"adColonyAdapter", "hyprMxAdapter"}) {
            // TrackingManager's adapter fields are private, so they are opened by reflection. The
            // controller's fields of the same names are read without setAccessible, which works
            // because they are accessible from this package.
            Field tracked = controller.trackingManager.getClass().getDeclaredField(adapter);
            tracked.setAccessible(true);
            // Tracking must hold the very adapter instances the controller holds.
            assertSame(ObrorioController.class.getDeclaredField(adapter).get(controller), tracked.get(controller.trackingManager));
        }
        // Built without setup(); it only needs to be a distinct Activity instance.
        Activity other = Robolectric.buildActivity(Activity.class).get();
        controller.setAdColonyActivity(other);
        controller.setAdColonyCustomId("player-9");
        // The pause counter is static and outlives each test, so it is compared with its value
        // from just before this call.
        int pauses = AdColony.pauses;
        controller.onAdColonyPause();
        assertSame(other, AdColony.activity);
        assertEquals("player-9", AdColony.customId);
        assertEquals(pauses + 1, AdColony.pauses);
    }

    @Test
    public void verboseAloneWritesDebugLines() {
        controller.setVerbose(true);
        controller.createEvent("loud", null);
        // With verbose on, createEvent writes a DEBUG line naming the event.
        assertTrue(logged(android.util.Log.DEBUG).contains("ObrorioController: create event loud"));
        controller.setVerbose(false);
        // Clears earlier log lines so the check below sees only what the quiet call writes.
        ShadowLog.reset();
        controller.createEvent("quiet", null);
        assertTrue(logged(android.util.Log.DEBUG).isEmpty());
    }
}

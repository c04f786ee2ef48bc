/*
 * Runs the SDK end to end inside a Robolectric test. It reads the app id and a list of events from
 * the "example" system property and initializes the controller against a plain Activity built by
 * Robolectric. It then creates each event and checks whether creating the first event again
 * returns the same object. Finally it opens the rewards center if the host activity started an
 * intent. settle() is called after initialization and after each event, so main-looper work and
 * pool tasks have run before the next step reads their results.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galvatia.plsdk.R;
import com.galvatia.plsdk.RewardsCenterActivity;
import com.obrorio.android.ObrorioController;
import com.obrorio.android.ObrorioEvent;
import com.obrorio.android.event.EventRecord;
import com.obrorio.android.util.ThreadPool;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host app's part under Robolectric. Input: -Dexample="APP_ID EVENT[:KEY=VALUE,...] ...".
 */
@RunWith(RobolectricTestRunner.class)
public class ObrorioExample {

    /**
     * Runs all queued main-looper work, then submits a latch countdown to the shared ThreadPool
     * and blocks until that task has run.
     */
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        ThreadPool.getInstance().execute(done::countDown);
        done.await();
    }

    private static Map<String, Object> data(String event) {
        Map<String, Object> data = new LinkedHashMap<>();
        // Removes everything up to and including the first colon. For example,
        // "level_up:level=3,x=a=b" leaves "level=3,x=a=b", which becomes {level=3, x=a=b}: the key
        // ends at the first '=' and the value keeps the rest. A token with no colon leaves an
        // empty string, so the map stays empty. A pair with no '=' maps to itself, and a repeated
        // key keeps its last value.
        for (String pair : event.replaceFirst("^[^:]*:?", "").split(",")) {
            if (!pair.isEmpty()) {
                data.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
            }
        }
        return data;
    }

    @Test
    public void run() throws Exception {
        // A limit of -1 keeps empty tokens, so a double or trailing space yields an event with an
        // empty name. args[0] is always the app id; with no property set it is "demo", followed by
        // one level_up event.
        String[] args = System.getProperty("example", "demo level_up:level=3").split(" ", -1);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ObrorioController sdk = new ObrorioController();
        sdk.setVerbose(false);
        sdk.setEventListener(new EventRecord.EventListener() {
            public void onEventUrl(EventRecord event, String url) {
                System.out.println(event.getId() + " url: " + url);
            }

            public boolean isEventAllowed(EventRecord event) {
                return true;
            }

            public void onEventStarted(EventRecord event) {
                System.out.println(event.getId() + " started");
            }

            public void onEventCompleted(EventRecord event) {
                System.out.println(event.getId() + " completed");
            }
        });
        sdk.initApp(activity, args[0]);
        sdk.setRewardsListener(() -> System.out.println("rewards ready"));
        sdk.initAdColony(activity);
        sdk.setAdColonyCustomId("player-9");
        System.out.println("session id: " + sdk.getSessionId() + "\nuser id: " + sdk.getUserId());
        settle();
        ObrorioEvent first = null;
        for (int i = 1; i < args.length; i++) {
            ObrorioEvent event = sdk.createEvent(args[i].split(":")[0], data(args[i]));
            // Only the event returned for the first token is kept.
            first = first != null ? first : event;
            settle();
        }
        if (first != null) {
            // Creates the first token's event again and compares by identity, so the output shows
            // whether the controller handed back the same ObrorioEvent.
            boolean same = sdk.createEvent(args[1].split(":")[0], data(args[1])) == first;
            System.out.println(args[1] + " again: " + (same ? "same event" : "new event"));
        }
        System.out.println("session keys: " + sdk.getSessionKeys() + "\nrewards ready: " + sdk.isRewardsReady());
        sdk.openRewards();
        // A null result means no activity was started through the host activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent != null) {
            // Builds the started screen from the recorded intent so its title view and the
            // intent's data string can be printed.
            Activity screen = Robolectric.buildActivity(RewardsCenterActivity.class, intent).setup().get();
            System.out.println("rewards center: " + ((TextView) screen.findViewById(R.id.pl_title)).getText() + " " + intent.getDataString());
        }
        sdk.shutdown(true);
    }
}

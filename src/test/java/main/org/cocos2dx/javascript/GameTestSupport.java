/*
 * Static helpers over Robolectric's paused main looper. idle runs the work that is due now, and
 * idleFor also moves the clock forward. startGame builds AppActivity through resume and then
 * drains its posted work. nextStartedActivity takes the next intent the app started, or null when
 * there is none.
 */
package main.org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the tests: run the main looper, read what reached the engine, start the game. */
public final class GameTestSupport {
    private GameTestSupport() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Only the simulated clock moves, so delayed posts due within that span run and no real
        // time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Every script handed to Cocos2dxJavascriptJavaBridge.evalString so far. */
    public static List<String> scripts() {
        List<String> out = new ArrayList<>();
        // A new list is built on each call, so a caller can keep an earlier result as a snapshot.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("evalString")) {
            out.add(item.msg);
        }
        return out;
    }

    public static ActivityController<AppActivity> startGame() {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        // Drains the work posted during create and resume, so assertions see the game's start-up
        // scripts and views.
        idle();
        return game;
    }

    public static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

/*
 * Drives the app in a loop from the privacy dialog to the game. Each round waits for the next
 * intent the app started, builds that activity, pauses and stops the one it replaces, then shows
 * and idles the new one. The shared counter scriptsShown makes sure each engine script is printed
 * once, whether show or idle finds it. Nothing is asserted about the texts: the run fails only
 * when no activity starts within the polling window or a started class cannot be loaded.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import com.eldavex.hyy.R;

import main.org.cocos2dx.javascript.AppActivity;
import main.org.cocos2dx.javascript.privacy.DialogActivity;

/**
 * The start command. Robolectric plays Android, the host: it launches the launcher activity, taps
 * 同意 as a new user would, starts each activity that the app asks for and lets the main looper
 * run through the app's delays, printing what each screen shows and every script that reaches the
 * game engine, until the game activity is up.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /**
     * Index of the next evalString log entry not yet printed. It only grows, because the log list
     * is fetched afresh on each read.
     */
    private int scriptsShown;

    @Test
    public void start() {
        // setup takes the activity through create, start and resume before the latest dialog is
        // looked up.
        ActivityController<? extends Activity> current = Robolectric.buildActivity(DialogActivity.class).setup();
        show(current.get());
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("[dialog] " + texts(dialog.getWindow().getDecorView()));
        System.out.println("[tap] 同意");
        dialog.findViewById(R.id.btn_enter).performClick();
        while (!(current.get() instanceof AppActivity)) {
            Intent next = waitForStartedActivity();
            ActivityController<? extends Activity> started = start(next);
            // The old activity is paused and stopped, as happens when another activity covers it.
            // It is destroyed only if it has called finish; one that stays on the back stack is
            // left stopped.
            current.pause().stop();
            if (current.get().isFinishing()) {
                current.destroy();
            }
            current = started;
            show(current.get());
            // Screens before the game get six seconds of looper time so that their delayed work
            // can run, such as starting the next activity. The game itself gets one second after
            // the loop ends.
            if (!(current.get() instanceof AppActivity)) {
                idle(Duration.ofSeconds(6));
            }
        }
        idle(Duration.ofSeconds(1));
        System.out.println("[up] " + current.get().getClass().getName());
    }

    private Intent waitForStartedActivity() {
        // Polls up to 20 times with 500 ms of looper time between tries, which gives the app 10
        // seconds of simulated time to start something.
        for (int i = 0; i < 20; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            idle(Duration.ofMillis(500));
        }
        throw new AssertionError("the app started no activity");
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> start(Intent intent) {
        try {
            // Robolectric records a started intent but does not launch it, so the target class is
            // loaded by name and built here with that intent.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            System.out.println("[start] " + type.getName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * idleFor moves the main looper's clock forward and runs the delayed messages that fall due,
     * which may write new scripts.
     */
    private void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        printScripts();
    }

    /**
     * Running posted work first means the printed texts show the screen after its pending messages
     * have run.
     */
    private void show(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[screen] " + activity.getClass().getSimpleName() + ": "
                + texts(activity.getWindow().getDecorView()));
        printScripts();
    }

    private void printScripts() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("evalString");
        for (; scriptsShown < logs.size(); scriptsShown++) {
            System.out.println("[engine] " + logs.get(scriptsShown).msg);
        }
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels are printed; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n    ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

package com.ixsafen.dznews;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collection;
import java.util.LinkedHashSet;

import newsserver.NewsServer;

/**
 * The start command (README): starts the news server stand-in and launches the app from the manifest's launcher
 * activity, as Android would, with the permissions the splash asks for granted (a user tapping Allow); runs it to
 * the home screen, following the screens it starts, and prints each one and what it shows. Then starts it again.
 * Named so that `mvn test` leaves it out: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("news server stand-in at " + NewsServer.start().base);
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so the splash's permission request is answered as allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("== first start");
        run(launch);
        System.out.println("== second start");
        // The same intent runs again in the same process, after the first run ends.
        run(launch);
    }

    private static void run(Intent intent) throws Exception {
        while (intent != null) {
            String name = intent.getComponent().getClassName();
            System.out.println("-> " + name);
            // Counting first means only dialogs opened by this screen are printed.
            int dialogs = ShadowDialog.getShownDialogs().size();
            Activity activity;
            try {
                activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            } catch (Throwable e) {
                System.out.println("   reached its intent; the screen does not start yet: " + e);
                return;
            }
            // Intro screens start the next screen only after next is tapped.
            View next = activity.findViewById(R.id.intro_next_btn);
            if (next != null) {
                System.out.println("   tapping next");
                next.performClick();
            }
            // Waiting first lets texts filled in by server answers appear in the output.
            intent = nextStarted(activity);
            System.out.println("   shows " + texts(activity.getWindow().getDecorView(), new LinkedHashSet<String>()));
            for (Dialog dialog : ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size())) {
                if (dialog.isShowing()) {
                    System.out.println("   and a dialog " + texts(dialog.getWindow().getDecorView(), new LinkedHashSet<String>()));
                }
            }
        }
    }

    /** Runs the clock (and waits for the server's answers) until the activity starts another; null if it doesn't. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        // Up to 300 rounds, each sleeping 10 ms and advancing the looper clock 100 ms: about 3 s
        // of real time and 30 s of app time.
        for (int i = 0; i < 300; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    /** The texts on screen (title, tabs, items …), each once, first 50. */
    private static Collection<String> texts(View view, Collection<String> out) {
        // The 50-item cap stops adding, but the tree is still walked. The caller's LinkedHashSet
        // keeps each text once, in first-seen order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0 && out.size() < 50) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}

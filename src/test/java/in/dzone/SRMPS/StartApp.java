/*
 * Runs the app's launch path in one Robolectric test: the splash screen, the login it starts, a
 * login with credentials from system properties, then the home activity named by the intent the
 * login returns. Each screen reached has its title and visible texts printed by a recursive walk
 * of its view tree. The home window is also drawn into a bitmap and written as a PNG. Each step
 * builds its activity from the intent Robolectric recorded as started by the step before, so a
 * screen that starts nothing ends the run with a null intent.
 */
package in.dzone.SRMPS;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start command (not part of the test suite): the stand-ins, then the app from its launcher,
 * SplashActivity, under Robolectric, logging in as -Dsrmps.user / -Dsrmps.password. It prints what each screen
 * it reaches shows (the gate keeper's two tabs, or the login's alert when no home opens) and saves the home screen
 * as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {GateHomeShadows.RealTabHost.class, GateHomeShadows.RealTabSpec.class,
        GateHomeShadows.RealActivityGroup.class, GateHomeShadows.EmbeddedActivities.class})
public class StartApp {

    @Test
    public void start() throws Exception {
        // The returned server is discarded; the call is made for its effect before any screen
        // runs.
        School.server();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        // Advances three seconds of fake main-looper time so the splash screen's delayed work runs
        // and records the next started activity read below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        print(login);
        // Without the properties the defaults 1001 / rahul123 are used. The code treats a null
        // intent as a failed login and prints the alert the login screen showed instead.
        Intent next = StartAndLoginTest.logIn(login, System.getProperty("srmps.user", "1001"), System.getProperty("srmps.password", "rahul123"));
        if (next == null) {
            System.out.println("== alert: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            return;
        }
        // The home class is loaded by name from the intent's component, so whatever activity the
        // login chose is built, with that intent as its extras.
        Activity home = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
                .setup().get();
        // The condition never holds, so the wait ends only by whatever limit waitFor applies,
        // giving the home screen's loads time to fill it.
        School.waitFor(() -> false);
        print(home);
        View window = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; ARGB_8888 keeps an alpha byte for each
        // pixel.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/home.png");
        // For a tab home, selecting tab 0 and printing again shows the first tab's content as
        // well.
        if (home instanceof TabActivity) {
            ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(0);
            School.waitFor(() -> false);
            print(home);
        }
    }

    static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " " + screen.getTitle());
        print(screen.getWindow().getDecorView());
    }

    static void print(View view) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; buttons and edit fields are TextViews too, so their labels
        // print.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

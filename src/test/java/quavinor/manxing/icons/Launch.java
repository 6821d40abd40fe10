/*
 * A JUnit entry point with no assertions, used to print a launch. It fails only if building either
 * activity or loading the started class throws, or if the splash screen starts nothing.
 */
package quavinor.manxing.icons;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import quavinor.manxing.icons.activities.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would: SplashActivity, then the screen that it opens, whose texts and
 * overflow menu it prints. Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Returns null if the splash screen started nothing, in which case the next line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("SplashActivity opened " + next.getComponent().getClassName());
        // Builds whichever activity the splash screen names rather than a fixed class; asSubclass
        // throws a ClassCastException if that class is not an Activity.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Passes the splash screen's intent on, so any extras it set reach the screen.
        Activity main = Robolectric.buildActivity(screen, next).setup().get();
        System.out.println("[action bar] " + main.getTitle());
        for (String text : Screens.texts(Screens.content(main))) System.out.println(text);
        for (String item : Screens.menu(main)) System.out.println("[menu] " + item);
    }
}

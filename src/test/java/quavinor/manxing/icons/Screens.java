/*
 * Static helpers that find views by walking the tree from the activity's current content view, and
 * work its buttons and options menu through Robolectric shadows. Buttons and menu items are found
 * by their shown text. waitFor pumps the main looper so that work posted from background threads
 * can finish.
 */
package quavinor.manxing.icons;

import android.app.Activity;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Reads and works an activity's screen as a user would, for the tests and Launch.
 */
final class Screens {
    private Screens() {
    }

    static View content(Activity activity) {
        // android.R.id.content holds the content view; child 0 is whatever view the activity shows
        // there now.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Lists the views in pre-order: each parent before its children, and children in index order.
     * For a layout holding a TextView and then a Button, this gives the layout, the TextView and
     * then the Button.
     */
    static List<View> views(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views.addAll(views(((ViewGroup) view).getChildAt(i)));
        }
        return views;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (View each : views(view)) {
            // Buttons and other TextView subclasses count too, which is why button labels appear
            // among the texts.
            if (each instanceof TextView) texts.add(((TextView) each).getText().toString());
        }
        return texts;
    }

    static void click(Activity activity, String label) {
        for (View each : views(content(activity))) {
            // The first button in pre-order whose text matches exactly is clicked, and only that
            // one.
            if (each instanceof Button && label.equals(((Button) each).getText().toString())) {
                each.performClick();
                return;
            }
        }
        // An AssertionError makes a missing button fail the test and name the label.
        throw new AssertionError("no button " + label);
    }

    static List<String> menu(Activity activity) {
        // The menu Robolectric recorded from onCreateOptionsMenu; if none was created it is null
        // and the next lines throw.
        Menu menu = shadowOf(activity).getOptionsMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) titles.add(menu.getItem(i).getTitle().toString());
        return titles;
    }

    static void chooseMenu(Activity activity, String title) {
        Menu menu = shadowOf(activity).getOptionsMenu();
        // A title not in the menu gives index -1, on which getItem throws.
        MenuItem item = menu.getItem(menu(activity).indexOf(title));
        activity.onOptionsItemSelected(item);
    }

    /**
     * Lets the main looper run what other threads post to it, until done or five seconds pass.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds in all. A timeout returns quietly and
        // leaves the caller's own assertion to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // idle runs everything queued on the main looper; the sleep before it gives background
            // threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

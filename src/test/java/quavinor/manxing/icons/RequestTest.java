/*
 * Tests the icon request section. Before each test, eight launcher apps are registered with the
 * package manager, MainActivity is opened on the request section, and the first ListView in its
 * content is kept. The tests read row labels, tap rows to check apps, press the send buttons, and
 * inspect the email intent that results. The premium test changes billing state and restores it
 * afterwards.
 */
package quavinor.manxing.icons;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import billing.Billing;
import quavinor.manxing.icons.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static quavinor.manxing.icons.Screens.click;
import static quavinor.manxing.icons.Screens.views;
import static quavinor.manxing.icons.Screens.content;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    private MainActivity main;
    private ListView list;

    /**
     * Registers the app as an answer to the MAIN/LAUNCHER intent, so a query for launcher
     * activities returns it; nonLocalizedLabel gives its label without any resources.
     */
    private static void install(String packageName, String activity, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = activity;
        info.nonLocalizedLabel = label;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, info);
    }

    /**
     * Telegram and Spotify, which appfilter.xml covers, and six apps that it does not.
     */
    @Before
    public void openTheRequestWithAppsInstalled() {
        install("org.telegram.messenger", "org.telegram.ui.LaunchActivity", "Telegram");
        install("com.spotify.music", "com.spotify.music.MainActivity", "Spotify");
        for (int i = 0; i < 6; i++) install("com.example.app" + i, "com.example.app" + i + ".Main", "App " + i);
        // The apps are installed before the activity is built, so the request section finds them
        // when it opens.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "request");
        // Takes the first ListView in pre-order; get() throws NoSuchElementException if there is
        // none.
        list = (ListView) views(content(main)).stream().filter(view -> view instanceof ListView).findFirst().get();
    }

    private List<String> listed() {
        List<String> labels = new ArrayList<>();
        // Relies on each item's toString being the app's label.
        for (int i = 0; i < list.getCount(); i++) labels.add(list.getItemAtPosition(i).toString());
        return labels;
    }

    private void check(String... labels) {
        // Looks up each label's position afresh and taps that row, which the send tests treat as
        // checking the app.
        for (String label : labels) list.performItemClick(null, listed().indexOf(label), 0);
    }

    /**
     * The email line expected for one app: its label, a newline, then an appfilter item naming the
     * component and a drawable derived from the package. For example, line(3) names
     * ComponentInfo{com.example.app3/com.example.app3.Main} with the drawable com_example_app3.
     */
    private static String line(int app) {
        return "App " + app + "\n<item component=\"ComponentInfo{com.example.app" + app + "/com.example.app" + app
                + ".Main}\" drawable=\"com_example_app" + app + "\" />";
    }

    @Test
    public void listHoldsTheUncoveredLauncherAppsAlone() {
        List<String> listed = listed();
        // containsAll rather than equals, so the list may also hold other uncovered launcher
        // entries.
        assertTrue(listed.containsAll(List.of("App 0", "App 1", "App 2", "App 3", "App 4", "App 5")));
        assertFalse(listed.contains("Telegram"));
        assertFalse(listed.contains("Spotify"));
    }

    @Test
    public void sendWithNoneCheckedSendsNothing() {
        click(main, "send");
        // With nothing checked, no activity is started and a toast explains why.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Check the apps whose icons you request", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendStartsAnEmailWithTheCheckedApps() {
        check("App 0", "App 3");
        click(main, "send");
        Intent email = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(main.getString(R.string.regular_request_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(main.getString(R.string.regular_request_email_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
        // Entries appear in list order, each followed by a blank line.
        assertEquals(line(0) + "\n\n" + line(3) + "\n\n", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void premiumRequestSendsNothingUnpaidAndTheFirstNAppsWhenBought() {
        check("App 0", "App 1", "App 2", "App 3", "App 4", "App 5");
        click(main, "premium request: 5 icons");
        // Unpaid, the premium button starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Billing keeps purchases in a static set, so the finally block clears this one even if
        // the click throws, keeping later tests unpaid.
        Billing.setPurchased("premium_request_5", true);
        try {
            click(main, "premium request: 5 icons");
        } finally {
            Billing.setPurchased("premium_request_5", false);
        }
        Intent email = shadowOf(main).getNextStartedActivity();
        assertEquals(main.getString(R.string.premium_request_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        // Six apps are checked but the product covers five, so apps 0 to 4 are sent and app 5 is
        // left out.
        assertTrue(body.contains(line(0)) && body.contains(line(4)));
        assertFalse(body.contains("App 5"));
    }
}

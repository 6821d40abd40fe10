/*
 * Drives MainActivity as a user would: it reads the current screen's texts, presses section
 * buttons by their labels, picks overflow menu items, and checks the intents and dialogs that
 * result. The Screens helpers always look at the first child of android.R.id.content, which
 * changes as a section replaces the home screen. Each test builds a fresh activity. Robolectric
 * gives each test a new application, so the config changes made in sectionsThatAreOffAreLeftOut
 * stay within that test.
 */
package quavinor.manxing.icons;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import app.core.IconPackApplication;
import quavinor.manxing.icons.activities.MainActivity;
import quavinor.manxing.icons.activities.SplashActivity;
import quavinor.manxing.icons.applications.CandyBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static quavinor.manxing.icons.Screens.chooseMenu;
import static quavinor.manxing.icons.Screens.click;
import static quavinor.manxing.icons.Screens.content;
import static quavinor.manxing.icons.Screens.menu;
import static quavinor.manxing.icons.Screens.texts;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private static MainActivity start() {
        // setup() takes the activity through create, start, resume and becoming visible, so its
        // content and options menu exist before the test reads them.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static TextView row(MainActivity main, int position, int id) {
        ListView list = (ListView) content(main);
        // Builds the row from the adapter with no view to reuse, so any position can be read
        // whether or not the list has laid it out.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    @Test
    public void splashOpensTheMainActivityAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeHasAButtonPerSectionAndTheMenuListsTheItems() {
        MainActivity main = start();
        // The home screen lists the title and description, then the button labels in order; Button
        // counts because it extends TextView.
        assertEquals(Arrays.asList(main.getString(R.string.home_title), main.getString(R.string.home_description),
                "icons", "request", "wallpapers", "apps"), texts(content(main)));
        // The overflow menu also offers notes and donations, which the home screen has no buttons
        // for.
        assertEquals(Arrays.asList("icons", "request", "wallpapers", "notes", "apps", "donations"), menu(main));
    }

    @Test
    public void iconsShowEveryDrawableAndBackReturnsHome() {
        MainActivity main = start();
        click(main, "icons");
        // The list must hold one row per field of R.drawable, and the last row must be labelled
        // with the last field's name.
        Field[] drawables = R.drawable.class.getFields();
        assertEquals(drawables.length, ((ListView) content(main)).getAdapter().getCount());
        TextView last = row(main, drawables.length - 1, android.R.id.text1);
        assertEquals(drawables[drawables.length - 1].getName(), last.getText().toString());
        // Index 0 of getCompoundDrawables is the drawable on the left of the text, which is the
        // icon.
        assertNotNull(last.getCompoundDrawables()[0]);
        main.onBackPressed();
        // Back from a section returns to the home screen rather than finishing the activity.
        assertFalse(main.isFinishing());
        assertTrue(texts(content(main)).contains("wallpapers"));
    }

    @Test
    public void extraAppsAndDonationsShowTheirRowsAndOpenTheirLinks() {
        MainActivity main = start();
        click(main, "apps");
        assertEquals("Muzei 动态壁纸", row(main, 1, android.R.id.text2).getText().toString());
        assertNotNull(row(main, 1, android.R.id.text1).getCompoundDrawables()[0]);
        // In the apps list, row 1 carries an icon and row 0 does not.
        assertNull(row(main, 0, android.R.id.text1).getCompoundDrawables()[0]);
        main.onBackPressed();
        chooseMenu(main, "donations");
        assertEquals("支付宝捐赠？", row(main, 0, android.R.id.text1).getText().toString());
        assertNotNull(row(main, 0, android.R.id.text1).getCompoundDrawables()[0]);
        ListView list = (ListView) content(main);
        // performItemClick calls the list's item-click listener directly for position 0, with no
        // row view needed.
        list.performItemClick(null, 0, 0);
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://lumen.example/donate", link.getDataString());
    }

    @Test
    public void notesOpenTheChangelogInADialog() {
        MainActivity main = start();
        chooseMenu(main, "notes");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's title is the changelog_date string, and its items are the changelog array
        // in order.
        assertEquals(main.getString(R.string.changelog_date), shadowOf(dialog).getTitle().toString());
        assertEquals(Arrays.asList(main.getResources().getStringArray(R.array.changelog)),
                Arrays.asList(shadowOf(dialog).getItems()));
    }

    @Test
    public void sectionsThatAreOffAreLeftOut() {
        // The config belongs to the application object, which is a CandyBar, and is changed before
        // the activity is built.
        IconPackApplication.Config config = ((CandyBar) RuntimeEnvironment.getApplication()).config;
        config.setWallpaperEnabled(false);
        config.setNotesEnabled(false);
        config.setExtraApps(new IconPackApplication.ExtraApp[0]);
        MainActivity main = start();
        List<String> home = texts(content(main));
        // subList(2, ...) skips the title and description, leaving only the section buttons.
        assertEquals(Arrays.asList("icons", "request"), home.subList(2, home.size()));
        assertEquals(Arrays.asList("icons", "request", "donations"), menu(main));
        main.options.setHiddenMenuEnabled(false);
        // With the hidden menu also disabled, onCreateOptionsMenu returns false, which tells
        // Android to show no options menu.
        assertFalse(main.onCreateOptionsMenu(new RoboMenu()));
    }
}

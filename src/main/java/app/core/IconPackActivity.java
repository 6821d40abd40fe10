/*
 * Builds every dashboard screen in code and swaps it in with setContentView. onCreate takes the
 * subclass's Options and the application's Config, then shows home. Home buttons and overflow-menu
 * items both lead to open, which draws a section and records its name in section; back from any
 * section redraws home. isEnabled filters buttons and menu items by the Config. Lists go through
 * showList and RowAdapter, the request screen builds an email in sendRequest, and wallpapers load
 * and are set on background threads that post back with runOnUiThread.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import billing.Billing;

/**
 * The dashboard: a home screen with a button for each home button, and the sections they open,
 * as the Options and the application's Config say.
 */
public abstract class IconPackActivity extends Activity {
    /**
     * Set once in onCreate from createOptions; the home screen, the menu and the request screen
     * all read it.
     */
    public Options options;
    /**
     * Read from the application in onCreate, so it is whatever IconPackApplication.onCreate built
     * before any activity started.
     */
    public IconPackApplication.Config config;
    /** The open section, null at home. */
    public String section;

    /**
     * Called once per onCreate; its result decides the home buttons, the menu items and the
     * premium request buttons.
     */
    public abstract Options createOptions();

    /**
     * Each setter returns this, so calls can chain. With the defaults (empty arrays, both switches
     * off) home shows only the title and description, and there is no menu.
     */
    public static class Options {
        /**
         * Section names, in the order their buttons appear; names that isEnabled rejects get no
         * button.
         */
        public String[] homeButtons = new String[0];
        /**
         * Section names for the overflow menu; each one must be a name open knows, since a
         * selected item is opened by its title.
         */
        public String[] items = new String[0];
        public boolean extraButtonEnabled;
        public boolean hiddenMenuEnabled;
        /** The store's product keys of premium requests, and how many icons each buys. */
        public String[] verificationKeys = new String[0];
        /**
         * Read by index alongside verificationKeys, so it needs at least as many entries as there
         * are keys.
         */
        public int[] verificationCounts = new int[0];

        public Options setHomeButtons(String[] homeButtons) {
            this.homeButtons = homeButtons;
            return this;
        }

        public Options setItems(String[] items) {
            this.items = items;
            return this;
        }

        public Options setExtraButtonEnabled(boolean extraButtonEnabled) {
            this.extraButtonEnabled = extraButtonEnabled;
            return this;
        }

        public Options setHiddenMenuEnabled(boolean hiddenMenuEnabled) {
            this.hiddenMenuEnabled = hiddenMenuEnabled;
            return this;
        }

        public Options setRequestVerification(String[] keys, int[] counts) {
            this.verificationKeys = keys;
            this.verificationCounts = counts;
            return this;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Options come before config, and both come before showHome, which reads them.
        options = createOptions();
        config = ((IconPackApplication) getApplication()).config;
        showHome();
    }

    /**
     * Whether the Config leaves a section in: request, wallpapers and notes by their switches, the
     * extra apps and donations when there are some.
     */
    public boolean isEnabled(String name) {
        switch (name) {
            case "request":
                return config.requestEnabled;
            case "wallpapers":
                return config.wallpaperEnabled;
            case "notes":
                return config.notesEnabled;
            case "apps":
                // Only the length is checked, so an empty array hides the section just as a switch
                // set off would.
                return config.extraApps.length > 0;
            case "donations":
                return config.donations.length > 0;
            // Names not listed here, such as icons, are always on.
            default:
                return true;
        }
    }

    public void showHome() {
        // Clearing section makes back finish the activity from here, and stops a wallpaper load
        // still in progress from drawing its list over home.
        section = null;
        LinearLayout home = column();
        home.addView(text(getString(R.string.home_title), 24));
        home.addView(text(getString(R.string.home_description), 16));
        // Each button passes its own name to open.
        for (String name : options.homeButtons) {
            if (isEnabled(name)) home.addView(button(name, v -> open(name)));
        }
        // Adds an apps button after the configured ones, but only when extra apps exist; it is
        // added even if homeButtons also lists apps.
        if (options.extraButtonEnabled && isEnabled("apps")) home.addView(button("apps", v -> open("apps")));
        setContentView(home);
    }

    public void open(String name) {
        // Names match those in homeButtons and items, which are also the menu titles. An unknown
        // name draws nothing and returns before section changes.
        switch (name) {
            case "icons":
                showIcons();
                break;
            case "request":
                showRequest();
                break;
            case "wallpapers":
                showWallpapers();
                break;
            case "apps":
                showLinks(config.extraApps);
                break;
            case "donations":
                showLinks(config.donations);
                break;
            case "notes":
                // A dialog over the screen that is open.
                new AlertDialog.Builder(this, config.notesStyle.dialogTheme)
                        .setTitle(R.string.changelog_date)
                        .setItems(R.array.changelog, null)
                        .show();
                // Returns before section is set, so the screen under the dialog keeps its section
                // and back acts as it did before.
                return;
            default:
                return;
        }
        // Set after the show method returns. The wallpaper loader's callback runs later on this
        // same thread and checks this value, so it sees wallpapers unless home was shown in
        // between.
        section = name;
    }

    @Override
    public void onBackPressed() {
        // Any open section goes back to home, not to the screen shown before it; only at home does
        // back leave the activity.
        if (section != null) {
            showHome();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The hidden menu is the action bar's overflow menu; off, the activity has none.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no menu. Items are filtered by isEnabled when the menu is built,
        // not when one is tapped.
        if (!options.hiddenMenuEnabled) return false;
        for (String name : options.items) {
            // The title is the section name itself; onOptionsItemSelected reads it back to choose
            // the section.
            if (isEnabled(name)) menu.add(name);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is handled here; a title that open does not know does nothing.
        open(item.getTitle().toString());
        return true;
    }

    /**
     * Every field of the application's drawable class, as its image and its name.
     */
    public void showIcons() {
        // getFields lists public fields; getInt with a null receiver reads each one's static int
        // value, which is used as the drawable id.
        Field[] fields = ((IconPackApplication) getApplication()).getDrawableClass().getFields();
        String[] names = new String[fields.length];
        int[] icons = new int[fields.length];
        try {
            for (int i = 0; i < fields.length; i++) {
                names[i] = fields[i].getName();
                icons[i] = fields[i].getInt(null);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // There is no click listener, so tapping an icon does nothing, and the rows have no
        // descriptions.
        showList(new RowAdapter(names, null, icons), null);
    }

    /**
     * Extra apps and donations: a row each, with the pack's drawable named by its id where there
     * is one; a tap opens its link.
     */
    public void showLinks(IconPackApplication.ExtraApp[] rows) {
        String[] titles = new String[rows.length];
        String[] descriptions = new String[rows.length];
        int[] icons = new int[rows.length];
        for (int i = 0; i < rows.length; i++) {
            titles[i] = rows[i].title;
            descriptions[i] = rows[i].description;
            // getIdentifier returns 0 when no drawable has that name, and RowAdapter then draws no
            // image.
            icons[i] = getResources().getIdentifier(rows[i].id, "drawable", getPackageName());
        }
        // position indexes rows directly, because RowAdapter has one row per entry, in the same
        // order.
        showList(new RowAdapter(titles, descriptions, icons),
                (parent, view, position, id) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rows[position].link))));
    }

    /**
     * The installed apps with a launcher activity that appfilter.xml does not cover, each with a
     * box to check; Send, and a premium request button for each verification key.
     */
    public void showRequest() {
        Set<String> covered = new HashSet<>();
        try (XmlResourceParser parser = getResources().getXml(R.xml.appfilter)) {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    // The whole attribute string is stored and later compared with the output of
                    // componentInfo.
                    covered.add(parser.getAttributeValue(null, "component"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("appfilter.xml can't be read", e);
        }
        List<ActivityInfo> apps = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        // Matches every activity that shows in a launcher, so an app with two launcher activities
        // gives two rows.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : getPackageManager().queryIntentActivities(launcher, 0)) {
            // Example: an item with component ComponentInfo{p.q/p.q.Main} hides the activity
            // p.q.Main of package p.q.
            if (covered.contains(componentInfo(info.activityInfo))) continue;
            // apps and labels stay parallel to the list's rows; sendRequest relies on this to turn
            // checked positions back into apps.
            apps.add(info.activityInfo);
            labels.add(info.loadLabel(getPackageManager()).toString());
        }
        ListView list = new ListView(this);
        // Multiple choice makes getCheckedItemPositions report every checked row.
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));

        LinearLayout screen = column();
        // The regular request has no cap: Integer.MAX_VALUE lets every checked app through.
        screen.addView(button("send", v -> sendRequest(list, apps, labels, Integer.MAX_VALUE,
                R.string.regular_request_email, R.string.regular_request_email_subject)));
        for (int i = 0; i < options.verificationKeys.length; i++) {
            String key = options.verificationKeys[i];
            // Pairs with the key at the same index, which decides whether this button sends.
            int count = options.verificationCounts[i];
            screen.addView(button("premium request: " + count + " icons", v -> {
                // Checked each time the button is tapped, not when the screen is built.
                if (Billing.isPurchased(key)) {
                    sendRequest(list, apps, labels, count, R.string.premium_request_email, R.string.premium_request_email_subject);
                } else {
                    toast("The premium request of " + count + " icons is not bought");
                }
            }));
        }
        // Height 0 with weight 1 gives the list whatever space is left below the buttons.
        screen.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(screen);
    }

    /**
     * Example: package p.q with activity p.q.Main gives ComponentInfo{p.q/p.q.Main}, the string an
     * appfilter.xml item must carry for the app to count as covered.
     */
    public static String componentInfo(ActivityInfo app) {
        return "ComponentInfo{" + app.packageName + "/" + app.name + "}";
    }

    /**
     * Starts an email with the first limit checked apps, each with its name and the appfilter line
     * that would cover it; with none checked it says so and sends nothing.
     */
    public void sendRequest(ListView list, List<ActivityInfo> apps, List<String> labels, int limit, int email, int subject) {
        SparseBooleanArray checked = list.getCheckedItemPositions();
        StringBuilder body = new StringBuilder();
        int count = 0;
        // Stops after limit checked apps, taken in list order: with limit 5 and seven boxes
        // checked, only the first five checked rows go in.
        for (int i = 0; i < apps.size() && count < limit; i++) {
            // SparseBooleanArray.get returns false for rows that were never checked.
            if (!checked.get(i)) continue;
            ActivityInfo app = apps.get(i);
            // The suggested drawable name is the package name with dots turned into underscores
            // and then lower-cased, so A.b.C gives a_b_c.
            body.append(labels.get(i)).append('\n')
                    .append("<item component=\"").append(componentInfo(app)).append("\" drawable=\"")
                    .append(app.packageName.replace('.', '_').toLowerCase(Locale.ROOT)).append("\" />\n\n");
            count++;
        }
        if (count == 0) {
            toast("Check the apps whose icons you request");
            return;
        }
        // message/rfc822 asks for apps that send email; the recipient and subject come from the
        // string resources passed in.
        startActivity(new Intent(Intent.ACTION_SEND)
                .setType("message/rfc822")
                .putExtra(Intent.EXTRA_EMAIL, new String[]{getString(email)})
                .putExtra(Intent.EXTRA_SUBJECT, getString(subject))
                .putExtra(Intent.EXTRA_TEXT, body.toString()));
    }

    /**
     * The wallpapers, loaded off the main thread, with name and author; a tap sets one.
     */
    public void showWallpapers() {
        // This text stays on screen until the list replaces it or an error message is written into
        // it.
        TextView status = text("Loading the wallpapers…", 16);
        setContentView(status);
        new Thread(() -> {
            try {
                // The network read and the parsing both happen here, off the main thread.
                JSONArray wallpapers = WallpaperList.load(this);
                runOnUiThread(() -> {
                    // If the user went back home in the meantime, section is null and the list is
                    // dropped.
                    if ("wallpapers".equals(section)) showWallpaperList(wallpapers);
                });
            } catch (Exception e) {
                // Failures are written into the status text, not shown as a toast.
                runOnUiThread(() -> status.setText("The wallpapers failed to load: " + e.getMessage()));
            }
        }).start();
    }

    public void showWallpaperList(JSONArray wallpapers) {
        String[] names = new String[wallpapers.length()];
        String[] authors = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            JSONObject wallpaper = wallpapers.optJSONObject(i);
            // optString gives an empty string for a missing name or author field.
            names[i] = wallpaper.optString("name");
            authors[i] = wallpaper.optString("author");
        }
        // Wallpapers have no icons, so icons is null; a tap reads the url at the same position in
        // the array.
        showList(new RowAdapter(names, authors, null),
                (parent, view, position, id) -> setWallpaper(names[position], wallpapers.optJSONObject(position).optString("url")));
    }

    /**
     * Downloads the image off the main thread, sets it as the wallpaper and says so.
     */
    public void setWallpaper(String name, String url) {
        // Each tap starts its own thread. The toast is posted back with runOnUiThread because a
        // Toast needs the main thread.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                WallpaperManager.getInstance(this).setBitmap(BitmapFactory.decodeStream(in));
                runOnUiThread(() -> toast("Wallpaper set: " + name));
            } catch (Exception e) {
                runOnUiThread(() -> toast("The wallpaper could not be set: " + e.getMessage()));
            }
        }).start();
    }

    public ListView showList(ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        // A null listener leaves the rows with no tap action.
        list.setOnItemClickListener(listener);
        setContentView(list);
        return list;
    }

    public LinearLayout column() {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        // Padding is in pixels.
        column.setPadding(32, 32, 32, 32);
        return column;
    }

    public TextView text(String value, float size) {
        TextView text = new TextView(this);
        text.setText(value);
        text.setTextSize(size);
        return text;
    }

    public Button button(String label, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(listener);
        return button;
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * A row each: the title with its image where it has one, and the description under it.
     */
    public class RowAdapter extends BaseAdapter {
        /**
         * getCount follows titles; descriptions and icons, when not null, are indexed by the same
         * position and must be at least as long.
         */
        public final String[] titles;
        public final String[] descriptions;
        public final int[] icons;

        public RowAdapter(String[] titles, String[] descriptions, int[] icons) {
            this.titles = titles;
            this.descriptions = descriptions;
            this.icons = icons;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            return titles[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            // Reuses the recycled row when one is given; simple_list_item_2 supplies the text1 and
            // text2 views.
            if (row == null) row = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            TextView title = row.findViewById(android.R.id.text1);
            title.setText(titles[position]);
            // An image id of 0 draws no image; a null descriptions array leaves the second line
            // empty.
            title.setCompoundDrawablesWithIntrinsicBounds(icons == null ? 0 : icons[position], 0, 0, 0);
            ((TextView) row.findViewById(android.R.id.text2)).setText(descriptions == null ? null : descriptions[position]);
            return row;
        }
    }
}

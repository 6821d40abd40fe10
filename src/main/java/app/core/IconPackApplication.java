/*
 * Holds the app-wide Config the dashboard reads. onCreate calls createConfig once and keeps the
 * result in config before any activity is created, so IconPackActivity can read it in its own
 * onCreate. Subclasses supply the Config, and the drawable class whose fields showIcons lists.
 * Config's defaults leave every switch off and both link lists empty, so a subclass must turn on
 * what it wants shown.
 */
package app.core;

import android.app.Application;

/**
 * The icon pack's application: makes its Config once, when the app is created, for its activities.
 */
public abstract class IconPackApplication extends Application {
    public Config config;

    public abstract Config createConfig();

    /**
     * The generated R.drawable class whose every field is an icon of the pack.
     */
    public abstract Class getDrawableClass();

    @Override
    public void onCreate() {
        super.onCreate();
        // config is null until this runs; nothing here sets it again.
        config = createConfig();
    }

    /**
     * Which sections the dashboard offers; a missing list offers none of its rows.
     */
    public static class Config {
        public boolean requestEnabled;
        public boolean wallpaperEnabled;
        public boolean notesEnabled;
        /**
         * STYLE_4 is the only style, so the notes always open with its dialog theme.
         */
        public NotesStyle notesStyle = NotesStyle.STYLE_4;
        /**
         * Empty rather than null by default, because isEnabled reads the length of each array.
         */
        public ExtraApp[] extraApps = new ExtraApp[0];
        public Donation[] donations = new Donation[0];

        /**
         * Unlike the Options setters, these return nothing and can't be chained.
         */
        public void setRequestEnabled(boolean requestEnabled) {
            this.requestEnabled = requestEnabled;
        }

        public void setWallpaperEnabled(boolean wallpaperEnabled) {
            this.wallpaperEnabled = wallpaperEnabled;
        }

        public void setNotesEnabled(boolean notesEnabled) {
            this.notesEnabled = notesEnabled;
        }

        public void setNotesStyle(NotesStyle notesStyle) {
            this.notesStyle = notesStyle;
        }

        public void setExtraApps(ExtraApp[] extraApps) {
            this.extraApps = extraApps;
        }

        public void setDonations(Donation[] donations) {
            this.donations = donations;
        }
    }

    /**
     * How the notes open: each style carries its dialog theme.
     */
    public enum NotesStyle {
        /**
         * The theme that AlertDialog.Builder receives when the notes open.
         */
        STYLE_4(android.R.style.Theme_Material_Light_Dialog_Alert);

        public final int dialogTheme;

        NotesStyle(int dialogTheme) {
            this.dialogTheme = dialogTheme;
        }
    }

    /**
     * A row of the extra apps: id names the pack's drawable shown with it, link is opened on a tap.
     */
    public static class ExtraApp {
        /**
         * The pack's drawable is looked up by this name with getIdentifier; when nothing matches,
         * no image is shown.
         */
        public final String id;
        public final String title;
        public final String description;
        public final String link;

        public ExtraApp(String id, String title, String description, String link) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.link = link;
        }
    }

    /**
     * A row of the donations, shown and opened as an extra app is.
     */
    public static class Donation extends ExtraApp {
        /**
         * Passes all four fields through unchanged; because Donation is an ExtraApp, a Donation[]
         * can go to showLinks as an ExtraApp[].
         */
        public Donation(String id, String title, String description, String link) {
            super(id, title, description, link);
        }
    }
}

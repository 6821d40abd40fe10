/*
 * On each update it loads the wallpaper list through WallpaperList, drops the artwork already
 * shown, picks one of the rest with random, and publishes it. Any failure is logged and leaves the
 * current artwork in place.
 */
package app.core;

import android.net.Uri;
import android.util.Log;

import com.google.android.apps.muzei.api.Artwork;
import com.google.android.apps.muzei.api.MuzeiArtSource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The pack's wallpapers as a Muzei art source: each update publishes one of them, chosen at random
 * among those other than the current one when there are two or more.
 */
public abstract class WallpaperSourceService extends MuzeiArtSource {
    public final Random random = new Random();

    public WallpaperSourceService() {
        super("WallpaperSourceService");
    }

    @Override
    protected void onUpdate() {
        try {
            JSONArray wallpapers = WallpaperList.load(this);
            Artwork current = getCurrentArtwork();
            List<JSONObject> choices = new ArrayList<>();
            for (int i = 0; i < wallpapers.length(); i++) {
                JSONObject wallpaper = wallpapers.getJSONObject(i);
                // Example: with A, B and C, and B showing, the choices are A and C. A lone
                // wallpaper is kept even if it is showing, and with no current artwork every entry
                // is kept.
                if (wallpapers.length() < 2 || current == null || !current.imageUri.toString().equals(wallpaper.getString("url"))) {
                    choices.add(wallpaper);
                }
            }
            // Empty only when every url matches the current one, and then nothing is published.
            if (choices.isEmpty()) return;
            JSONObject chosen = choices.get(random.nextInt(choices.size()));
            publishArtwork(new Artwork(chosen.getString("name"), chosen.getString("author"), Uri.parse(chosen.getString("url"))));
        } catch (Exception e) {
            Log.w("WallpaperSourceService", "The wallpapers failed to load", e);
        }
    }
}

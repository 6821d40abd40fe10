/*
 * Fetches the wallpaper list over the network and parses the whole body as one JSON array; both
 * wallpaper screens and the Muzei source call load.
 */
package app.core;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * The pack's wallpapers: a JSON array of {"name", "author", "url"} at the URL in the string
 * wallpaper_json. It reads the network, so its callers run it off the main thread.
 */
public final class WallpaperList {
    private WallpaperList() {
    }

    public static JSONArray load(Context context) throws IOException, JSONException {
        try (InputStream in = new URL(context.getString(R.string.wallpaper_json)).openStream()) {
            // The \A delimiter makes next() return the entire stream as one token; an empty body
            // throws NoSuchElementException.
            return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}

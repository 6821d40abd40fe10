/*
 * Stand-in for the part of Muzei's API that an art source calls: Muzei, the host app, can't be had
 * here. Each start of the service is an update request, handled off the main thread; the artwork
 * published is kept where the next update finds it, as Muzei would show it.
 */
package com.google.android.apps.muzei.api;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public abstract class MuzeiArtSource extends IntentService {
    protected MuzeiArtSource(String name) {
        super(name);
    }

    protected abstract void onUpdate();

    @Override
    protected void onHandleIntent(Intent intent) {
        // Every intent, whatever its action, runs onUpdate here; Muzei's own class acts on the
        // intent's action and passes onUpdate a reason.
        onUpdate();
    }

    public SharedPreferences published() {
        return getSharedPreferences("muzei_" + getClass().getName(), MODE_PRIVATE);
    }

    protected final void publishArtwork(Artwork artwork) {
        published().edit()
                .putString("title", artwork.title)
                .putString("byline", artwork.byline)
                .putString("imageUri", artwork.imageUri.toString())
                .commit();
    }

    protected final Artwork getCurrentArtwork() {
        SharedPreferences published = published();
        String imageUri = published.getString("imageUri", null);
        if (imageUri == null) return null;
        return new Artwork(published.getString("title", null), published.getString("byline", null), Uri.parse(imageUri));
    }
}

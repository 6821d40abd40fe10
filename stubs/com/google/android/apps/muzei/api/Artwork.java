/*
 * Stand-in for Muzei's artwork (see MuzeiArtSource): what an art source hands Muzei.
 */
package com.google.android.apps.muzei.api;

import android.net.Uri;

public final class Artwork {
    public final String title;
    public final String byline;
    public final Uri imageUri;

    public Artwork(String title, String byline, Uri imageUri) {
        this.title = title;
        this.byline = byline;
        this.imageUri = imageUri;
    }
}

/*
 * Turns a URL string into a Uri and leaves the fetching and display to the drawee view.
 */
package com.infrastructure.ui.ImageLoader;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Network images for drawee views.
 */
public class ImageLoader {

    /**
     * Hands url to the view, which loads and shows it.
     */
    public static void progressiveLoad(String url, SimpleDraweeView view) {
        view.setImageURI(Uri.parse(url));
    }
}

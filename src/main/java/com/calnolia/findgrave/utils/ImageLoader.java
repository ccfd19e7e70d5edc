package com.calnolia.findgrave.utils;

import android.widget.ImageView;

import com.calnolia.findgrave.R;
import com.squareup.picasso.Picasso;

public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Loads an avatar; the user placeholder shows until it arrives.
     */
    public static void load(String url, ImageView view) {
        Picasso.get().load(url).placeholder(R.drawable.user).into(view);
    }
}

package com.jess.arms.http.imageloader;

import android.widget.ImageView;

/**
 * Stand-in for MVPArms's ImageConfig: what to load and where to show it; strategies extend it.
 */
public abstract class ImageConfig {
    protected String url;
    protected ImageView imageView;

    public String getUrl() {
        return url;
    }

    public ImageView getImageView() {
        return imageView;
    }
}

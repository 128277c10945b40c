package com.jess.arms.http.imageloader;

import android.content.Context;

/**
 * Stand-in for MVPArms's ImageLoader: hands each request to the strategy the GlobalConfigModule set.
 */
public final class ImageLoader {
    private final BaseImageLoaderStrategy mStrategy;

    public ImageLoader(BaseImageLoaderStrategy strategy) {
        mStrategy = strategy;
    }

    @SuppressWarnings("unchecked")
    public <T extends ImageConfig> void loadImage(Context context, T config) {
        mStrategy.loadImage(context, config);
    }
}

package com.jess.arms.http.imageloader;

import android.content.Context;

/**
 * Stand-in for MVPArms's BaseImageLoaderStrategy: the library that really loads images.
 */
public interface BaseImageLoaderStrategy<T extends ImageConfig> {
    void loadImage(Context ctx, T config);
}

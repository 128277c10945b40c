package shengzhibao.pelsavan.commonsdk.imgaEngine;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jess.arms.http.imageloader.BaseImageLoaderStrategy;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import shengzhibao.pelsavan.commonsdk.imgaEngine.config.CommonImageConfigImpl;

/**
 * 使用 Glide 加载 CommonImageConfigImpl 描述的图片
 */
public class CommonGlideImageLoaderStrategy implements BaseImageLoaderStrategy<CommonImageConfigImpl> {

    @Override
    public void loadImage(Context ctx, CommonImageConfigImpl config) {
        if (config.isClearMemory()) {
            Glide.get(ctx).clearMemory();
        }
        if (config.isClearDiskCache()) {
            // clearDiskCache 不能在主线程调用
            Completable.fromAction(() -> Glide.get(ctx).clearDiskCache())
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(diskCacheStrategy(config.getCacheStrategy()))
                .skipMemoryCache(config.isSkipMemoryCache());
        Glide.with(ctx).load(config.getUrl()).apply(options).into(config.getImageView());
    }

    private static DiskCacheStrategy diskCacheStrategy(int strategy) {
        switch (strategy) {
            case 0:
                return DiskCacheStrategy.ALL;
            case 1:
                return DiskCacheStrategy.NONE;
            case 2:
                return DiskCacheStrategy.RESOURCE;
            case 3:
                return DiskCacheStrategy.DATA;
            default:
                return DiskCacheStrategy.AUTOMATIC;
        }
    }
}

package shengzhibao.pelsavan.commonsdk.imgaEngine.config;

import android.widget.ImageView;

import com.jess.arms.http.imageloader.ImageConfig;

/**
 * CommonGlideImageLoaderStrategy 使用的图片加载参数
 */
public class CommonImageConfigImpl extends ImageConfig {
    // 0 ALL, 1 NONE, 2 RESOURCE, 3 DATA, 其他 AUTOMATIC
    private int cacheStrategy;
    private boolean isClearMemory;
    private boolean isClearDiskCache;
    private boolean isSkipMemoryCache;

    private CommonImageConfigImpl(Builder builder) {
        this.url = builder.url;
        this.imageView = builder.imageView;
        this.cacheStrategy = builder.cacheStrategy;
        this.isClearMemory = builder.isClearMemory;
        this.isClearDiskCache = builder.isClearDiskCache;
        this.isSkipMemoryCache = builder.isSkipMemoryCache;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getCacheStrategy() {
        return cacheStrategy;
    }

    public boolean isClearMemory() {
        return isClearMemory;
    }

    public boolean isClearDiskCache() {
        return isClearDiskCache;
    }

    public boolean isSkipMemoryCache() {
        return isSkipMemoryCache;
    }

    public static final class Builder {
        private String url;
        private ImageView imageView;
        private int cacheStrategy;
        private boolean isClearMemory;
        private boolean isClearDiskCache;
        private boolean isSkipMemoryCache;

        private Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder cacheStrategy(int cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
            return this;
        }

        public Builder isClearMemory(boolean isClearMemory) {
            this.isClearMemory = isClearMemory;
            return this;
        }

        public Builder isClearDiskCache(boolean isClearDiskCache) {
            this.isClearDiskCache = isClearDiskCache;
            return this;
        }

        public Builder isSkipMemoryCache(boolean isSkipMemoryCache) {
            this.isSkipMemoryCache = isSkipMemoryCache;
            return this;
        }

        public CommonImageConfigImpl build() {
            return new CommonImageConfigImpl(this);
        }
    }
}

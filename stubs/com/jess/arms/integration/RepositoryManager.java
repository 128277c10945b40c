package com.jess.arms.integration;

import com.jess.arms.di.module.GlobalConfigModule;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for MVPArms's RepositoryManager: Retrofit over OkHttp and Gson with the RxJava 2 adapter,
 * at the base URL and with the interceptors of the GlobalConfigModule. Built on first use.
 */
public class RepositoryManager implements IRepositoryManager {
    private final GlobalConfigModule mConfig;
    private Retrofit mRetrofit;

    public RepositoryManager(GlobalConfigModule config) {
        mConfig = config;
    }

    @Override
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        if (mRetrofit == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            for (Interceptor interceptor : mConfig.interceptors()) {
                client.addInterceptor(interceptor);
            }
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(mConfig.baseurl())
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit.create(service);
    }

    @Override
    public <T> T obtainCacheService(Class<T> cache) {
        return obtainRetrofitService(cache);
    }
}

package com.jess.arms.integration;

/**
 * Stand-in for MVPArms's IRepositoryManager: hands out the Retrofit services.
 */
public interface IRepositoryManager {
    <T> T obtainRetrofitService(Class<T> service);

    /** There is no response cache here: the models get the same calls as obtainRetrofitService. */
    <T> T obtainCacheService(Class<T> cache);
}

package com.jess.arms.integration;

/** STAND-IN for MVPArms' IRepositoryManager (not served): hands out the app's Retrofit services. */
public interface IRepositoryManager {
    <T> T obtainRetrofitService(Class<T> service);
}

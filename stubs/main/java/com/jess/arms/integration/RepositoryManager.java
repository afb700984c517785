package com.jess.arms.integration;

import com.google.gson.Gson;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.log.RequestInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * STAND-IN for MVPArms' RepositoryManager (not served): one Retrofit on the configured base URL,
 * over OkHttp with the app's GlobalHttpHandler in its interceptor; each service is made once.
 */
public class RepositoryManager implements IRepositoryManager {
    private final Retrofit retrofit;
    /**
     * Keeps every service it makes in an unbounded map for good, unlike MVPArms, which holds them
     * in a size-limited cache.
     */
    private final Map<Class<?>, Object> services = new HashMap<>();

    public RepositoryManager(String baseUrl, GlobalHttpHandler handler, Gson gson) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new RequestInterceptor(handler))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    @Override
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        Object s = services.get(service);
        if (s == null) {
            s = retrofit.create(service);
            services.put(service, s);
        }
        return service.cast(s);
    }
}

/*
 * Builds Retrofit services for the platform API over one shared OkHttp client, with Gson for
 * bodies and RxJava Observables for calls.
 */
package com.veltarel.commonlibrary.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the platform's API services; the system property network.baseUrl replaces MAIN_URL.
 */
public class NetworkCenter {
    private static NetworkCenter networkCenter;
    /**
     * Made once per instance, so every service shares its connection pool and the timeouts set in
     * NetworkConfig.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(NetworkConfig.DEFAULT_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(NetworkConfig.DEFAULT_READ_WRITE_TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(NetworkConfig.DEFAULT_READ_WRITE_TIME_OUT, TimeUnit.SECONDS)
            .build();

    public static NetworkCenter instance() {
        if (networkCenter == null)
            networkCenter = new NetworkCenter();
        return networkCenter;
    }

    public <T> T createService(Class<T> cls) {
        // A new Retrofit is built on each call and the base URL property is read then, so changing
        // it affects only services created afterwards; Retrofit rejects a base URL that does not
        // end in "/".
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("network.baseUrl", NetworkConfig.MAIN_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(cls);
    }
}

// Stand-in for the unserved Twitter Kit (com.twitter.sdk.android): only the members this app calls; no one is ever signed in.
package com.twitter.sdk.android.core;

import java.io.IOException;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Services whose every call fails with "not signed in" before anything is sent.
 */
public class TwitterApiClient {

    private final Retrofit retrofit;

    public TwitterApiClient(TwitterSession session) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    throw new IOException("not signed in");
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.twitter.com")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public <T> T getService(Class<T> cls) {
        return retrofit.create(cls);
    }
}

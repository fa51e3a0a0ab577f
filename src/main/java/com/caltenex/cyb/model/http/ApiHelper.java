/*
 * Builds one Retrofit client that every ApiHelper instance shares, and hands out ApiService
 * proxies from it. The first constructor call creates the client with 30-second OkHttp timeouts.
 * Later constructor calls leave the static field as it is and reuse it.
 */
package com.caltenex.cyb.model.http;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

/**
 * http请求
 *
 *
 */
public class ApiHelper implements AppApiHelper {

    private static String debugURL = "http://192.168.5.177:7001/";
    private static String releaseURL = "https://api.example:90/cybapi/";

    private static Retrofit retrofit = null;

    public ApiHelper() {
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .addNetworkInterceptor(new CommonParamInterceptor())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30,TimeUnit.SECONDS);

            // Connections go direct and ignore any proxy configured on the device.
            builder.proxy(Proxy.NO_PROXY);

            retrofit = new Retrofit.Builder()
                    .client(builder.build())
                    // the system property cyb.apiUrl points the app at another server, e.g. stubs/server
                    .baseUrl(System.getProperty("cyb.apiUrl", releaseURL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
    }

    private static void logRequest(String msg) {
        Timber.tag("RequestLogging").d(msg);
    }

    @Override
    public ApiService getService() {
        // Returns a new proxy on each call, and all of them share the one client.
        return retrofit.create(ApiService.class);
    }

}

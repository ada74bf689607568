package com.ug.multi.recharge;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service from the config statics each time it is asked, so a changed
 * domain takes effect at the next call. The app's own calls go to the web service path, the
 * plan, state and DTH lookups to the mobile path.
 */
public final class ApiClient {

    private ApiClient() {
    }

    private static ApiService create(String path) {
        return new Retrofit.Builder()
                .baseUrl(ProtocolConfig.httpPrefix + AppConfig.domain + AppConfig.appPath + path)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static ApiService getInstance() {
        return create(WebServiceConfig.webServicePath);
    }

    public static ApiService getService() {
        return create(WebServiceConfig.webServicePath);
    }

    public static ApiService getClient() {
        return create(WebServiceConfig.webServicePath);
    }

    public static ApiService getApiService() {
        return create(WebServiceConfig.webServicePath);
    }

    public static ApiService getInfoClient() {
        return create(MainActivity.mobilePrefix);
    }
}

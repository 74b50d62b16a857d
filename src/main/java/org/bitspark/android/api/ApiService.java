/*
 * Retrofit service with a single GET that takes its full target URL on each call.
 */
package org.bitspark.android.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Call<String> getBrands(@Url String url);
}

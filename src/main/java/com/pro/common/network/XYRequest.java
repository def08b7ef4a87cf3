/*
 * Retrofit service whose methods map to paths relative to the base URL set in XYRequestUtil, each
 * returning a Call that decodes JSON into XYResponse.
 */
package com.pro.common.network;

import com.pro.common.base.config.XYResponse;
import com.pro.common.user.UserBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface XYRequest {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL.
     */
    String DB_BASE_URL = "/db/";

    @GET(DB_BASE_URL)
    Call<XYResponse<CommonResponse>> login(@Query("param") String param);

    @GET("pro/privacy")
    Call<XYResponse<CommonResponse>> getSettings();

    @PUT("v1/users/update_info")
    Call<XYResponse<UserBean>> updateMember(@QueryMap Map<String, String> options);

}

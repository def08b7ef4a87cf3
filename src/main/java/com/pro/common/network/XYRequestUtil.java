/*
 * Builds one lazily created Retrofit client for XYRequest and turns failed responses and
 * exceptions into text for the user. Every request passes through an interceptor that stamps
 * device, session and per-request headers read from the static fields, so callers set token,
 * user_id and the like before making calls, while hardware ids are looked up on first use. Error
 * helpers parse a response's error body into CommonResponse through getErrorResMsg; the
 * Context-taking variants first check that the Context is a usable activity and return early
 * otherwise.
 */
package com.pro.common.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pro.common.CommonModule;
import com.pro.common.utils.XYContextUtils;
import com.pro.common.utils.XYDeviceUtil;
import com.pro.common.utils.XYGsonUtil;
import com.pro.common.utils.XYToastUtil;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class XYRequestUtil {
    public static final String AGORA_SDK_V = "2.3.1";
    private static final String TAG = "XYRequestUtil";
    /**
     * Static mutable values shared by every request; the interceptor reads them on each call, so
     * changing token or user_id takes effect on the next request without rebuilding the client. A
     * null value is sent as an empty header.
     */
    public static String  deviceToken,token,user_id,userAgent,imei,imei1, macAddress, androidId,channel,meid;
    /**
     * Cached service instance, set once by getYXInstance and returned on every later call.
     */
    private static XYRequest mRequest;

    /**
     * On first call, builds an OkHttp client with 10-second connect, write and read timeouts, the
     * header interceptor and XYLoginAuth as authenticator, which OkHttp invokes when a response
     * comes back 401. It then wraps the client in Retrofit.
     */
    public static XYRequest getYXInstance() {
        if (mRequest == null) {
            OkHttpClient.Builder builder = new OkHttpClient
                    .Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    //添加拦截器
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // Each id is looked up only while still empty, so after one successful
                            // lookup later requests reuse the cached value; a lookup that yields
                            // empty is retried on the next request.
                            if (TextUtils.isEmpty(userAgent)) {
                                userAgent = "AGENT:" + XYDeviceUtil.getUserAgent();
                            }
                            if (TextUtils.isEmpty(imei)) {
                                imei = XYDeviceUtil.getIMEI(CommonModule.getApp().getApplicationContext(),0);
                            }
                            if (TextUtils.isEmpty(imei1)) {
                                imei1 = XYDeviceUtil.getIMEI(CommonModule.getApp().getApplicationContext(),1);
                            }
                            if (TextUtils.isEmpty(meid)) {
                                meid =XYDeviceUtil.getMEID(CommonModule.getApp().getApplicationContext(),0);
                            }
                            if (TextUtils.isEmpty(androidId)) {
                                androidId =XYDeviceUtil.getAndroidId(CommonModule.getApp().getApplicationContext());
                            }
                            request.url().toString();
                            // Seconds, not milliseconds: 12,345,678 ms becomes 12,345.
                            long timestamp = System.currentTimeMillis()/1000;
                            String nonceStr ;

                            // A random UUID with hyphens removed gives a fresh 32-character hex
                            // string for every request.
                            UUID uuid = UUID.randomUUID();
                            String uuidString = uuid.toString();
                            if (uuidString != null && uuidString.length() > 0) {
                                nonceStr =  uuidString.replace("-","");
                            } else {
                                nonceStr = "";
                            }
                            String deviceTokenValue = deviceToken == null ? "" : deviceToken;
                            String tokenValue = token == null ? "" : token;
                            // header() replaces any existing header of the same name, so these
                            // values override any the caller set; method() with the original verb
                            // and body keeps the request otherwise unchanged.
                            request = request
                                    .newBuilder()
                                    .header("IMEI", imei == null ? "" : imei)
                                    .header("IMEI1", imei1 == null ? "" : imei1)
                                    .header("MEID", meid == null ? "" : meid)
                                    .header("Android-Id", androidId == null ? "" : androidId)
                                    .header("DeviceToken", deviceTokenValue)
                                    .header("Wifimac", macAddress == null ? "" : macAddress)
                                    .header("user_id", user_id == null ? "" : user_id)
                                    .header("Authorization", tokenValue)
                                    .header("OsVersion", XYDeviceUtil.getBuildVersion() + "")
                                    .header("brand", XYDeviceUtil.getDeviceBrand() + "")
                                    .header("User-Agent", userAgent == null ? "" : userAgent)
                                    .header("Timestamp", timestamp +"" )
                                    .header("Noncestr", nonceStr)
                                    .method(request.method(), request.body())
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .authenticator(new XYLoginAuth());

            OkHttpClient okHttpClient = builder.build();
            // Retrofit resolves each relative path in XYRequest against this base URL and decodes
            // replies with the shared Gson from XYGsonUtil.
            mRequest = new Retrofit.Builder()
                    .baseUrl("http://203.0.113.10:8029/")
                    .addConverterFactory(GsonConverterFactory.create(XYGsonUtil.getGson()))
                    .client(okHttpClient)
                    .build()
                    .create(XYRequest.class);
        }
        return mRequest;
    }

    /**
     * Never returns null. The error body is a one-shot stream, so once string() has read it, a
     * second call on the same response cannot parse it and falls back to the HTTP reason phrase.
     * Parse failures are caught and treated the same way.
     */
    public static CommonResponse getErrorResMsg(retrofit2.Response response) {
        CommonResponse commonResponse = null;
        try {
            ResponseBody responseBody = response.errorBody();
            if (null != responseBody) {
                String body = responseBody.string();
                Gson gson = XYGsonUtil.getGson();
                commonResponse = gson.fromJson(body, CommonResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The error text is chosen by precedence: toast, then the parsed error field, then
        // response.message(). For example, a body of {"error":"Bad","toast":"Try later"} ends with
        // error set to "Try later".
        if (null == commonResponse) {
            commonResponse = new CommonResponse();
            commonResponse.error =  response.message();
        } else {
            if (TextUtils.isEmpty(commonResponse.error)) {
                commonResponse.error = response.message();
            }
        }
        if(!TextUtils.isEmpty(commonResponse.toast)){
            commonResponse.error = commonResponse.toast;
        }
        return commonResponse;
    }

    public static void makeExceptionText(String actionFrom, Throwable throwable) {
        XYToastUtil.show(getExceptionText(actionFrom, throwable));
    }

    /**
     * A message containing "timeout" or "time out" clears actionFrom and becomes a fixed
     * network-trouble text. The ": " separator is added only when both parts are non-empty:
     * "Login" with "Connection reset" gives "Login: Connection reset", while an empty actionFrom
     * gives the message alone.
     */
    public static String getExceptionText(String actionFrom, Throwable throwable) {
        String exceptionMsg = throwable.getMessage();
        if (null != exceptionMsg && (exceptionMsg.contains("timeout") || exceptionMsg.contains("time out"))) {
            actionFrom = "";
            exceptionMsg = "网络不顺畅~";
        }
        return (TextUtils.isEmpty(actionFrom) || TextUtils.isEmpty(exceptionMsg)) ?  actionFrom + exceptionMsg  :   actionFrom + ": " + exceptionMsg;
    }

    public static void makeExceptionText(Context context,String actionFrom, Throwable throwable) {
        XYToastUtil.show(getExceptionText(context,actionFrom, throwable));
    }

    /**
     * Same text rules as the two-argument version, but returns "" at once, before reading the
     * throwable, when the Context is not a valid activity.
     */
    public static String getExceptionText(Context context,String actionFrom, Throwable throwable) {
        if (!XYContextUtils.isActivityValid(context)) {
            return "";
        }
        String exceptionMsg = throwable.getMessage();
        if (null != exceptionMsg && (exceptionMsg.contains("timeout") || exceptionMsg.contains("time out"))) {
            actionFrom = "";
            exceptionMsg = "网络不顺畅~";
        }
        return (TextUtils.isEmpty(actionFrom) || TextUtils.isEmpty(exceptionMsg)) ?  actionFrom + exceptionMsg  :   actionFrom + ": " + exceptionMsg;

    }

    public static void makeErrorText(retrofit2.Response response) {

    }

    /**
     * Returns null for an invalid activity Context, otherwise the parsed error response. Among the
     * codes passing the outer check, only 50051 causes a toast of the error text; every other code
     * is returned without showing anything.
     */
    public static CommonResponse makeText(Context context, String actionFrom, String exceptionMsg, retrofit2.Response response, String sceneId) {

        if (!XYContextUtils.isActivityValid(context)) {
            return null;
        }
        CommonResponse commonResponse = getErrorResMsg(response);
        if(commonResponse != null){
            if(commonResponse.code == 0 || commonResponse.code>10000){
                if(commonResponse.code == 50051){
                    XYToastUtil.show(commonResponse.error);
                    return commonResponse;
                }
            }
        }
        return commonResponse;
    }

    public static String getErrorText(Context context, retrofit2.Response response) {
        String text ="";

        return text;
    }

    /**
     * Same checks and result as the longer makeText overload, for callers with only a Context and
     * a response.
     */
    public static CommonResponse makeText(Context context, retrofit2.Response response) {

        if (!XYContextUtils.isActivityValid(context)) {
            return null;
        }
        CommonResponse commonResponse = getErrorResMsg(response);
        if(commonResponse != null){
            if(commonResponse.code == 0 || commonResponse.code>10000){
                if(commonResponse.code == 50051){
                    XYToastUtil.show(commonResponse.error);
                    return commonResponse;
                }
            }
        }
        return commonResponse;
    }

    public static void makeErrorText(Context context, retrofit2.Response response) {

    }

    /**
     * Parses the error body and discards the result, which still consumes the one-shot body for
     * any later reader.
     */
    public static void makeErrorWithVideoAuth(Context context, retrofit2.Response response) {

        if (!XYContextUtils.isActivityValid(context)) {
            return;
        }
        getErrorResMsg(response);
    }
}

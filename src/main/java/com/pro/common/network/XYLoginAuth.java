/*
 * Handles OkHttp authentication challenges. When a response asks for credentials, it reads the
 * stored user's uuid and token and posts them as JSON to a login endpoint on a separate client. It
 * then returns a copy of the failed request so OkHttp sends it again. The login call runs in the
 * background, so the retry does not wait for it, and the priorResponse check limits each chain to
 * a single retry.
 */
package com.pro.common.network;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pro.common.base.config.XYResponse;
import com.pro.common.user.UserBean;
import com.pro.common.utils.L;
import com.pro.common.utils.TextCheckUtil;
import com.pro.common.utils.XYGsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;

public class XYLoginAuth implements Authenticator {

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // 重试过一次仍是 401：令牌没有换新，放弃
        if (response.priorResponse() != null) {
            // Returning null makes OkHttp stop and hand the failing response back to the caller.
            return null;
        }
        //获取用户信息
        UserBean userBean = UserBean.get();
        // Without both uuid and token there is nothing to send, so neither a login nor a retry
        // happens.
        if(TextCheckUtil.isEmpty(userBean.getUuid())|| TextCheckUtil.isEmpty(userBean.getToken())){
            return null;
        }
        OkHttpClient.Builder builder;
        OkHttpClient okHttpClient;
        //调用刷新token的网络请求

        builder=new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        okHttpClient=builder.build();
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("uuid",userBean.getUuid());
        jsonObject.addProperty("token", userBean.getToken());
        String json= jsonObject.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),json);
        String refreshTokenUrl="http://203.0.113.11:3000/v1/auths/login";
        Request request=new Request.Builder().url(refreshTokenUrl)
               .post(body)
                .build();
        Call call=okHttpClient.newCall(request);

        L.v("pro_art","开始成功:: ");
        // 异步刷新，不等待结果，直接重试原请求一次
         call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.v("pro_art","请求失败:: "+e.getMessage());

            }
            @Override
            public void onResponse(Call call, Response resp) throws IOException {
                if(resp.isSuccessful()&&resp.body()!=null){
                    // TypeToken keeps the generic argument so Gson can build an XYResponse of
                    // AuthBean.
                    Type type = new TypeToken<XYResponse<AuthBean>>(){}.getType();
                    String responseBody=resp.body().string();
                    L.i("pro_art","refreshToken :: body = $responseBody");
                    XYResponse<AuthBean> bean= XYGsonUtil.getInstance().fromJson(responseBody,type);
                    // The parse result only chooses which log line is written.
                    if(bean!=null)
                        L.v("pro_art","请求成功:: ");
                    else
                        L.v("pro_art","请求失败:: ");
                }
            }
        });


        // The copy keeps the same URL, headers and body. If it fails again, its priorResponse is
        // set and the first check ends the chain.
        return response.request().newBuilder().build();
    }
}

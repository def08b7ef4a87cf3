/*
 * Receives callbacks from the WeChat SDK. Each intent that starts or re-enters the activity goes
 * to the SDK's handleIntent, which calls back onReq for requests coming from WeChat and onResp for
 * results of calls this app made. Show-message requests and share, payment and login results all
 * end by closing the activity. A successful login first hands its authorization code to
 * getWXInfoFromMyServer.
 */
package com.pro.qianfuren.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pro.common.utils.L;
import com.pro.common.utils.XYToastUtil;
import com.pro.qianfuren.App;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = WXEntryActivity.class.getSimpleName();

    private Context context;

    private static final int WX_PAY_SUCCESS = 0;
    private static final int WX_PAY_ERROR = -1;
    private static final int WX_PAY_CANCEL = -2;

    private boolean registering = false;
    /**
     * It starts false; when it is true, the next onPause clears it and finishes the activity.
     */
    private boolean launchPause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // handleIntent dispatches the launch intent to onReq or onResp on this handler.
        WXLoginAndPayUtils.getWXPayApi(App.getInstance(),"YOUR_WX_APP_ID").handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that
        // created the activity. The new intent is then dispatched the same way as in onCreate.
        setIntent(intent);
        WXLoginAndPayUtils.getWXPayApi(App.getInstance(),"YOUR_WX_APP_ID").handleIntent(intent, this);
    }

    @Override
    protected void onResume() {
        L.v(TAG,"------wx onResume ::");
        super.onResume();
    }

    @Override
    protected void onPause() {
        L.v(TAG,"------wx onPause ::");
        super.onPause();
        if (launchPause) {
            launchPause = false;
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i(TAG, "------wx onReq :: req = " + req);
        // Only the show-message command is acted on; any other request type is only logged, and
        // the activity stays open.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX: {
                goToShowMsg((ShowMessageFromWX.Req) req);
                break;
            }
            default:
                break;
        }
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;
        // The cast expects the message's media object to be a WXAppExtendObject; any other type
        // throws ClassCastException here.
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
        Log.i(TAG, "------wx onReq :: goToShowMsg LaunchMiniToApp obj.extInfo = " + obj.extInfo);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i(TAG, "------wx onResp :: resp = " + resp);
        Log.i(TAG, "------wx onResp :: errCode = " + resp.errCode);
        // Share results close the activity whatever their errCode.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            finish();
        } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {//微信支付
            // Only errCode 0 shows the success toast; failed or cancelled payments close without a
            // message.
            if (resp.errCode == 0) {
                XYToastUtil.show("支付成功");
            }
            finish();
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {//微信授权登录
            L.v(TAG,"------wx resp.errCode :: "+resp.errCode);
            // Denied, cancelled and unrecognised codes only log and close the activity.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    L.v(TAG,"------wx auth deny");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    L.v(TAG,"------wx user cancel");
                    finish();
                    break;
                // On successful authorization the code is sent on to the server and the activity
                // closes.
                case BaseResp.ErrCode.ERR_OK:
                    // This cast relies on the COMMAND_SENDAUTH type check above.
                    String code = ((SendAuth.Resp) resp).code;
                    L.v(TAG,"------wx 开始请求服务器");
                    WXLoginAndPayUtils.INSTANCE.getWXInfoFromMyServer(code);
                    finish();
                    break;
                default:
                    L.v(TAG,"------wx ----------- finish ----------");
                    finish();
                    break;
            }
        }

    }
}

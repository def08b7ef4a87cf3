/*
 * Receives WeChat Pay results. The launch or re-entry intent goes to the SDK's handleIntent, which
 * calls onResp with the outcome. A payment response shows a toast for cancel (-2), error (-1) or
 * success (0), posts an EventWXHeHe event on success, and then closes the activity. Requests are
 * only logged.
 */
package com.pro.qianfuren.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pro.common.utils.L;
import com.pro.common.utils.XYEventBusUtil;
import com.pro.common.utils.XYGsonUtil;
import com.pro.common.utils.XYToastUtil;
import com.pro.qianfuren.App;
import com.pro.qianfuren.main.base.event.EventWXHeHe;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "WXPayEntryActivity";
	
	private static final int WX_PAY_SUCCESS = 0;
	private static final int WX_PAY_ERROR = -1;
	private static final int WX_PAY_CANCEL = -2;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXLoginAndPayUtils.getWXPayApi(App.getInstance(),"YOUR_WX_APP_ID").handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before that intent is
        // dispatched.
        setIntent(intent);
        WXLoginAndPayUtils.getWXPayApi(App.getInstance(),"YOUR_WX_APP_ID").handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        L.i("MainActivity", "resp = " + req.openId);
    }

    @Override
    public void onResp(BaseResp resp) {
        L.d("MainActivity", "onPayFinish,errCode=" + resp.errCode);
        L.i("MainActivity", "resp = " + XYGsonUtil.getInstance().toJson(resp));
        // Responses of any other type are only logged and leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // A pay-type response that is not a PayResp returns here with no toast and without
            // finishing.
            if (!(resp instanceof PayResp)) {
                return;
            }
            // Any errCode other than these three gets no toast but still reaches finish below.
            switch (resp.errCode) {
                case WX_PAY_CANCEL:
                    XYToastUtil.show("支付取消");
                    break;
                case WX_PAY_ERROR:
                    XYToastUtil.show("支付失败 " + resp.errCode + "  " + resp.errStr);
                    break;
                case WX_PAY_SUCCESS:
                    XYToastUtil.show("支付成功");
                    // The event bus post happens only on success, after the toast.
                    XYEventBusUtil.Companion.post(new EventWXHeHe());
                    break;
            }
            finish();
        }
    }
}

/*
 * Receives the WeChat pay result for this app. onCreate and onNewIntent pass the callback intent
 * to the SDK, which calls onResp. A pay response shows a toast for success, failure or cancel and
 * then finishes. On success it also posts a RefreshDiamondEvent on RxBus so subscribers can
 * refresh the diamond count.
 */
package com.obsalor.app.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.obsalor.app.event.RefreshDiamondEvent;
import com.obsalor.app.util.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayResult";

    private IWXAPI api;
    private RxBus rxBus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
        rxBus = RxBus.getInstance();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updated so getIntent returns the latest callback intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @SuppressLint({"WrongConstant", "LongLogTag"})
    @Override
    public void onResp(BaseResp resp) {
        Log.i("info", resp.errCode + "..." + resp.errStr);
        // Non-pay responses, and error codes other than 0, -1 and -2, are ignored and leave the
        // activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case 0:
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                    //刷新钻石数量
                    finish();
                    // finish only schedules closing the activity, so the event is still posted.
                    rxBus.post(new RefreshDiamondEvent());
                    break;
                case -1:
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case -2:
                    Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}

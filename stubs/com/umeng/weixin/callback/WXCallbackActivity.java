// Stand-in for Umeng's WeChat callback activity (com.umeng.weixin.callback): nothing reaches the real service; Umeng has no WeChat request of its own to route here, so the base answers nothing and WXEntryActivity handles the WeChat SDK itself.
package com.umeng.weixin.callback;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }
}

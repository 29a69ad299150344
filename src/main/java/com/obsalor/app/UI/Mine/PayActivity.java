/*
 * Screen for buying diamonds. It loads the purchasable items into a grid and lets the user pick an
 * item and a payment method, then asks the server for an order and hands it to the Alipay or
 * WeChat SDK. The cached user profile supplies uid and token for every request and holds the
 * diamond balance shown at the top. The balance is refetched on each onResume and whenever a
 * RefreshDiamondEvent arrives on the RxBus. This screen posts that event itself after a successful
 * Alipay payment, which reports back through mHandler on the main thread.
 */
package com.obsalor.app.UI.Mine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.obsalor.app.App;
import com.obsalor.app.Base.BaseActivity;
import com.obsalor.app.R;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.OtherBean.AliPayBean;
import com.obsalor.app.bean.OtherBean.PayInfoBean;
import com.obsalor.app.bean.OtherBean.PayResult;
import com.obsalor.app.bean.OtherBean.WxPayBean;
import com.obsalor.app.event.RefreshDiamondEvent;
import com.obsalor.app.util.LogUtil;
import com.obsalor.app.util.RxBus;
import com.obsalor.app.views.adapter.PayInfoGvAdapter;
import com.obsalor.lib.cache.ACache;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public class PayActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Message.what tag used by the Alipay worker thread, so that mHandler can tell the pay result
     * apart from other messages.
     */
    private static final int SDK_PAY_FLAG = 1;

    private RelativeLayout mBack;

    private TextView mSurplusTv;
    private Button mPayAli;

    private Button mPayZhongWan;
    private Button mPayWx;
    private Button mSure;

    private GridView mGridView;
    private PayInfoGvAdapter mAdapter;
    private List<PayInfoBean.Data> mList;

    /**
     * Current payment method, one of ALI_PAY, ZW_PAY or WX_PAY. It starts as ALI_PAY to match the
     * Alipay button that initListener preselects.
     */
    private int payType = 0x000001;
    /**
     * Price of the chosen grid item. A value of 0 means nothing has been picked yet, and
     * checkHasSelect uses that to block the confirm button. Only itemId, not this amount, is sent
     * to the server.
     */
    private int money = 0;




    /**
     * Method codes passed to selectPayType and startPay. Those switches match on the same literal
     * values, so these numbers must stay in step with their case labels.
     */
    private int ALI_PAY = 0x000001;
    private int ZW_PAY = 0x000002;
    private int WX_PAY = 0x000003;


    private String wxOrder = "http://203.0.113.1:88/Web_QuanEr/weixin/APPpay";
    private String aliOrder = "http://203.0.113.1:88/Web_QuanEr/alipay/create";
    private String showPayInfo = "http://203.0.113.1:88/Web_QuanEr/alipay/show";
    private String showSurplusZS = "http://203.0.113.1:88/Web_QuanEr/user/diamond";


    /**
     * Cached profile loaded in initData. Its uid and token go into every request, and its diamond
     * count is written back after each balance query.
     */
    private UserPersonalInfo mUserInfo;
    private ACache mACache;
    private RxBus rxBus;
    private Observable<Object> observable;
    private String TAG = "PayActivity";

    /**
     * Grid position currently highlighted, or -1 before the first pick, so onItemClick knows
     * whether an old highlight needs clearing.
     */
    private int tempPosition = -1;
    private IWXAPI api;
    private OkHttpClient mOkHttpClient;


    /**
     * Needs the views from initView and mList from initListener to exist already. It subscribes to
     * the bus and starts the item-list request, which fills mList. It then shows the cached
     * balance until getDiamondAndShow replaces it. The profile must be cached under user_info,
     * because mUserInfo is dereferenced at once.
     */
    @Override
    protected void initData() {
        mACache = ACache.get(this);
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        rxBus = RxBus.getInstance();
        observable = RxBus.getInstance().register(this);
        rxBusObservers(observable);
        initPayInfo();
        mSurplusTv.setText(""+mUserInfo.getDiamond());
    }

    /**
     * Any bus object other than a RefreshDiamondEvent is ignored, and a matching event triggers a
     * fresh balance query.
     */
    private void rxBusObservers(Observable observers) {
        observers.subscribe(new Action1() {
            @Override
            public void call(Object o) {
                if (o instanceof RefreshDiamondEvent) {
                    getDiamondAndShow();
                }
            }
        });
    }

    /**
     * Posts uid and token to the query endpoint using a new OkHttpClient on each call, and expects
     * JSON with integer result and data fields. When result is 1, data becomes the new diamond
     * count, is saved back into the cache under user_info and is shown. Any other result leaves
     * the balance untouched, and a network failure only shows a toast.
     */
    private void getDiamondAndShow(){
        mOkHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("uid",""+mUserInfo.getUid())
                .add("token",mUserInfo.getToken())
                .build();
        Request request = new Request.Builder()
                .url("http://203.0.113.1:88/Web_QuanEr/alipay/query")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);

        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void run() {
                        Toast.makeText(App.getInstance().getApplicationContext(),"请求超时",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's background thread. The view updates are moved to
                // the main thread with runOnUiThread, because views may only be touched there.
                final String str = response.body().string();

                LogUtil.i("info", str);
                Log.i("info", str);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(str);
                            // getInt throws JSONException when a field is missing or not numeric.
                            // That case is only printed, so the shown balance stays as it was.
                            int result = object.getInt("result");
                            int data = object.getInt("data");
                            if (result == 1){
                                mUserInfo.setDiamond(data);
                                mACache.put("user_info",mUserInfo);
                                mSurplusTv.setText(""+mUserInfo.getDiamond());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Refreshes the balance every time the screen comes back to the foreground, for example after
     * returning from an external payment app.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDiamondAndShow();
    }

    /**
     * Fetches the purchasable items. Gson turns the reply into a PayInfoBean on the background
     * thread, and onResponse replaces the grid contents with response.data. On error only a log
     * line is written, and the grid stays as it was.
     */
    private void initPayInfo() {
        OkHttpUtils.post().url(showPayInfo)
                .addParams("uid", "" + mUserInfo.getUid())
                .addParams("token", mUserInfo.getToken())
                .build().execute(new com.zhy.http.okhttp.callback.Callback<PayInfoBean>() {
            @Override
            public PayInfoBean parseNetworkResponse(Response response, int id) throws Exception {
                String resultJson = response.body().string();
                Gson gson = new Gson();
                PayInfoBean payInfoBean = gson.fromJson(resultJson, PayInfoBean.class);
                return payInfoBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i(TAG, "payInfoError  : " + e.getMessage());

            }

            @Override
            public void onResponse(PayInfoBean response, int id) {
                Log.i(PayActivity.this.TAG, "PayInfo  :  " + response.data.toString());
                mList.clear();
                mList.addAll(response.data);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Creates mList and the adapter here, so this must run before initPayInfo's callback fires. It
     * also preselects the Alipay button to match payType's initial value.
     */
    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mPayAli.setOnClickListener(this);
        mPayZhongWan.setOnClickListener(this);
        mPayWx.setOnClickListener(this);
        mSure.setOnClickListener(this);
        mList = new ArrayList<>();
        mAdapter = new PayInfoGvAdapter(this, mList);
        mGridView.setOnItemClickListener(this);
        mGridView.setAdapter(mAdapter);
        mPayAli.setSelected(true);
    }

    @Override
    protected void initView() {

        mBack = (RelativeLayout) findViewById(R.id.rl_cancel);
        mSurplusTv = (TextView) findViewById(R.id.pay_surplus_money);

        mPayAli = (Button) findViewById(R.id.pay_btn_ali);
        mPayZhongWan = (Button) findViewById(R.id.pay_btn_zhongwan);
        mPayWx = (Button) findViewById(R.id.pay_btn_wx);
        mSure = (Button) findViewById(R.id.pay_btn_queding);
        mGridView = (GridView) findViewById(R.id.pay_gridview);
        // Registers the WeChat API with the app id, so that later sendReq calls in startWxPay can
        // reach the WeChat app.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("WX_APP_ID_PLACEHOLDER");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cancel:
                finish();
                break;
            case R.id.pay_btn_ali:
                selectPayType(ALI_PAY);
                break;
            case R.id.pay_btn_wx:
                selectPayType(WX_PAY);
                break;
            case R.id.pay_btn_zhongwan:
                selectPayType(ZW_PAY);
                break;
            // Confirming needs a grid item picked (money non-zero) before anything is sent. The
            // chosen itemId and payType then go to startPay.
            case R.id.pay_btn_queding:
                if (!checkHasSelect()) {
                    Toast.makeText(this, "请选择支付金额", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!checkPayType()) {
                    Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                    return;
                }

                startPay(payType, itemId);
                break;
        }
    }

    /**
     * Dispatches on the method code: an Alipay choice goes to payByAli and a WeChat choice goes to
     * payByWx.
     */
    private void startPay(int payType, String itemId) {
        switch (payType) {
            case 0x000001:
                payByAli(itemId);
                break;
            case 0x000002:

                break;
            case 0x000003:
                payByWx(itemId);
                break;
        }
    }

    /**
     * Id of the chosen grid item, set in onItemClick and sent as itemId when an order is created.
     */
    private String itemId;

    /**
     * Asks the server to create an Alipay order for the item, also sending the channel name and a
     * fixed subject. Only a reply with result 1 goes on to startAliPay, with data as the order
     * string. Any other result, or a network error, is just logged.
     */
    private void payByAli(String itemId) {
        Log.i("info", "itemid  :  " + itemId);
        OkHttpUtils.post().url(aliOrder)
                .addParams("uid", "" + mUserInfo.getUid())
                .addParams("token", "" + mUserInfo.getToken())
                .addParams("itemId", itemId)
                .addParams("channelType",App.channelName4Net)
                .addParams("subject","payOrder")
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<AliPayBean>() {
                    @Override
                    public AliPayBean parseNetworkResponse(Response response, int id) throws Exception {
                        String aliPayBean = response.body().string();
                        Gson gson = new Gson();
                        AliPayBean alipay = gson.fromJson(aliPayBean, AliPayBean.class);
                        return alipay;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i(PayActivity.this.TAG, "alipayerror  :  " + e.getMessage());
                    }

                    @Override
                    public void onResponse(AliPayBean response, int id) {
                        if (response.result == 1) {
                            Log.i(PayActivity.this.TAG, "alipay  :  " + response.data);
                            startAliPay(response.data);
                        }
                    }
                });
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow finishes, so it runs on a new thread. The result
     * map is then passed to mHandler as an SDK_PAY_FLAG message.
     */
    private void startAliPay(final String data) {


        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                //测试用沙盒模式
                if ("http://203.0.113.1:88".equals("http://203.0.113.2:80")){
                    EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
                }
                PayTask alipay = new PayTask(PayActivity.this);
                // The second argument asks the SDK to show its loading indicator while it works.
                Map<String, String> result = alipay.payV2(data, true);
                Log.i(TAG, "msp" + result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created on the main thread, so handleMessage runs there and can show toasts. A success
     * status posts RefreshDiamondEvent, which the subscription made in initData turns into a new
     * balance query. Any other status is reported to the user as a cancel.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        @SuppressLint("WrongConstant")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.i(TAG, "AliPayResult  :  " + resultInfo + "\r\n" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        rxBus.post(new RefreshDiamondEvent());
                    } else {
                        Toast.makeText(PayActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Clears all three method buttons first, so that exactly one ends up highlighted. An unknown
     * code leaves none selected and payType unchanged.
     */
    @SuppressLint("WrongConstant")
    private void selectPayType(int i) {
        mPayWx.setSelected(false);
        mPayZhongWan.setSelected(false);
        mPayAli.setSelected(false);
        switch (i) {
            case 0x000001:
                mPayAli.setSelected(true);
                payType = ALI_PAY;
                break;
            case 0x000002:
                mPayZhongWan.setSelected(true);
                payType = ZW_PAY;
                break;
            case 0x000003:
                mPayWx.setSelected(true);
                payType = WX_PAY;
                break;
        }
    }

    /**
     * True once a grid item with a non-zero price has been tapped.
     */
    private boolean checkHasSelect() {
        if (money == 0) {
            return false;
        }
        return true;
    }

    private boolean checkPayType() {
        if (payType == -1) {
            return false;
        }
        return true;
    }

    /**
     * Requests a WeChat order for the chosen item with uid, token and channel name. The parsed
     * WxPayBean data goes straight to startWxPay, while a request error shows a toast.
     */
    @SuppressLint("WrongConstant")
    private void payByWx(String itemId) {
        Log.i(TAG, "开始微信支付");
        OkHttpUtils.post().url(wxOrder)
                .addParams("uid", "" + mUserInfo.getUid())
                .addParams("token", "" + mUserInfo.getToken())
                .addParams("itemId", itemId)
                .addParams("channelType",App.channelName4Net)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<WxPayBean>() {
                    @Override
                    public WxPayBean parseNetworkResponse(Response response, int id) throws Exception {
                        String str = response.body().string();
                        Gson gson = new Gson();
                        WxPayBean wxPayBean = gson.fromJson(str, WxPayBean.class);
                        return wxPayBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(PayActivity.this, "获取订单失败", Toast.LENGTH_SHORT).show();
                        Log.i(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(WxPayBean response, int id) {
                        Log.i(TAG, "WxpayBean :" + response.toString());
                        startWxPay(response.data);
                    }
                });
    }

    @SuppressLint("WrongConstant")
    private void startWxPay(WxPayBean.Data data) {
        // If the WeChat app is not installed, no request is sent. Otherwise the server's order
        // fields are copied into a PayReq and handed to the registered api.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(PayActivity.this, "请先安装微信应用", Toast.LENGTH_SHORT).show();
        } else {
            PayReq request = new PayReq();
            request.appId = data.appId;
            request.partnerId = data.mchId;
            request.prepayId = data.prepayId;
            // Fixed package value that the WeChat app-pay request expects.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = data.nonceStr;
            // PayReq holds the timestamp as a string, so the server's value is converted.
            request.timeStamp = String.valueOf(data.timeStamp);
            request.sign = data.sign;
            api.sendReq(request);
        }
    }

    /**
     * Moves the highlight from the previously tapped cell to this one and records its price and
     * itemId for the confirm button. Tapping the same cell again clears it and then reapplies the
     * highlight.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (tempPosition != -1) {
            mGridView.getChildAt(tempPosition).setBackgroundResource(R.color.transparent);
        }
        view.setBackgroundResource(R.drawable.yinying);
        tempPosition = position;
        money = mList.get(position).money;
        itemId = mList.get(position).itemId;
    }

    /**
     * Unregisters from RxBus before the activity is destroyed, so the bus stops delivering
     * RefreshDiamondEvent to this finished screen.
     */
    @Override
    protected void onDestroy() {
        RxBus.getInstance().unregister(this);
        super.onDestroy();
    }
}

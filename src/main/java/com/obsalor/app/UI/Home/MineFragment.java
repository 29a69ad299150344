/*
 * Backs a profile tab: onCreateView inflates the layout, keeps references to the header and each
 * menu row, and routes every tap to onClick, which opens a matching activity or the share popup.
 * onResume refills the header from the user object cached under "user_info", so edits made in
 * other screens show up when the tab returns. showSharePop builds a bottom popup whose three
 * buttons send the same invite through Weibo or ShareUtil. As a UMShareListener, the fragment
 * turns share results into short toasts.
 */
package com.obsalor.app.UI.Home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsalor.app.App;
import com.obsalor.app.Base.CommonWebViewIntroduceActivity;
import com.obsalor.app.R;
import com.obsalor.app.UI.Mine.AdvanceBackActivity;
import com.obsalor.app.UI.Mine.BindInfoActivity;
import com.obsalor.app.UI.Mine.ExchangeCodeActivity;
import com.obsalor.app.UI.Mine.MyUserDetailActivity;
import com.obsalor.app.UI.Mine.PayActivity;
import com.obsalor.app.UI.Mine.SettingActivity;
import com.obsalor.app.UI.Mine.StoreActivity;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.util.ShareUtil;
import com.obsalor.lib.cache.ACache;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.utils.Utility;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 我的Tab列表界面
 */
public class MineFragment extends Fragment implements View.OnClickListener, UMShareListener {
    /**
     * Menu rows; each is bound in onCreateView and dispatched by its view id in onClick.
     */
    private RelativeLayout llCharge, llAdvice, llBind, llFunPlay, llDimond, llInvite, llMySet, rlExchangeCode;
    private RelativeLayout rootView;
    private RelativeLayout layout_mine_head;
    private SimpleDraweeView iv_header_img;
    private TextView tv_nickname, tv_level, tv_cwan_id;
    /**
     * Page opened in the web view by the how-to-play row, passed as the LOADING_URL extra.
     */
    private String zenmewanUrl = "http://m.share-app.example/web/raiders/raiders.html";
    /**
     * Created on the first showSharePop call and kept for later calls.
     */
    private PopupWindow mSharePopWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout params from the XML are not applied and the view
        // is not attached here; the fragment manager attaches it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, null);
        llCharge = (RelativeLayout) view.findViewById(R.id.layout_mine_charge);
        llDimond = (RelativeLayout) view.findViewById(R.id.layout_mine_diamond);
        llBind = (RelativeLayout) view.findViewById(R.id.layout_mine_account);
        llInvite = (RelativeLayout) view.findViewById(R.id.layout_mine_invite_guys);
        llAdvice = (RelativeLayout) view.findViewById(R.id.layout_mine_feedback);
        llFunPlay = (RelativeLayout) view.findViewById(R.id.layout_mine_how_play);
        llMySet = (RelativeLayout) view.findViewById(R.id.layout_mine_setting);
        rlExchangeCode = (RelativeLayout) view.findViewById(R.id.layout_mine_exchange_code);

        layout_mine_head = (RelativeLayout) view.findViewById(R.id.layout_mine_head);
        iv_header_img = (SimpleDraweeView) view.findViewById(R.id.iv_header_img);
        tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        tv_level = (TextView) view.findViewById(R.id.tv_level);
        tv_cwan_id = (TextView) view.findViewById(R.id.tv_cwan_id);
        rootView = (RelativeLayout) view.findViewById(R.id.root_view);

        llCharge.setOnClickListener(this);
        llDimond.setOnClickListener(this);
        llBind.setOnClickListener(this);
        llInvite.setOnClickListener(this);
        llAdvice.setOnClickListener(this);
        llFunPlay.setOnClickListener(this);
        llMySet.setOnClickListener(this);
        rlExchangeCode.setOnClickListener(this);
        layout_mine_head.setOnClickListener(this);
        //把Fragment加入到App中的集合中管理
        App.addFragment(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置用户信息
        UserPersonalInfo mUserInfoRe = (UserPersonalInfo) ACache.get(getActivity()).getAsObject(
                "user_info");
        // With nothing cached, the header keeps the values from the layout.
        if (mUserInfoRe == null) {
            return;
        }
        iv_header_img.setImageURI(mUserInfoRe.getImage());
        tv_nickname.setText(mUserInfoRe.getNickname());
        // A level of 5, for example, is shown as "Lv5".
        tv_level.setText("Lv" + mUserInfoRe.getLevel());
        // Appending an empty string turns the id into text before setText gets it.
        tv_cwan_id.setText(mUserInfoRe.getUid() + "");
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {

        // Ids not listed here are ignored; each case starts one activity except the invite row,
        // which opens the share popup.
        switch (v.getId()) {
            case R.id.layout_mine_head:
                // The application context only names the target class here; the fragment's own
                // startActivity launches it from the host activity.
                Intent intent0 = new Intent(App.getInstance().getApplicationContext(), MyUserDetailActivity.class);
                startActivity(intent0);
                break;
            case R.id.layout_mine_charge:   //充值
                Intent intent = new Intent(getContext(), PayActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_mine_diamond:
                Intent intent2 = new Intent(getContext(), StoreActivity.class);
                startActivity(intent2);
                break;
            case R.id.layout_mine_exchange_code: //兑换码
                Intent intent5 = new Intent(App.getInstance().getApplicationContext(), ExchangeCodeActivity.class);
                startActivity(intent5);
                break;
            case R.id.layout_mine_account:  //我的绑定
                Intent intent3 = new Intent(getContext(), BindInfoActivity.class);
                startActivity(intent3);
                break;
            case R.id.layout_mine_invite_guys:
                showSharePop();
                break;
            case R.id.layout_mine_feedback: //意见反馈
                Intent intent1 = new Intent(getContext(), AdvanceBackActivity.class);
                startActivity(intent1);
                break;
            case R.id.layout_mine_how_play:
                // The title and URL travel as extras under the keys declared at the bottom of this
                // class.
                Intent intent4 = new Intent(getActivity(), CommonWebViewIntroduceActivity.class);
                intent4.putExtra(PAGE_TITLE, getResources().getString(R.string.how_to_play));
                intent4.putExtra(LOADING_URL, zenmewanUrl);
                startActivity(intent4);
                break;
            case R.id.layout_mine_setting:
                Intent intent6 = new Intent(App.getInstance().getApplicationContext(), SettingActivity.class);
                startActivity(intent6);
                break;
        }
    }

    @SuppressLint("NewApi")
    private void showSharePop() {
        // The popup content is inflated again on every call, along with the three share buttons.
        View v = View.inflate(App.getInstance().getApplicationContext(), R.layout.popup_share, null);
        ImageView wb = (ImageView) v.findViewById(R.id.share_pop_wb);
        ImageView wx = (ImageView) v.findViewById(R.id.share_pop_wx);
        ImageView qq = (ImageView) v.findViewById(R.id.share_pop_qq);
        if (mSharePopWindow == null) {
            // MATCH_PARENT width and WRAP_CONTENT height give a full-width sheet as tall as its
            // content; focusable lets it take key events such as Back.
            mSharePopWindow = new PopupWindow(v,
                    ViewGroup.LayoutParams.MATCH_PARENT, // width
                    ViewGroup.LayoutParams.WRAP_CONTENT, // height
                    true); // focusable
        }
        // Each button starts its share and then dismisses the popup.
        wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Weibo path needs the host activity to be a LanncherActivity, since its share
                // handler is fetched by casting getActivity().
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                weiboMessage.mediaObject = getWebpageObj("快去【中玩圈】high翻全场", "这里有萌妹子，也有老司机，卖萌，开车，撕X，想怎么玩都行，还能视频直播收礼物！", "http://m.share-app.example/web/download.html?version=1");
                ((LanncherActivity) getActivity()).getWbShareHandler().shareMessage(weiboMessage, false);

                mSharePopWindow.dismiss();
            }
        });
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raises the shared App flag before the share starts, so other code can tell this
                // share apart from other uses of the same channel.
                App.isWxShareOrInvite = true;
                ShareUtil.getInstance(getActivity()).
                        shareByWxWithUrl("http://m.share-app.example/web/download.html?version=1", "快去【中玩圈】high翻全场", "这里萌妹子，也有老司机，卖萌，开车，撕X，想怎么玩都行，还能视频直播收礼物！", "http://assets.share-app.example/AppUI/Icon-180.png");
                mSharePopWindow.dismiss();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fragment is passed as the UMShareListener, so the result callbacks below
                // receive the outcome of this share.
                ShareUtil.getInstance(getActivity()).
                        shareByQq(MineFragment.this, "http://m.share-app.example/web/download.html?version=1", "快去【中玩圈】high翻全场", "这里有萌妹子，也有老司机，卖萌，开车，撕X，想怎么玩都行，还能视频直播收礼物！", "http://assets.share-app.example/AppUI/Icon-180.png");
                mSharePopWindow.dismiss();
            }
        });
        mSharePopWindow.setAnimationStyle(R.style.MyWidget_AnimationDropDownUp);
        mSharePopWindow.setOutsideTouchable(true);
        // A transparent background drawable lets touches outside the popup dismiss it, together
        // with setOutsideTouchable.
        mSharePopWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Anchored to the root layout at the bottom with no offset, so the sheet rises from the
        // screen's lower edge.
        mSharePopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Nothing is shown when a share starts; only its outcome is reported.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // The literal 0 equals Toast.LENGTH_SHORT, which is why the WrongConstant lint check is
        // suppressed here and in the other callbacks.
        Toast.makeText(getContext(), share_media + " 分享成功啦", 0).show();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Toast.makeText(getContext(), share_media + " 分享失败", 0).show();
        // If the throwable has no message, the concatenation writes "null" before the toString
        // text.
        Log.i("shareThrow", throwable.getMessage() + "\r\n" + throwable.toString());
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(getContext(), share_media + " 分享已取消", 0).show();
    }

    /**
     * Builds the Weibo web card: title, description and target URL come from the caller, and the
     * thumbnail is always the same app image.
     */
    private WebpageObject getWebpageObj(String title, String des, String url) {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID for each object gives every share its own identifier.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = des;
        // The thumbnail is decoded from resources on every call rather than cached.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.quaner);
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = url;
        return mediaObject;
    }


    /**
     * Intent extra keys; onClick uses PAGE_TITLE and LOADING_URL to hand the web view its title
     * and URL.
     */
    public static final String PAGE_TITLE = "page_title";
    public static final String LOADING_URL = "loading_url";
    public static final String TEXT_CANCEL = "text_cancel";

}

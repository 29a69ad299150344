/*
 * Shows a paged list of shout posts fetched from the server, with the first post of the first page
 * also drawn in a list header that has its own like, comment and share buttons and a swinging
 * crown. onResume re-reads the cached user and calls onRefresh, which resets the page counter and
 * the header flag, clears the list and requests page 1; onLoadMore requests the next page through
 * the same method. Adapter and menu-dialog callbacks call back into this activity to like,
 * comment, share, open a user's page, delete or complain, each a POST whose result "1" marks
 * success. The header buttons reuse these methods, with position -1 or 0 standing for the header
 * post.
 */
package com.obsalor.app.UI.Quan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsalor.app.Activitys.message.UserHomePageActivity;
import com.obsalor.app.App;
import com.obsalor.app.Base.BaseActivity;
import com.obsalor.app.Dialogs.CommentDialog;
import com.obsalor.app.Dialogs.DynamicItemMenuDialog;
import com.obsalor.app.Dialogs.DynamicShareDialog;
import com.obsalor.app.R;
import com.obsalor.app.UI.Quan.adapter.ShoutAdapter;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.OtherBean.DynamicListBean;
import com.obsalor.app.bean.SimpleBean;
import com.obsalor.app.util.ShareUtil;
import com.obsalor.app.views.XListView;
import com.obsalor.lib.cache.ACache;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 呼声列表
 */
public class ShoutListActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener,ShoutAdapter.OnQuanAdapterListener,DynamicItemMenuDialog.OnDynamicMenuDialogListener, UMShareListener {
    private ACache mACache;
    /**
     * Cached logged-in user, read in initData and again on every onResume; its uid goes with each
     * list, like and comment request, and its gold gates sending a shout.
     */
    private UserPersonalInfo mUserInfo;
    private LinearLayout mBack;
    private ImageView emptyImg;
    private TextView mStartShout;
    private XListView mListView;
    private View mHeader;
    private SimpleDraweeView mHeadImg,mHeadBg;
    private ImageView userCrown;       //皇冠显示
    private TextView mHeadName,mHeadTime,mHeadContent;
    private LinearLayout mHeadFeedLL,mHeadCommentLL,mHeadShareLL;
    private ImageView mHeadFeedImg;
    private TextView mHeaderFeedTv,mHeaderCommentTv;
    /**
     * Backing list shared with mAdapter; created in initListener, cleared by onRefresh and
     * appended by each non-empty page, so after a first page its item 0 is the header post.
     */
    private List<DynamicListBean.Data> mList;
    private ShoutAdapter mAdapter;
    private DynamicItemMenuDialog mMenuDialog;
    private CommentDialog commentDialog;
    private DynamicShareDialog shareDialog;
    /**
     * Next page to request: reset to 1 on refresh and advanced only after a page that returned at
     * least one item, so an empty or failed request leaves it unchanged.
     */
    private int tempPage = 1;
    private final String TAG = "ShoutListActivity";

    /**
     * Set again by onRefresh and cleared after the first non-empty page, so only that page's first
     * item fills the header.
     */
    private boolean canGetTopBean = true;           //是否显示top动态
    /**
     * Stays null until a first page with data arrives; the header's click, like, comment and share
     * actions all read it.
     */
    private DynamicListBean.Data topViewBean;

    @Override
    protected void initData() {
        // onResume repeats this read, so values written to the cache while another screen was open
        // are picked up on return.
        mACache = ACache.get(this);
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");

    }



    /**
     * 获取呼声列表
     */
    private void initShoutList() {
        // parseNetworkResponse turns the raw body into a DynamicListBean with Gson before
        // onResponse receives it; the uid and page are sent as strings.
        OkHttpUtils.post()
                .url("http://203.0.113.10:88/Circle/dynamic/shoutList")
                .addParams("uid",""+mUserInfo.getUid())
                .addParams("page",""+tempPage)
                .build().execute(new Callback<DynamicListBean>() {
            @Override
            public DynamicListBean parseNetworkResponse(Response response, int id) throws Exception {
                String body = response.body().string();
                return new Gson().fromJson(body,DynamicListBean.class);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onError(Call call, Exception e, int id) {
                // Stops the refresh or load-more indicator, shows the empty image and turns load
                // more off, even when earlier pages are already on screen.
                mListView.finishLoadRefresh();
                emptyImg.setVisibility(View.VISIBLE);
                mListView.setPullLoadEnable(false);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(DynamicListBean listBean, int id) {
                mListView.finishLoadRefresh();
                // Only a result of "1" counts as success; any other value is handled like an
                // error.
                if (TextUtils.equals(listBean.result,"1")){
                        if (listBean.data != null && listBean.data.size() > 0){
                            // On the first non-empty page after a refresh, item 0 fills the header
                            // and is still added to mList, so it appears both in the header and as
                            // the first row.
                            if (canGetTopBean){
                                Log.i(TAG, "initShoutList --  canGetTopBean" );
                                topViewBean = listBean.data.get(0);
                                initTopHeader(topViewBean);
                                mList.addAll(listBean.data);
                                canGetTopBean = false;
                            }else{
                                Log.i(TAG, "initShoutList --  cannotGetTopBean" );
                                mList.addAll(listBean.data);
                            }

                            mAdapter.notifyDataSetChanged();
                            tempPage++;
                            // Pages are taken to hold 5 items: 5 or more keeps load more on, fewer
                            // marks the end. Example: a page of 5 then a page of 3 leaves tempPage
                            // at 3 with load more first on, then off.
                            if (listBean.data.size() < 5){
                                mListView.setPullLoadEnable(false);
                            }else{
                                mListView.setPullLoadEnable(true);
                            }

                        }else {
                            // An empty page ends paging; the empty image appears only when no
                            // earlier page filled the list.
                            mListView.setPullLoadEnable(false);
                            if (mList.isEmpty()){
                                emptyImg.setVisibility(View.VISIBLE);
                            }
                        }

                }else{
                    mListView.setPullLoadEnable(false);
                    emptyImg.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 初始化Topheader
     * @param topViewBean
     */
    private void initTopHeader(DynamicListBean.Data topViewBean) {
        mHeadImg.setImageURI(topViewBean.image);
        mHeadName.setText(topViewBean.nickname);
        mHeadTime.setText(topViewBean.sendTime);
        mHeadContent.setText(topViewBean.content);

        // praiseByte 1 means the current user has already liked the post, so the filled icon is
        // shown.
        if (topViewBean.praiseByte == 1){
            mHeadFeedImg.setBackgroundResource(R.drawable.feedlike_like);
        }else{
            mHeadFeedImg.setBackgroundResource(R.drawable.feedlike_unlike);
        }
        mHeaderFeedTv.setText(topViewBean.praiseNumber + "");
        // The comment count comes from the size of the comments list, so that list must not be
        // null.
        mHeaderCommentTv.setText(topViewBean.comments.size() + "");
        // Header button listeners are attached only once a post exists, so before the first page
        // arrives those buttons do nothing.
        mHeadFeedLL.setOnClickListener(this);
        mHeadCommentLL.setOnClickListener(this);
        mHeadShareLL.setOnClickListener(this);

        showHeaderAnimator();

    }

    /**
     * 皇冠动画
     */
    private void showHeaderAnimator() {
        // Swings between -20 and 20 degrees around the crown's bottom-right corner (pivot 1.0 of
        // width and height), 2000 ms each way, reversing forever.
        RotateAnimation aiAnimation = new RotateAnimation(-20f, 20f, RotateAnimation.RELATIVE_TO_SELF, 1.0f, RotateAnimation.RELATIVE_TO_SELF, 1.0f);
        aiAnimation.setDuration(2000);
        aiAnimation.setRepeatMode(Animation.REVERSE);
        aiAnimation.setRepeatCount(Animation.INFINITE);
        // setAnimation attaches the animation instead of calling startAnimation; it plays when the
        // crown is next drawn.
        userCrown.setAnimation(aiAnimation);
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mStartShout.setOnClickListener(this);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mList = new ArrayList<>();
        mAdapter = new ShoutAdapter(this, mList,this);
        mListView.setAdapter(mAdapter);

        // Tapping the header opens the detail screen for topViewBean, passed as the "itemData"
        // extra.
        mHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShoutListActivity.this, StateDetailActivity.class);
                intent.putExtra("itemData",topViewBean);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        App.addActivity(this);
        mBack = (LinearLayout) findViewById(R.id.rl_cancel);
        mStartShout = (TextView) findViewById(R.id.shout_list_shout_tv);
        emptyImg = (ImageView) findViewById(R.id.shout_list_empty_img);
        mListView = (XListView) findViewById(R.id.shout_list_listview);
        // The header is inflated with no parent and added to the list, so it scrolls with the rows
        // and sits above them.
        mHeader = View.inflate(this, R.layout.header_shout_list, null);
        initHeader(mHeader);
        mListView.addHeaderView(mHeader);
    }

    /**
     * 初始化Header
     * @param view
     */
    private void initHeader(View view) {
        mHeadImg = (SimpleDraweeView) view.findViewById(R.id.header_quaner_headimg);
        mHeadBg = (SimpleDraweeView) view.findViewById(R.id.quaner_head_bgimg);
        userCrown = (ImageView) view.findViewById(R.id.user_crown_img);
        mHeadName = (TextView) view.findViewById(R.id.header_quaner_name);
        mHeadTime = (TextView) view.findViewById(R.id.header_quaner_time);
        mHeadContent = (TextView) view.findViewById(R.id.header_quaner_content);
        mHeadFeedLL = (LinearLayout) view.findViewById(R.id.item_quaner_feedlike_ll);
        mHeadCommentLL = (LinearLayout) view.findViewById(R.id.item_quaner_comment_ll);
        mHeadShareLL = (LinearLayout) view.findViewById(R.id.item_quaner_share_ll);
        mHeadFeedImg = (ImageView) view.findViewById(R.id.item_quaner_feedlike_img);
        mHeaderFeedTv = (TextView) view.findViewById(R.id.item_quaner_feedlike_tv);
        mHeaderCommentTv = (TextView) view.findViewById(R.id.item_quaner_comment_tv);

        // The header background is a fixed URL and does not change with the post.
        mHeadBg.setImageURI("http://images.example/guangchang/guangchang_bg.png");



    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shout_list;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_cancel:
                finish();
                break;
            case R.id.shout_list_shout_tv:
                //金币不足100时不能发送呼声
                if (mUserInfo.getGold() < 100){
                    Toast.makeText(this, "您的金币不足100,请充值", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent sendShout = new Intent(this, SendShoutActivity.class);
                startActivity(sendShout);
                break;
            case R.id.item_quaner_feedlike_ll:
                // Likes optimistically: the request is sent with position -1 for the header, the
                // button is disabled against repeat taps, and the icon and count change at once
                // (praiseNumber 7 shows 8); startPraise's onError puts them back.
                if (topViewBean != null){
                    startPraise(topViewBean.index,-1);
                    mHeadFeedLL.setClickable(false);
                    mHeadFeedImg.setBackgroundResource(R.drawable.feedlike_like);
                    mHeaderFeedTv.setText(String.valueOf(topViewBean.praiseNumber+1));
                }
                break;
            case R.id.item_quaner_comment_ll:
                // Position 0 is passed because the header post is also mList item 0, so a
                // successful comment updates that row's comments and count.
                startComment(topViewBean.index,0);
                break;
            case R.id.item_quaner_share_ll:
                startShare(topViewBean);
                break;
            default:
                break;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onRefresh() {
        if (emptyImg != null){
            emptyImg.setVisibility(View.GONE);
        }
        tempPage = 1;
        canGetTopBean = true;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        initShoutList();
    }

    @Override
    protected void onResume() {
        mACache = ACache.get(this);
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        // Every resume reloads from page 1 and drops any later pages already loaded.
        onRefresh();
        Log.i(TAG, "onResume" );
        super.onResume();
    }

    @Override
    public void onLoadMore() {
        // Requests tempPage, which the last non-empty page already advanced.
        initShoutList();
    }

    @Override
    public void startVote(long index, String options) {

    }

    @Override
    public void startPraise(long dynamic, int position) {
        OkHttpUtils.post()
                .url("http://203.0.113.10:88/Circle/praise/save")
                .addParams("dynamic",""+dynamic)
                .addParams("uid",""+mUserInfo.getUid())
                .build().execute(new Callback<SimpleBean>() {
            @Override
            public SimpleBean parseNetworkResponse(Response response, int id) throws Exception {
                String body = response.body().string();
                return new Gson().fromJson(body,SimpleBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Restores the header's like icon and count from topViewBean's stored values and
                // re-enables the button; failures for list rows show nothing.
                if (position == -1 && topViewBean != null){
                    mHeadFeedLL.setClickable(true);
                    mHeadFeedImg.setBackgroundResource(topViewBean.praiseByte == 1 ? R.drawable.feedlike_like : R.drawable.feedlike_unlike);
                    mHeaderFeedTv.setText(String.valueOf(topViewBean.praiseNumber));
                }
            }

            @Override
            public void onResponse(SimpleBean simpleBean, int id) {
                if (TextUtils.equals(simpleBean.result,"1")){
                    // Marks the row liked and adds one to its count before redrawing; header likes
                    // are left as onClick already set them.
                    if (position != -1){
                        mList.get(position).praiseByte = 1;
                        mList.get(position).praiseNumber = mList.get(position).praiseNumber + 1;
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void startMenu(long uid, long index) {
        Log.i(TAG, "startMenu  :  " + uid + "----" + index);
        // The post owner gets the dialog with the delete label and true, anyone else the complaint
        // label and false; this activity receives the chosen action through delete or complain.
        if (uid == mUserInfo.getUid()){
            mMenuDialog = new DynamicItemMenuDialog(this,"删除",true,uid,index);
        }else{
            mMenuDialog = new DynamicItemMenuDialog(this,"投诉",false,uid,index);
        }
        mMenuDialog.setListener(this);
        mMenuDialog.show();
        // Window attributes are set after show(), stretching the dialog to the full screen width
        // with the drop-down animation; startComment and startShare repeat these steps.
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = mMenuDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        mMenuDialog.getWindow().setAttributes(p); // 设置生效
        mMenuDialog.getWindow().setWindowAnimations(R.style.MyWidget_AnimationDropDownUp);
    }

    @Override
    public void startComment(final int index,final int position) {

        commentDialog = new CommentDialog(ShoutListActivity.this);

        commentDialog.setListener(new CommentDialog.OnCommentDialogListener() {
            @Override
            public void comment(final String content) {
                OkHttpUtils.post()
                        .url("http://203.0.113.10:88/Circle/comment/save")
                        .addParams("dynamic",""+index)
                        .addParams("uid",String.valueOf(mUserInfo.getUid()))
                        .addParams("nickname",mUserInfo.getNickname())
                        .addParams("content",content)
                        .build().execute(new Callback<SimpleBean>() {
                    @Override
                    public SimpleBean parseNetworkResponse(Response response, int id) throws Exception {
                        String body = response.body().string();
                        return new Gson().fromJson(body,SimpleBean.class);
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure only a toast is shown and the dialog stays open.
                        Toast.makeText(ShoutListActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onResponse(SimpleBean simpleBean, int id) {
                        if (TextUtils.equals(simpleBean.result,"1")){
                            commentDialog.dismiss();
                            Toast.makeText(ShoutListActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                            // Appends a local comment with the user's nickname, an empty second
                            // field and the sent text, and adds one to commentNumber, so the row
                            // updates without a reload (2 becomes 3).
                            mList.get(position).comments.add(mList.get(position).new Comments(mUserInfo.getNickname(),"",content) );
                            mList.get(position).commentNumber = mList.get(position).commentNumber + 1;

                            mAdapter.notifyDataSetChanged();
                        }else {
                            // A result other than "1" closes the dialog with no message.
                            commentDialog.dismiss();
                        }
                    }
                });
            }
        });
        commentDialog.show();
        // 获取屏幕宽、高
        Display d = getWindowManager().getDefaultDisplay();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = commentDialog.getWindow().getAttributes(); 
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        commentDialog.getWindow().setAttributes(p); // 设置生效
        commentDialog.getWindow().setWindowAnimations(R.style.MyWidget_AnimationDropDownUp);
    }

    @Override
    public void startShare(final DynamicListBean.Data data) {
        shareDialog = new DynamicShareDialog(ShoutListActivity.this);
        shareDialog.setListener(new DynamicShareDialog.OnDynamicShareListener() {
            @Override
            public void shareWb() {
                // type 2 picks the post wording and any other type the vote wording; the image is
                // the first picture when present and non-empty, otherwise a fixed app icon URL.
                ShareUtil.getInstance(ShoutListActivity.this).wbShare(data.type == 2 ? "我在中玩圈发现了一个有趣的动态,值得分享":"我在中玩圈发现了一个有趣的投票,值得分享",
                        data.content,
                        "http://share.example/web/share.html?version=1&index=" + data.index + "&uid="+data.uid,
                        (data.picture != null && data.picture.size() > 0 && !TextUtils.isEmpty(data.picture.get(0))) ? data.picture.get(0) : "http://images.example/AppUI/Icon-180.png");
            }

            @Override
            public void shareWx() {
                // Only the WeChat path sets App.isWxShareOrInvite, and it does so before the share
                // starts.
                App.isWxShareOrInvite = true;
                ShareUtil.getInstance(ShoutListActivity.this).shareByWxWithUrl("http://share.example/web/share.html?version=1&index=" + data.index + "&uid="+data.uid,
                        data.content,
                        data.type == 2 ? "我在中玩圈发现了一个有趣的动态,值得分享":"我在中玩圈发现了一个有趣的投票,值得分享",
                        (data.picture != null && data.picture.size() > 0 && !TextUtils.isEmpty(data.picture.get(0))) ? data.picture.get(0) : "http://images.example/AppUI/Icon-180.png");
            }

            @Override
            public void shareInner() {
            }

            @Override
            public void shareQQ() {
                ShareUtil.getInstance(ShoutListActivity.this).shareByQq(ShoutListActivity.this, "http://share.example/web/share.html?version=1&index=" + data.index + "&uid="+data.uid,
                        data.content,
                        data.type == 2 ? "我在中玩圈发现了一个有趣的动态,值得分享":"我在中玩圈发现了一个有趣的投票,值得分享",
                        (data.picture != null && data.picture.size() > 0 && !TextUtils.isEmpty(data.picture.get(0))) ? data.picture.get(0) : "http://images.example/AppUI/Icon-180.png");

            }
        });
        shareDialog.show();
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = shareDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        shareDialog.getWindow().setAttributes(p); // 设置生效
        shareDialog.getWindow().setWindowAnimations(R.style.MyWidget_AnimationDropDownUp);
    }

    @Override
    public void goHomePage(DynamicListBean.Data bean) {
        Intent intent = new Intent();
        intent.putExtra("fuid", "" + bean.uid);
        intent.setClass(this, UserHomePageActivity.class);
        startActivity(intent);
    }

    @Override
    public void delete(long uid, long index) {
        OkHttpUtils.post()
                .url("http://203.0.113.10:88/Circle/dynamic/delete")
                .addParams("uid",""+uid)
                .addParams("index",""+index)
                .build().execute(new Callback<SimpleBean>() {
            @Override
            public SimpleBean parseNetworkResponse(Response response, int id) throws Exception {
                String body = response.body().string();
                return new Gson().fromJson(body,SimpleBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure closes the menu and shows a failure toast, while a result
                // other than "1" leaves the menu open with no message.
                mMenuDialog.dismiss();
                Toast.makeText(ShoutListActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(SimpleBean simpleBean, int id) {
                if (TextUtils.equals(simpleBean.result,"1")){
                    Toast.makeText(ShoutListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    mMenuDialog.dismiss();
                    onRefresh();
                }
            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void complain() {
        Toast.makeText(this, "投诉成功", Toast.LENGTH_SHORT).show();
        mMenuDialog.dismiss();
    }

    /**
     * All four share-result callbacks are empty, so share outcomes have no effect on this screen.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}

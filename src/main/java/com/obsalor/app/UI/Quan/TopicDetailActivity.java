/*
 * Shows the posts filed under one topic in a pull-to-refresh list and lets the user vote on, like,
 * comment on, delete, complain about and share each post. The topic title and number arrive as
 * intent extras. getTopicList posts the number with the cached user's uid and the current page,
 * appends each page to mList (which the adapter shares) and advances nextPage. The adapter calls
 * back into the start* methods, which post to the server or open full-width dialogs; successful
 * likes and comments patch mList in place, and a successful delete reloads from page one. Views
 * must be bound in initView and mList created in initListener before initData starts the first
 * fetch.
 */
package com.obsalor.app.UI.Quan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsalor.app.App;
import com.obsalor.app.Base.BaseActivity;
import com.obsalor.app.Dialogs.CommentDialog;
import com.obsalor.app.Dialogs.DynamicItemMenuDialog;
import com.obsalor.app.Dialogs.DynamicShareDialog;
import com.obsalor.app.R;
import com.obsalor.app.UI.Quan.adapter.QuanAdapter;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.OtherBean.DynamicListBean;
import com.obsalor.app.bean.SimpleBean;
import com.obsalor.app.util.ShareUtil;
import com.obsalor.app.views.XListView;
import com.obsalor.lib.cache.ACache;
import com.google.gson.Gson;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 话题详情页
 */
public class TopicDetailActivity extends BaseActivity implements XListView.IXListViewListener,
        QuanAdapter.OnQuanAdapterListener, DynamicItemMenuDialog.OnDynamicMenuDialogListener, View.OnClickListener,
        UMShareListener, WbShareCallback {

    private String TAG = "TopicDetailActivity";
    /**
     * num is what the list request sends to identify the topic; title only sets the header text,
     * and initData puts both into App's shared map.
     */
    private String title,num;//话题标题，话题编号
    private LinearLayout mBack;//返回按钮
    private TextView mTitle;//标题
    private XListView mListView;
    private ImageView emptyImg;
    private QuanAdapter mAdapter;
    /**
     * Owned by this activity and handed to mAdapter, so every change to it is followed by
     * notifyDataSetChanged to keep the list view in step.
     */
    private List<DynamicListBean.Data> mList;
    private DynamicItemMenuDialog mMenuDialog;
    private CommentDialog commentDialog;
    private DynamicShareDialog shareDialog;
    /**
     * Page to request next: starts at 1, grows by one after each non-empty page and is reset to 1
     * by onRefresh.
     */
    private int nextPage = 1;
    /**
     * Read from the cache in initData; its uid goes into every request and its nickname into
     * comments.
     */
    private UserPersonalInfo mUserInfo;//用户登录信息
    private ACache mACache;


    /**
     * @Description 获取话题详情
     */
    @SuppressLint("WrongConstant")
    private void getTopicList() {
        // Requests page nextPage of the topic; the topic number num is sent in the "title" field.
        OkHttpUtils.post().url("http://203.0.113.10:88/Circle/dynamic/titleList")
                .addParams("uid", "" + mUserInfo.getUid())
                .addParams("page", "" + nextPage)
                .addParams("title", num)
                .build().execute(new Callback<DynamicListBean>() {
            @Override
            public DynamicListBean parseNetworkResponse(Response response, int id) throws Exception {
                // Reads the whole body and maps it onto DynamicListBean with Gson; the same
                // parsing pattern is repeated for SimpleBean in the other requests.
                String net = response.body().string();
                Gson gson = new Gson();
                return gson.fromJson(net, DynamicListBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The refresh or load-more indicator is stopped on both paths, so a failed request
                // does not leave the list stuck loading.
                mListView.finishLoadRefresh();
                emptyImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(DynamicListBean bean, int id) {
                mListView.finishLoadRefresh();
                // Result "1" marks success; any other code shows the empty image without touching
                // the posts already in the list.
                if (TextUtils.equals(bean.result, "1")) {
                    if (bean.data != null && bean.data.size() > 0) {
                        mList.addAll(bean.data);
                        mAdapter.notifyDataSetChanged();
                        // nextPage only advances after a non-empty page is added, so a failed or
                        // empty response asks for the same page again next time.
                        nextPage++;
                        // A page shorter than 5 is treated as the last one: 3 posts turn load-more
                        // off, while 5 posts leave it on and the next request asks for page 2.
                        if (bean.data.size() < 5) mListView.setPullLoadEnable(false);
                        else mListView.setPullLoadEnable(true);
                    } else {
                        // An empty later page keeps earlier posts visible; the empty image shows
                        // only when nothing has loaded at all, e.g. an empty first page.
                        if (mList.isEmpty()) emptyImg.setVisibility(View.VISIBLE);
                        mListView.setPullLoadEnable(false);
                    }
                } else {
                    emptyImg.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    protected void initData() {
        mACache = ACache.get(this);
        // Cached login record stored under "user_info"; the requests below read its uid without
        // checking it.
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        // Registered here so onNewIntent can pass share results back to this activity.
        mWbShare = new WbShareHandler(this);
        mWbShare.registerApp();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        num = intent.getStringExtra("num");
        // Publishes the topic title and number in App's map under these two keys.
        App.addMapObj("TopicDetailTitle", title);
        App.addMapObj("TopicDetailNum", num);

        // When the extra is missing or empty, the header keeps the text from the layout.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }

        // The first fetch relies on mList and mAdapter already existing, because its callback
        // appends to them.
        getTopicList();
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        // Load-more starts enabled; getTopicList turns it off after a short or empty page.
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        // The list is created here and shared with the adapter, which reports item actions back to
        // this activity.
        mList = new ArrayList<DynamicListBean.Data>();
        mAdapter = new QuanAdapter(this, mList, this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        App.addActivity(this);
        mBack = (LinearLayout) findViewById(R.id.rl_cancel);
        mTitle = (TextView) findViewById(R.id.plus_one_button);
        mListView = (XListView) findViewById(R.id.topic_detail_listview);
        emptyImg = (ImageView) findViewById(R.id.topic_detail_emptyimg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onRefresh() {
        // The order matters: page reset, empty image hidden, and the old posts cleared and redrawn
        // before the fetch, so page 1 replaces the old posts instead of being appended after them.
        nextPage = 1;
        emptyImg.setVisibility(View.GONE);
        mList.clear();
        mAdapter.notifyDataSetChanged();
        getTopicList();
    }

    @Override
    public void onLoadMore() {
        // Fetches whatever nextPage holds; getTopicList has already advanced it after the last
        // non-empty page.
        getTopicList();
    }

    /**
     * 投票
     * @param dynamic 动态编号
     * @param option 提交的string列表
     */
    @Override
    public void startVote(long dynamic, String option) {

        // Sends the post id, the chosen option string and the user's uid; the response is parsed
        // but neither callback changes the list.
        OkHttpUtils.post().url("http://203.0.113.10:88/Circle/vote/save")
                .addParams("dynamic", dynamic + "")
                .addParams("option", option)
                .addParams("uid", mUserInfo.getUid() + "")
                .build()
                .execute(new Callback<SimpleBean>() {
                    @Override
                    public SimpleBean parseNetworkResponse(Response response, int id) throws Exception {
                        String net = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(net, SimpleBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(SimpleBean bean, int id) {

                    }
                });
    }

    /**
     * 点赞
     * @param dynamic 动态编号
     * @param position 在集合里的位置
     */
    @Override
    public void startPraise(long dynamic, final int position) {
        OkHttpUtils.post().url("http://203.0.113.10:88/Circle/praise/save")
                .addParams("dynamic", dynamic + "")
                .addParams("uid", mUserInfo.getUid() + "")
                .build()
                .execute(new Callback<SimpleBean>() {
                    @Override
                    public SimpleBean parseNetworkResponse(Response response, int id) throws Exception {
                        String net = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(net, SimpleBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(SimpleBean simpleBean, int id) {
                        if (simpleBean == null || !TextUtils.equals(simpleBean.result, "1")) return;
                        // The post is marked as liked locally, and its count is raised without a
                        // reload, e.g. 7 likes become 8.
                        mList.get(position).praiseByte = 1;
                        mList.get(position).praiseNumber++;
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void startMenu(long uid, long index) {
        Log.i(TAG, "startMenu  :  " + uid + "----" + index);
        // The author of the post gets the menu labelled for deleting, with the flag set to true;
        // anyone else gets the complaint menu with the flag false.
        if (uid == mUserInfo.getUid()) {
            mMenuDialog = new DynamicItemMenuDialog(this, "删除", true, uid, index);
        } else {
            mMenuDialog = new DynamicItemMenuDialog(this, "投诉", false, uid, index);
        }
        mMenuDialog.setListener(this);
        mMenuDialog.show();
        // After show(), the dialog window is stretched to the display width and given the
        // drop-down/up animation; the comment and share dialogs repeat this.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = mMenuDialog.getWindow().getAttributes();
        params.width = display.getWidth();
        mMenuDialog.getWindow().setAttributes(params);
        mMenuDialog.getWindow().setWindowAnimations(R.style.MyWidget_AnimationDropDownUp);
    }

    @Override
    public void startComment(final int index, final int position) {
        // A new dialog is built for each call; the request is sent only when the dialog passes the
        // typed text to comment().
        commentDialog = new CommentDialog(this);
        commentDialog.setListener(new CommentDialog.OnCommentDialogListener() {
            @Override
            public void comment(final String str) {
                // index is the post id sent as "dynamic"; position is the post's place in mList
                // and is used to patch it on success.
                OkHttpUtils.post().url("http://203.0.113.10:88/Circle/comment/save")
                        .addParams("dynamic", index + "")
                        .addParams("uid", mUserInfo.getUid() + "")
                        .addParams("nickname", mUserInfo.getNickname())
                        .addParams("content", str)
                        .build()
                        .execute(new Callback<SimpleBean>() {
                            @Override
                            public SimpleBean parseNetworkResponse(Response response, int id) throws Exception {
                                String net = response.body().string();
                                Gson gson = new Gson();
                                return gson.fromJson(net, SimpleBean.class);
                            }

                            @SuppressLint("WrongConstant")
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // On a network error only a toast appears and the dialog stays
                                // open with the text.
                                Toast.makeText(TopicDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                            }

                            @SuppressLint("WrongConstant")
                            @Override
                            public void onResponse(SimpleBean simpleBean, int id) {
                                if (TextUtils.equals(simpleBean.result, "1")) {
                                    commentDialog.dismiss();
                                    Toast.makeText(TopicDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                    // The new comment is appended locally with the user's
                                    // nickname, an empty second field and the text, and the count
                                    // rises by one, e.g. 3 becomes 4, without reloading.
                                    mList.get(position).comments.add(mList.get(position).new Comments(mUserInfo.getNickname(), "", str));
                                    mList.get(position).commentNumber = mList.get(position).commentNumber + 1;
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    // A non-"1" result closes the dialog without a message or any
                                    // list change.
                                    commentDialog.dismiss();
                                }

                            }
                        });
            }
        });
        commentDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = commentDialog.getWindow().getAttributes();
        params.width = display.getWidth();
        commentDialog.getWindow().setAttributes(params);
        commentDialog.getWindow().setWindowAnimations(R.style.MyWidget_AnimationDropDownUp);
    }

    @Override
    public void startShare(final DynamicListBean.Data data) {
        // Each share target builds the same link from data.index and data.uid. A post of type 2
        // gets one share phrase and any other type gets the other. The image is the first picture,
        // or the default icon when the picture list is null or empty or its first entry is empty.
        shareDialog = new DynamicShareDialog(this);
        shareDialog.setListener(new DynamicShareDialog.OnDynamicShareListener() {
            @Override
            public void shareInner() {

            }

            @Override
            public void shareWb() {
                //微博
                ShareUtil.getInstance(TopicDetailActivity.this).wbShare(data.type == 2 ? "我在中玩圈发现了一个有趣的动态,值得分享" : "我在中玩圈发现了一个有趣的投票,值得分享",
                        data.content, "http://share.example/web/share.html?version=1&index=" + data.index + "&uid=" + data.uid,
                        data.picture == null || data.picture.isEmpty() ? "http://media.example/AppUI/Icon-180.png" : (TextUtils.isEmpty(data.picture.get(0)) ? "http://media.example/AppUI/Icon-180.png" : data.picture.get(0)));
            }

            @Override
            public void shareWx() {
                // Sets App's flag before handing off to the share call, so code that reads it
                // knows this handoff came from a share.
                App.isWxShareOrInvite = true;
                ShareUtil.getInstance(TopicDetailActivity.this).shareByWxWithUrl("http://share.example/web/share.html?version=1&index=" + data.index + "&uid=" + data.uid,
                        data.content, data.type == 2 ? "我在中玩圈发现了一个有趣的动态,值得分享" : "我在中玩圈发现了一个有趣的投票,值得分享",
                        data.picture == null || data.picture.isEmpty() ? "http://media.example/AppUI/Icon-180.png" : (TextUtils.isEmpty(data.picture.get(0)) ? "http://media.example/AppUI/Icon-180.png" : data.picture.get(0)));
            }

            @Override
            public void shareQQ() {
                ShareUtil.getInstance(TopicDetailActivity.this).shareByQq(TopicDetailActivity.this,
                        "http://share.example/web/share.html?version=1&index=" + data.index + "&uid=" + data.uid,
                        data.content, data.type == 2 ? "我在中玩圈发现了一个有趣的动态,值得分享" : "我在中玩圈发现了一个有趣的投票,值得分享", data.picture == null || data.picture.isEmpty() ? "http://media.example/AppUI/Icon-180.png" : (TextUtils.isEmpty(data.picture.get(0)) ? "http://media.example/AppUI/Icon-180.png" : data.picture.get(0)));
            }
        });
        shareDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = shareDialog.getWindow().getAttributes();
        params.width = display.getWidth();
        shareDialog.getWindow().setAttributes(params);
        shareDialog.getWindow().setWindowAnimations(R.style.MyWidget_AnimationDropDownUp);
    }

    @Override
    public void delete(long uid, long index) {
        // Posts the uid and index that the menu dialog passed in.
        OkHttpUtils.post().url("http://203.0.113.10:88/Circle/dynamic/delete")
                .addParams("uid", uid + "")
                .addParams("index", index + "")
                .build()
                .execute(new Callback<SimpleBean>() {
                    @Override
                    public SimpleBean parseNetworkResponse(Response response, int id) throws Exception {
                        String net = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(net, SimpleBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request closes the menu and reports the failure.
                        mMenuDialog.dismiss();
                        Toast.makeText(TopicDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onResponse(SimpleBean simpleBean, int id) {
                        // On success, onRefresh reloads from page 1 so the deleted post
                        // disappears; any other result leaves the menu open.
                        if (TextUtils.equals(simpleBean.result, "1")) {
                            Toast.makeText(TopicDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            mMenuDialog.dismiss();
                            onRefresh();
                        }
                    }
                });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void complain() {
        //投诉
        Toast.makeText(this, "投诉成功", Toast.LENGTH_SHORT).show();
        // The complaint only shows a toast and closes the menu; this method sends no request.
        mMenuDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view that registers this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.rl_cancel:
                finish();
                break;
        }
    }


    //---------------------------------分享监听区域-----------------------------//
    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Of the four share-listener callbacks, only a successful result shows a message.
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }

    /**
     * Created in initData; onNewIntent needs it, because it forwards share results through it.
     */
    public WbShareHandler mWbShare;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards the returning intent so the handler calls onWbShareSuccess, onWbShareCancel or
        // onWbShareFail on this activity.
        mWbShare.doResultIntent(intent, this);
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onWbShareSuccess() {
        // Only a successful share gets a toast; cancel and failure are ignored.
        Toast.makeText(this, "微博分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWbShareCancel() {
    }

    @Override
    public void onWbShareFail() {
    }

}

/*
 * Shows one post in full as the header of a list whose rows are that post's comments, and lets the
 * user like it, vote, comment, share, open the author's page or use a delete/complain menu. The
 * post and a tag map arrive as serializable intent extras, and the screen toasts and closes when
 * the post is missing. Each server action is a form POST whose body Gson parses into a bean, and a
 * result string equal to "1" counts as success. The header views must be bound and the comment
 * list and adapter created before data is loaded, because loading fills them. After a comment is
 * added or removed, the count text is changed in place and onRefresh reloads every comment from
 * the server.
 */
package com.obsalor.app.UI.Quan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsalor.app.Activitys.message.UserHomePageActivity;
import com.obsalor.app.App;
import com.obsalor.app.Base.BaseActivity;
import com.obsalor.app.Dialogs.CommentDialog;
import com.obsalor.app.Dialogs.DynamicItemMenuDialog;
import com.obsalor.app.Dialogs.DynamicShareDialog;
import com.obsalor.app.R;
import com.obsalor.app.UI.Quan.Views.MyNinePicShow;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.OtherBean.CommentListBean;
import com.obsalor.app.bean.OtherBean.DynamicListBean;
import com.obsalor.app.bean.SimpleBean;
import com.obsalor.app.util.ShareUtil;
import com.obsalor.app.util.Util;
import com.obsalor.app.views.XListView;
import com.obsalor.app.views.adapter.CommentListAdapter;
import com.obsalor.lib.cache.ACache;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import uk.co.senab.photoview.PhotoView;

/**
 * Acts as its own click handler, comment-row listener, pull-to-refresh listener, post-menu
 * listener and share listener, so most callbacks below are routed here rather than to separate
 * objects.
 */
public class StateDetailActivity extends BaseActivity implements View.OnClickListener, CommentListAdapter.OnCommentListListener, XListView.IXListViewListener, DynamicItemMenuDialog.OnDynamicMenuDialogListener, UMShareListener {

    /**
     * Local object cache; initData reads the logged-in user from it under the key "user_info".
     */
    private ACache mACache;
    /**
     * Logged-in user; its uid is sent with votes, likes and comments and compared with author uids
     * to decide what the user may delete.
     */
    private UserPersonalInfo mUserInfo;
    /**
     * Tag text keyed by String.valueOf of a post's title value; may be null, in which case no tag
     * is shown.
     */
    private HashMap<String, String> mMap;
    private LinearLayout mBack;
    private XListView mListView;
    private View mHeadView;
    private PhotoView mPhotoView;
    /**
     * When true, the back key hides mPhotoView instead of leaving the screen.
     */
    private boolean isPicShowing = false;
    /**
     * Backing list for mAdapter; cleared on refresh and refilled from each comment-list response.
     */
    private List<CommentListBean.Data> mList;
    private CommentListAdapter mAdapter;

    //popWindow
    private PopupWindow popupWindow;
    //头部数据
    SimpleDraweeView userHeader;
    /**
     * Header widgets, bound from the inflated header layout in initHeadView.
     */
    TextView userName , time , contentTv , tagTv;
    RelativeLayout munuRl ;
    MyNinePicShow contentPics ;
    LinearLayout feedlikeLL , commentLL , shareLL ;
    ImageView feedlikeImg ;
    TextView feedlikeTv , commentTv ;
    /**
     * rootLL holds the whole vote block; vote1 to vote5 are the rows for options 1 to 5, each with
     * its text, percentage and vote button below.
     */
    LinearLayout rootLL , vote1,vote2,vote3,vote4,vote5;
    TextView content1,content2,content3,content4,content5;
    TextView result1,result2,result3,result4,result5;
    ImageView btn1,btn2,btn3,btn4,btn5;

    //菜单Dialog
    private DynamicItemMenuDialog mMenuDialog ;
    //评论Dialog
    private CommentDialog commentDialog ;
    //分享Dialog
    private DynamicShareDialog shareDialog ;
    /**
     * The post being shown, taken from the "itemData" extra; every action uses its index as the
     * post id and its uid as the author.
     */
    private DynamicListBean.Data headData;

    /**
     * Needs the header views from initHeadView and mList/mAdapter from initListener, since both
     * initHeadinfo and the comment request write to them.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void initData() {

        mACache = ACache.get(this);
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        headData = (DynamicListBean.Data) getIntent().getSerializableExtra("itemData");
        mMap = (HashMap<String, String>) getIntent().getSerializableExtra("tagMap");
        // Publishes the post and tag map in the app-wide object map under fixed keys so code
        // elsewhere can read them by key.
        App.addMapObj("stateDetailData", headData);
        App.addMapObj("stateDetailMap", mMap);
        // Without a post there is nothing to render or to request comments for, so a toast is
        // shown and the screen finishes.
        if (headData != null) {
            initHeadinfo(headData);
            initCommentList(headData);
        }else{
            Toast.makeText(this, "未获取动态详情", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Fills the header from the post: avatar, name, time, text, pictures, tag, like state and
     * counts, and for type 3 the vote block.
     */
    private void initHeadinfo(final DynamicListBean.Data headData) {


        userHeader.setImageURI(headData.image);
        userHeader.setOnClickListener(this);
        userName.setText(headData.nickname);
        time.setText(headData.sendTime);
        contentTv.setText(headData.content);
        // A null picture list hides the picture grid entirely rather than showing an empty one.
        if (headData.picture != null) {
            contentPics.setUrlList(headData.picture);
        } else {
            contentPics.setVisibility(View.GONE);
        }
        // The tag is shown only when the map exists and holds a non-empty value for this post's
        // title, e.g. title 2 looks up key "2".
        if (mMap != null) {
            if (TextUtils.isEmpty(mMap.get(String.valueOf(headData.title))) || TextUtils.equals(mMap.get(String.valueOf(headData.title)), "")) {
                tagTv.setVisibility(View.GONE);
            } else {
                tagTv.setVisibility(View.VISIBLE);
                tagTv.setText(mMap.get(String.valueOf(headData.title)));
            }
        } else {
            tagTv.setVisibility(View.GONE);
        }

        // An optionByte of 1 marks a vote already cast by this user, so all five vote buttons are
        // hidden and no vote can be sent again.
        if (headData.optionByte == 1)

        {
            //已经投过票
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
            btn4.setVisibility(View.GONE);
            btn5.setVisibility(View.GONE);
        }

        // An already-liked post shows the liked icon and gets no click listener; otherwise the
        // unliked icon is shown and tapping calls startPraise.
        if (headData.praiseByte == 1)

        {
            //点过赞
            feedlikeImg.setBackgroundResource(R.drawable.feedlike_like);
            feedlikeLL.setClickable(false);
        } else {
            feedlikeImg.setBackgroundResource(R.drawable.feedlike_unlike);
            feedlikeLL.setOnClickListener(this);
        }

        // Concatenating with an empty string turns the number into text; setText with a bare int
        // would be read as a string resource id.
        feedlikeTv.setText("" + headData.praiseNumber);

        commentTv.setText("" + headData.commentNumber);
        commentLL.setOnClickListener(this);
        shareLL.setOnClickListener(this);
        munuRl.setOnClickListener(this);
        // Only type 3 gets a vote block; every other type hides rootLL.
        if (headData.type == 3)

        {
            //是一个投票动态，需要初始化投票布局
            //配置布局
            rootLL.setVisibility(View.VISIBLE);
            //计算百分比
            float count = 0;
            // The total is a float so each option count divided by it is a float division. For
            // counts 3, 1 and 0 the total is 4 and option 1 gets 3 / 4 * 100 = 75 before
            // keepPrecision is applied with 0 as its second argument. An option that is non-null
            // but empty adds to the total yet gets no visible row.
            if (headData.option1 != null) count += headData.option1Number;
            if (headData.option2 != null) count += headData.option2Number;
            if (headData.option3 != null) count += headData.option3Number;
            if (headData.option4 != null) count += headData.option4Number;
            if (headData.option5 != null) count += headData.option5Number;
            // Each row is shown and wired only for an option with non-empty text; with a zero
            // total the percentage is left blank rather than dividing by zero.
            if (!TextUtils.isEmpty(headData.option1)) {
                vote1.setVisibility(View.VISIBLE);
                content1.setText(headData.option1);
                result1.setText(count == 0 ? "" : Util.keepPrecision(headData.option1Number / count * 100, 0) + " %");

                btn1.setOnClickListener(this);
            }
            if (!TextUtils.isEmpty(headData.option2)) {
                vote2.setVisibility(View.VISIBLE);
                content2.setText(headData.option2);
                result2.setText(count == 0 ? "" : Util.keepPrecision(headData.option2Number / count * 100, 0) + " %");
                btn2.setOnClickListener(this);
            }
            if (!TextUtils.isEmpty(headData.option3)) {
                vote3.setVisibility(View.VISIBLE);
                content3.setText(headData.option3);
                result3.setText(count == 0 ? "" : Util.keepPrecision(headData.option3Number / count * 100, 0) + " %");
                btn3.setOnClickListener(this);
            }
            if (!TextUtils.isEmpty(headData.option4)) {
                vote4.setVisibility(View.VISIBLE);
                content4.setText(headData.option4);
                result4.setText(count == 0 ? "" : Util.keepPrecision(headData.option4Number / count * 100, 0) + " %");
                btn4.setOnClickListener(this);
            }
            if (!TextUtils.isEmpty(headData.option5)) {
                vote5.setVisibility(View.VISIBLE);
                content5.setText(headData.option5);
                result5.setText(count == 0 ? "" : Util.keepPrecision(headData.option5Number / count * 100, 0) + " %");
                btn5.setOnClickListener(this);
            }
        } else {
            rootLL.setVisibility(View.GONE);
        }

    }

    /**
     * Requests all comments of the post by its index and appends them to mList; there is no
     * paging.
     */
    private void initCommentList(DynamicListBean.Data headData) {
        OkHttpUtils.post().url("http://203.0.113.10:88/Circle/comment/list")
                .addParams("dynamic", "" + headData.index)
                .build()
                .execute(new Callback<CommentListBean>() {
                    @Override
                    public CommentListBean parseNetworkResponse(Response response, int i) throws Exception {
                        // Runs off the main thread in the callback, so the body is read and parsed
                        // there and only the parsed bean reaches onResponse.
                        String result = response.body().string();
                        return new Gson().fromJson(result, CommentListBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The refresh indicator is stopped on both failure and success so a
                        // pull-to-refresh never stays spinning.
                        mListView.finishLoadRefresh();
                    }

                    @Override
                    public void onResponse(CommentListBean o, int i) {
                        mListView.finishLoadRefresh();
                        // Appends rather than replaces; onRefresh clears mList first so a reload
                        // does not duplicate comments.
                        if (TextUtils.equals(o.result, "1")) {
                            mList.addAll(o.data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        // Load-more is switched off, matching the empty onLoadMore, so only pull-to-refresh
        // triggers loading.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        // The list and adapter are created here, and the comment request in initData adds to
        // mList, so this must run first.
        mList = new ArrayList<>();
        mAdapter = new CommentListAdapter(this, mList, this);
        mListView.setAdapter(mAdapter);
        // The post itself scrolls as the first row of the comment list.
        mListView.addHeaderView(mHeadView);
    }

    @Override
    protected void initView() {
        App.addActivity(this);
        mBack = (LinearLayout) findViewById(R.id.rl_cancel);
        mListView = (XListView) findViewById(R.id.state_detail_listview);
        mPhotoView = (PhotoView) findViewById(R.id.state_detail_photoview);
        // The header is inflated with no parent because addHeaderView attaches it to the list
        // later.
        mHeadView = View.inflate(this, R.layout.state_detail_headview, null);
        initHeadView(mHeadView);
    }

    private void initHeadView(View mHeadView) {

        userHeader = (SimpleDraweeView) mHeadView.findViewById(R.id.quaner_item_headimg);
        userName = (TextView) mHeadView.findViewById(R.id.quaner_item_username);
        time = (TextView) mHeadView.findViewById(R.id.quaner_item_time);
        munuRl = (RelativeLayout) mHeadView.findViewById(R.id.quaner_item_menurl);
        contentTv = (TextView) mHeadView.findViewById(R.id.item_quaner_content_tv);
        tagTv = (TextView) mHeadView.findViewById(R.id.item_quaner_tag_tv);
        contentPics = (MyNinePicShow) mHeadView.findViewById(R.id.item_quaner_content_pics);
        feedlikeLL = (LinearLayout) mHeadView.findViewById(R.id.item_quaner_feedlike_ll);
        commentLL = (LinearLayout) mHeadView.findViewById(R.id.item_quaner_comment_ll);
        shareLL = (LinearLayout) mHeadView.findViewById(R.id.item_quaner_share_ll);
        feedlikeImg = (ImageView) mHeadView.findViewById(R.id.item_quaner_feedlike_img);
        feedlikeTv = (TextView) mHeadView.findViewById(R.id.item_quaner_feedlike_tv);
        commentTv = (TextView) mHeadView.findViewById(R.id.item_quaner_comment_tv);
        rootLL = (LinearLayout) mHeadView.findViewById(R.id.item_vote_rootll);

        //投票部分
        vote1 = (LinearLayout) mHeadView.findViewById(R.id.vote_item_ll1);
        vote2 = (LinearLayout) mHeadView.findViewById(R.id.vote_item_ll2);
        vote3 = (LinearLayout) mHeadView.findViewById(R.id.vote_item_ll3);
        vote4 = (LinearLayout) mHeadView.findViewById(R.id.vote_item_ll4);
        vote5 = (LinearLayout) mHeadView.findViewById(R.id.vote_item_ll5);
        content1 = (TextView) mHeadView.findViewById(R.id.vote_item_ll1_content);
        content2 = (TextView) mHeadView.findViewById(R.id.vote_item_ll2_content);
        content3 = (TextView) mHeadView.findViewById(R.id.vote_item_ll3_content);
        content4 = (TextView) mHeadView.findViewById(R.id.vote_item_ll4_content);
        content5 = (TextView) mHeadView.findViewById(R.id.vote_item_ll5_content);
        result1 = (TextView) mHeadView.findViewById(R.id.vote_item_ll1_result);
        result2 = (TextView) mHeadView.findViewById(R.id.vote_item_ll2_result);
        result3 = (TextView) mHeadView.findViewById(R.id.vote_item_ll3_result);
        result4 = (TextView) mHeadView.findViewById(R.id.vote_item_ll4_result);
        result5 = (TextView) mHeadView.findViewById(R.id.vote_item_ll5_result);
        btn1 = (ImageView) mHeadView.findViewById(R.id.vote_item_ll1_btn);
        btn2 = (ImageView) mHeadView.findViewById(R.id.vote_item_ll2_btn);
        btn3 = (ImageView) mHeadView.findViewById(R.id.vote_item_ll3_btn);
        btn4 = (ImageView) mHeadView.findViewById(R.id.vote_item_ll4_btn);
        btn5 = (ImageView) mHeadView.findViewById(R.id.vote_item_ll5_btn);


    }


    /**
     * Layout the base class inflates for this screen; it must contain rl_cancel,
     * state_detail_listview and state_detail_photoview.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_state_detail;
    }

    /**
     * Handles clicks for the back button and every wired header view; cases are matched by view
     * id.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cancel:
                finish();
                break;
            case R.id.quaner_item_headimg:

                // Opens the author's home page, passing the author uid as a string under "fuid".
                Intent intent = new Intent(this , UserHomePageActivity.class);
                intent.putExtra("fuid",String.valueOf(headData.uid));
                startActivity(intent);

                break;
            case R.id.quaner_item_menurl:

                startMenu(headData.uid , headData.index);
                break;
            case R.id.item_quaner_feedlike_ll:

                startPraise(headData.index);
                break;
            case R.id.item_quaner_comment_ll:

                // A new comment dialog is made per tap and stored in commentDialog, which
                // startComment later dismisses on success.
                commentDialog = new CommentDialog(this);
                commentDialog.setListener(new CommentDialog.OnCommentDialogListener() {
                    @Override
                    public void comment(String mes) {
                        startComment(mes,false , 0 ,null);
                    }
                });
                commentDialog.show();

                // After show, the dialog window is widened to the full display width and given the
                // slide animation.
                Display d1 = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp1 = commentDialog.getWindow().getAttributes();
                lp1.width = d1.getWidth();
                commentDialog.getWindow().setAttributes(lp1);
                commentDialog.getWindow().setWindowAnimations(R.style.MyWidget_AnimationDropDownUp);//设置dialog动画
                break;
            case R.id.item_quaner_share_ll:

                startShare(headData);
                break;
            case R.id.vote_item_ll1_btn:

                // Buttons are hidden right away, before the server answers, so a second tap cannot
                // send another vote; startVote shows them again on failure. The percentages are
                // not recomputed after a vote.
                startVote(headData.index, "1");
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);
                btn5.setVisibility(View.GONE);
                break;
            case R.id.vote_item_ll2_btn:
                startVote(headData.index, "2");
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);
                btn5.setVisibility(View.GONE);
                break;
            case R.id.vote_item_ll3_btn:
                startVote(headData.index, "3");
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);
                btn5.setVisibility(View.GONE);
                break;
            case R.id.vote_item_ll4_btn:
                startVote(headData.index, "4");
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);
                btn5.setVisibility(View.GONE);
                break;
            case R.id.vote_item_ll5_btn:
                startVote(headData.index, "5");
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);
                btn5.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sends the chosen option number "1" to "5" for the post and user; on success nothing changes
     * on screen.
     */
    private void startVote(int index, String s) {
        OkHttpUtils.post().url("http://203.0.113.10:88/Circle/vote/save")
                .addParams("dynamic", "" + index)
                .addParams("option", s)
                .addParams("uid", mUserInfo.getUid() + "")
                .build()
                .execute(new Callback<SimpleBean>() {
                    @Override
                    public SimpleBean parseNetworkResponse(Response response, int i) throws Exception {
                        String result = response.body().string();
                        return new Gson().fromJson(result, SimpleBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(StateDetailActivity.this, "投票失败", Toast.LENGTH_SHORT).show();
                        showVoteButtons();
                    }

                    @Override
                    public void onResponse(SimpleBean o, int i) {
                        // A null bean or any result other than "1" is treated as failure: a toast,
                        // and all five buttons are shown again.
                        if (o == null || !TextUtils.equals(o.result, "1")) {
                            Toast.makeText(StateDetailActivity.this, "投票失败", Toast.LENGTH_SHORT).show();
                            showVoteButtons();
                        }
                    }
                });
    }

    /**
     * Makes all five vote buttons visible again, reversing the hiding done in onClick.
     */
    private void showVoteButtons() {
        btn1.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.VISIBLE);
        btn3.setVisibility(View.VISIBLE);
        btn4.setVisibility(View.VISIBLE);
        btn5.setVisibility(View.VISIBLE);
    }

    /**
     * Likes the post for the current user; a failure is silent and leaves the header as it was.
     */
    private void startPraise(int index) {
        OkHttpUtils.post().url("http://203.0.113.10:88/Circle/praise/save")
                .addParams("dynamic", "" + index)
                .addParams("uid", "" + mUserInfo.getUid())
                .build()
                .execute(new Callback<SimpleBean>() {
                    @Override
                    public SimpleBean parseNetworkResponse(Response response, int i) throws Exception {
                        String result = response.body().string();
                        return new Gson().fromJson(result, SimpleBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(SimpleBean o, int i) {
                        // On success the like area stops taking clicks and shows the loaded count
                        // plus one; the new count comes from headData, not from the text on
                        // screen.
                        if (TextUtils.equals(o.result, "1")) {
                            feedlikeLL.setClickable(false);
                            feedlikeImg.setBackgroundResource(R.drawable.feedlike_like);
                            feedlikeTv.setText("" + (headData.praiseNumber + 1));
                        }
                    }
                });

    }

    /**
     * Opens a share dialog whose three targets share the same link, text, title and picture for
     * this post.
     */
    private void startShare(final DynamicListBean.Data data) {
        shareDialog = new DynamicShareDialog(this);
        shareDialog.setListener(new DynamicShareDialog.OnDynamicShareListener() {
            @Override
            public void shareInner() {
            }

            @Override
            public void shareWb() {

                // Title text depends on type (2 versus any other), the link is built from the post
                // index and author uid, and the picture is the first post picture when it is
                // non-empty, otherwise a fixed app icon.
                ShareUtil.getInstance(StateDetailActivity.this).wbShare((data.type == 2) ? "我在乐享社区发现了一个有趣的动态,值得分享" : "我在乐享社区发现了一个有趣的投票,值得分享", data.content, "http://m.share.example/web/share.html?version=1&index=" + data.index + "&uid="+ data.uid, (data.picture != null && !data.picture.isEmpty() && !TextUtils.isEmpty(data.picture.get(0))) ? data.picture.get(0) : "http://assets.example/AppUI/Icon-180.png");
            }

            @Override
            public void shareWx() {
                // Sets an app-wide flag before this share path only; the other share paths leave
                // it untouched.
                App.isWxShareOrInvite = true;
                ShareUtil.getInstance(StateDetailActivity.this).shareByWxWithUrl("http://m.share.example/web/share.html?version=1&index="+data.index + "&uid="+data.uid, data.content, (data.type == 2) ? "我在乐享社区发现了一个有趣的动态,值得分享" : "我在乐享社区发现了一个有趣的投票,值得分享", (data.picture != null && !data.picture.isEmpty() && !TextUtils.isEmpty(data.picture.get(0))) ? data.picture.get(0) : "http://assets.example/AppUI/Icon-180.png");
            }

            @Override
            public void shareQQ() {
                ShareUtil.getInstance(StateDetailActivity.this).shareByQq(StateDetailActivity.this, "http://m.share.example/web/share.html?version=1&index="+data.index + "&uid="+data.uid, data.content, (data.type == 2) ? "我在乐享社区发现了一个有趣的动态,值得分享" : "我在乐享社区发现了一个有趣的投票,值得分享", (data.picture != null && !data.picture.isEmpty() && !TextUtils.isEmpty(data.picture.get(0))) ? data.picture.get(0) : "http://assets.example/AppUI/Icon-180.png");
            }
        });
        // Widened to full display width and animated after show, like the other bottom dialogs.
        shareDialog.show();

        Display d2 = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp2 = shareDialog.getWindow().getAttributes();
        lp2.width = d2.getWidth();
        shareDialog.getWindow().setAttributes(lp2);
        shareDialog.getWindow().setWindowAnimations(R.style.MyWidget_AnimationDropDownUp);//设置dialog动画
    }


    /**
     * Chooses the menu by comparing the author uid with the logged-in uid: own posts get a delete
     * menu, others a complain menu.
     */
    private void startMenu(int uid, int index) {

        if (uid == mUserInfo.getUid()) {
            //是自己动态，可以删除
            mMenuDialog = new DynamicItemMenuDialog(this, "删除", true, uid, index);
        } else {
            //不是自己动态
            mMenuDialog = new DynamicItemMenuDialog(this, "投诉", false, uid, index);
        }
        // Menu choices come back to delete or complain on this activity.
        mMenuDialog.setListener(this);

        mMenuDialog.show();

        Display d1 = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp1 = mMenuDialog.getWindow().getAttributes();
        lp1.width = d1.getWidth();
        mMenuDialog.getWindow().setAttributes(lp1);
        mMenuDialog.getWindow().setWindowAnimations(R.style.MyWidget_AnimationDropDownUp);//设置dialog动画

    }

    /**
     * The back key first closes the full-screen photo view when it is showing, and only otherwise
     * leaves the screen.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        if (isPicShowing) {
            mPhotoView.setVisibility(View.GONE);
            mPhotoView.refreshDrawableState();
            isPicShowing = false;
        } else {
            super.onBackPressed();
            // Also drops this activity from the app's activity registry by class name, after it
            // was added in initView.
            App.destroyActivityByClassName(this.getClass().getName());
        }
    }

    /**
     * Posts a comment on the current post; when isCall is true it is a reply and also sends the
     * target comment's index and nickname.
     */
    private void startComment(String mes, boolean isCall, int targetIndex, String targetName) {
        PostFormBuilder post = OkHttpUtils.post().url("http://203.0.113.10:88/Circle/comment/save");
        if (isCall) {
            post.addParams("dynamic", "" + headData.index)
                    .addParams("uid", String.valueOf(mUserInfo.getUid()))
                    .addParams("nickname", mUserInfo.getNickname())
                    .addParams("targetIndex", "" + targetIndex)
                    .addParams("targetNickname", targetName)
                    .addParams("content", mes);
        } else {
            post.addParams("dynamic", "" + headData.index)
                    .addParams("uid", String.valueOf(mUserInfo.getUid()))
                    .addParams("nickname", mUserInfo.getNickname())
                    .addParams("content", mes);
        }
        // Both branches share the same request build and response handling.
        post
                .build()
                .execute(new Callback<SimpleBean>() {
                    @Override
                    public SimpleBean parseNetworkResponse(Response response, int i) throws Exception {
                        String result = response.body().string();
                        return new Gson().fromJson(result, SimpleBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(StateDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onResponse(SimpleBean o, int i) {
                        if (TextUtils.equals(o.result, "1")) {
                            // Dismisses whichever comment dialog was opened last, because both the
                            // plain-comment and reply paths store their dialog in commentDialog
                            // before showing it.
                            commentDialog.dismiss();
                            Toast.makeText(StateDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                            // Parses the shown count and adds one, so commentTv must still hold
                            // plain integer text such as "4", which becomes "5".
                            commentTv.setText("" + (Integer.valueOf(commentTv.getText().toString()) + 1));
                            // Reloads the whole comment list so the new comment appears with
                            // server data.
                            onRefresh();
                        }
                    }
                });

    }

    /**
     * Called by the adapter when a comment row asks for a reply; opens a comment dialog titled
     * with that comment's nickname.
     */
    @Override
    public void callback(final int position) {
        commentDialog = new CommentDialog(this, "回复:" + mList.get(position).nickname);
        commentDialog.setListener(new CommentDialog.OnCommentDialogListener() {
            @Override
            public void comment(String mes) {
                // The comment is read from mList when the reply is sent, not when the dialog
                // opened, and its index and nickname become the reply target.
                CommentListBean.Data data = mList.get(position);
                startComment(mes, true, data.index, data.nickname);
            }
        });
        commentDialog.show();
        Display d1 = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp1 = commentDialog.getWindow().getAttributes();
        lp1.width = d1.getWidth();
        commentDialog.getWindow().setAttributes(lp1);
        commentDialog.getWindow().setWindowAnimations(R.style.MyWidget_AnimationDropDownUp);
    }

    /**
     * Called on a long press of a comment row; only the user's own comments, where the row uid
     * equals the logged-in uid, get a delete popup.
     */
    @Override
    public void longCallBack(View v, final int position) {
        //弹出删除按钮布局
        Log.i("StateDetailActivity", "长按按钮---" + position + "this uid " + mList.get(position).uid + "=====getUid" + mUserInfo.getUid());
        if (mList.get(position).uid == mUserInfo.getUid()) {
            //是自己评论
            View inflate = View.inflate(this, R.layout.pop_delete_comment, null);
            ImageView deleteImg = (ImageView) inflate.findViewById(R.id.delete_comment_popimg);
            // One PopupWindow is reused across long presses; later presses swap in the freshly
            // inflated content instead of making a new window.
            if (popupWindow == null) {
                popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            } else {
                popupWindow.setContentView(inflate);
            }
            popupWindow.setOutsideTouchable(true);
            // With outside touch enabled and a background set, a tap outside the popup closes it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除这条评论
                    deleteAppointComment(position);
                    popupWindow.dismiss();
                }
            });

            // Shown below the pressed row, offset by 300 pixels right and 200 pixels up.
            popupWindow.showAsDropDown(v, 300, -200);
        }
    }

    /**
     * Deletes the comment at position using its own uid and index, then refreshes.
     */
    private void deleteAppointComment(final int position) {
        OkHttpUtils.post().url("http://203.0.113.10:88/Circle/comment/delete")
                .addParams("uid", String.valueOf(mList.get(position).uid))
                .addParams("index", String.valueOf(mList.get(position).index))
                .build()
                .execute(new Callback<SimpleBean>() {
                    @Override
                    public SimpleBean parseNetworkResponse(Response response, int i) throws Exception {
                        String result = response.body().string();
                        return new Gson().fromJson(result, SimpleBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(StateDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onResponse(SimpleBean o, int i) {
                        Log.i("StateDetailActivity", "删除result" + o.result + "---" + o.error);
                        if (TextUtils.equals(o.result, "1")) {
                            // On success the count text drops by one, again parsed from commentTv,
                            // and the list is reloaded from the server.
                            Toast.makeText(StateDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            //刷新UI
                            commentTv.setText("" + (Integer.valueOf(commentTv.getText().toString()) - 1));
                            onRefresh();
                        } else {
                            Toast.makeText(StateDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Empties the list and tells the adapter before requesting again, so old rows disappear while
     * the reload is in flight.
     */
    @Override
    public void onRefresh() {
        mList.clear();
        mAdapter.notifyDataSetChanged();
        initCommentList(headData);
    }

    /**
     * Left empty since load-more is turned off in initListener.
     */
    @Override
    public void onLoadMore() {

    }

    //Menu的删除
    @Override
    public void delete(long uid, long index) {

        // Deletes the whole post for the given author uid and post index; on success the menu is
        // dismissed and the screen closes because its post no longer exists.
        OkHttpUtils.post().url("http://203.0.113.10:88/Circle/dynamic/delete")
                .addParams("uid", "" + uid)
                .addParams("index", "" + index)
                .build()
                .execute(new Callback<SimpleBean>() {
                    @Override
                    public SimpleBean parseNetworkResponse(Response response, int i) throws Exception {
                        String result = response.body().string();
                        return new Gson().fromJson(result, SimpleBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(StateDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onResponse(SimpleBean o, int i) {
                        if (TextUtils.equals(o.result, "1")) {
                            Toast.makeText(StateDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            mMenuDialog.dismiss();
                            finish();
                        } else {
                            Toast.makeText(StateDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    //Menu的投诉
    @SuppressLint("WrongConstant")
    @Override
    public void complain() {
        // Only shows a success toast and closes the menu; no request is sent.
        Toast.makeText(StateDetailActivity.this, "投诉成功", Toast.LENGTH_SHORT).show();
        mMenuDialog.dismiss();
    }

    //分享回调
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Share-finished callback from the share library's listener; only the result case shows a
        // toast, while start, error and cancel do nothing.
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}

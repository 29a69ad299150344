/*
 * Shows one user's posts as a paged pull-to-refresh list and handles the row actions the adapter
 * passes back: vote, praise, comment, share and delete. onRefresh clears the list and calls
 * initDynamicList, which posts the page number in tempPage and appends whatever comes back.
 * onLoadMore calls the same loader, so that counter alone decides which page is fetched next.
 * Praise and comment update the matching entry in mList in place and redraw without reloading,
 * while a successful delete reloads from page 1. The target user's uid and nickname come from the
 * launching intent and are also sent as the acting user in vote, praise and comment requests.
 */
package com.obsalor.app.UI.Quan;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyDynamicListActivity extends BaseActivity implements
        XListView.IXListViewListener, QuanAdapter.OnQuanAdapterListener, DynamicItemMenuDialog.OnDynamicMenuDialogListener, UMShareListener, View.OnClickListener {

    private final static String TAG = "MyDynamicListActivity";

    private QuanAdapter mAdapter;
    private List<DynamicListBean.Data> mList;
    private ACache mACache;
    private UserPersonalInfo mUserInfo;
    private CommentDialog commentDialog;
    private XListView mListView;
    /**
     * Page number the next list request sends; onRefresh sets it back to 1 and each non-empty page
     * moves it up by one.
     */
    private int tempPage = 1;
    /**
     * First visible row, updated on every scroll so that onResume can return the list to the same
     * place.
     */
    private int currentItem;
    private DynamicItemMenuDialog mMenuDialog;
    private LinearLayout mBack;

    private DynamicShareDialog shareDialog;
    /**
     * Read from the "uid" intent extra; it is the target of the list request and the uid parameter
     * of the vote, praise and comment requests.
     */
    private String currentUid;
    private String currentNickname;
    private ImageView emptyImg;
    private boolean isPicShowing = false;

    @Override
    protected void initData() {

        mACache = ACache.get(this);
        // The cached login profile; its nickname labels a comment that is added locally after the
        // server accepts it.
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");

        currentUid = getIntent().getStringExtra("uid");
        currentNickname = getIntent().getStringExtra("nickName");

        // Puts the viewed user's name and uid into App's shared map under these two keys.
        App.addMapObj("currentName",currentNickname);
        App.addMapObj("currentUid",currentUid);


        Log.i(TAG, "onCreate");

        // onRefresh touches emptyImg, mList and mAdapter, so initView and initListener must have
        // run before this call, or it fails on null fields.
        onRefresh();
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        // Load-more stays off until a response returns a full page.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);

        // The list instance handed to the adapter; every change to it below is followed by
        // notifyDataSetChanged so the rows match.
        mList = new ArrayList<>();
        mAdapter = new QuanAdapter(this, mList, this);
        mListView.setAdapter(mAdapter);

        mListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.i("MyDynamicListActivity", "firstVisibleItem  : " + firstVisibleItem);
                // Kept so a return to this screen can restore the scroll position.
                currentItem = firstVisibleItem;
            }
        });
    }

    @Override
    protected void initView() {
        App.addActivity(this);

        mBack = (LinearLayout) findViewById(R.id.rl_cancel);
        mListView = (XListView) findViewById(R.id.topic_detail_listview);
        emptyImg = (ImageView) findViewById(R.id.my_dynamic_empty_img);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_dynamiclist;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onRefresh() {

        // Resets paging, hides the empty image and drops old rows before fetching, so the first
        // page replaces the list instead of being appended to it.
        tempPage = 1;
        emptyImg.setVisibility(View.GONE);
        mList.clear();
        Log.i(TAG, "ddddddddd");

        mAdapter.notifyDataSetChanged();

        initDynamicList();
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (mListView != null) {
            // Jumps back to the row recorded by onScroll; mListView is null-checked because it is
            // only set in initView.
            mListView.setSelection(currentItem);
        }

        super.onResume();
    }



    /**
     * Posts the target uid and tempPage, and in every callback ends the pull animation through
     * finishLoadRefresh. The empty image shows on a network error or a non-empty page only if
     * nothing is listed yet, but it shows on any result other than "1" regardless of what is
     * listed.
     */
    private void initDynamicList(){

        OkHttpUtils.post().url("http://203.0.113.1:88/Circle/dynamic/selfList")
                .addParams("target", "" + currentUid)
                .addParams("page",""+tempPage)
                .build()
                .execute(new Callback<DynamicListBean>() {
                    @Override
                    public DynamicListBean parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        return new Gson().fromJson(json,DynamicListBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mListView.finishLoadRefresh();
                        if (mList.isEmpty()) {
                            emptyImg.setVisibility(View.VISIBLE);
                        }
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onResponse(DynamicListBean dynamicListBean, int id) {
                        mListView.finishLoadRefresh();

                        if (TextUtils.equals(dynamicListBean.result, "1")) {
                            if (dynamicListBean.data.size() > 0) {
                                mList.addAll(dynamicListBean.data);
                                mAdapter.notifyDataSetChanged();
                                // Advances only when rows arrived, so an empty page asks for the
                                // same page again next time.
                                tempPage++;

                                // a short page means there is nothing more to load
                                if (dynamicListBean.data.size() < 5) {
                                    mListView.setPullLoadEnable(false);
                                }else {
                                    mListView.setPullLoadEnable(true);
                                }

                            }else if (mList.isEmpty()) {
                                emptyImg.setVisibility(View.VISIBLE);
                            }

                        }else {
                            emptyImg.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {

        initDynamicList();



    }

    /**
     * Posts the vote with the post index and chosen option; both callbacks are empty, so the list
     * is not changed either way.
     */
    @Override
    public void startVote(long index,String voteId) {

        OkHttpUtils.post()
                .url("http://203.0.113.1:88/Circle/vote/save")
                .addParams("dynamic",""+index)
                .addParams("option",voteId)
                .addParams("uid",""+currentUid)
                .build()
                .execute(new Callback<SimpleBean>() {
                    @Override
                    public SimpleBean parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        return new Gson().fromJson(json,SimpleBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(SimpleBean simpleBean, int id) {

                    }
                });
    }

    @Override
    public void startPraise(long index, final int position) {

        OkHttpUtils.post()
                .url("http://203.0.113.1:88/Circle/praise/save")
                .addParams("dynamic",""+index)
                .addParams("uid",""+currentUid)
                .build()
                .execute(new Callback<SimpleBean>() {
                    @Override
                    public SimpleBean parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        return new Gson().fromJson(json,SimpleBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(SimpleBean simpleBean, int id) {
                        if (!TextUtils.equals(simpleBean.result, "1")) {
                            return;
                        }
                        // Marks the row as praised and raises its count by one locally instead of
                        // reloading the page.
                        mList.get(position).praiseByte = 1;
                        mList.get(position).praiseNumber++;
                        mAdapter.notifyDataSetChanged();
                    }
                });

    }

    @Override
    public void startMenu(long uid,long index) {
        //动态的下拉菜单框
        mMenuDialog = new DynamicItemMenuDialog(this,"删除",true,uid,index);

        mMenuDialog.setListener(this);
        //显示下拉框
        mMenuDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params =mMenuDialog.getWindow().getAttributes();
        // After show(), the dialog window is stretched to the full display width and given the
        // drop-down animation; the comment and share dialogs below use the same steps.
        params.width = display.getWidth();
        mMenuDialog.getWindow().setAttributes(params);
        mMenuDialog.getWindow().setWindowAnimations(R.style.MyWidget_AnimationDropDownUp);
    }

    @Override
    public void startComment(final int index,final int position) {

        commentDialog = new CommentDialog(this);

        commentDialog.setListener(new CommentDialog.OnCommentDialogListener() {
            @Override
            public void comment(final String content) {

                OkHttpUtils.post().url("http://203.0.113.1:88/Circle/comment/save")
                        .addParams("dynamic",""+index)
                        .addParams("uid",currentUid+"")
                        .addParams("nickname",currentNickname)
                        .addParams("content",content)
                        .build()
                        .execute(new Callback<SimpleBean>() {
                            @Override
                            public SimpleBean parseNetworkResponse(Response response, int id) throws Exception {
                                String json = response.body().string();
                                return new Gson().fromJson(json,SimpleBean.class);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Toast.makeText(MyDynamicListActivity.this,"评论失败",Toast.LENGTH_SHORT).show();
                            }

                            @SuppressLint("WrongConstant")
                            @Override
                            public void onResponse(SimpleBean simpleBean, int id) {

                                if (TextUtils.equals(simpleBean.result,"1")) {

                                    commentDialog.dismiss();
                                    Toast.makeText(MyDynamicListActivity.this,"评论成功",Toast.LENGTH_SHORT).show();
                                    // The local copy uses the cached user's nickname and an empty
                                    // second field, and bumps commentNumber by one so the row
                                    // matches without a reload.
                                    mList.get(position).comments.add(mList.get(position).new Comments(mUserInfo.getNickname(),"",content));
                                    mList.get(position).commentNumber = mList.get(position).commentNumber + 1;

                                    mAdapter.notifyDataSetChanged();

                                }else {

                                    // On any result other than "1" the dialog only closes, and no
                                    // message is shown.
                                    commentDialog.dismiss();
                                }

                            }
                        });
            }
        });

        commentDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params =commentDialog.getWindow().getAttributes();
        params.width = display.getWidth();
        commentDialog.getWindow().setAttributes(params);
        commentDialog.getWindow().setWindowAnimations(R.style.MyWidget_AnimationDropDownUp);

    }

    @Override
    public void startShare(final DynamicListBean.Data data) {

        shareDialog = new DynamicShareDialog(this);
        shareDialog.setListener(new DynamicShareDialog.OnDynamicShareListener() {
            @Override
            public void shareInner() {

            }

            @Override
            public void shareWb() {
                // The first picture is used as the share image only if the list is non-null,
                // non-empty and its first entry is non-empty; otherwise a fixed app icon is used.
                ShareUtil.getInstance(MyDynamicListActivity.this).wbShare(data.type == 2 ? "我在示例社区发现了一个有趣的动态,值得分享" : "我在示例社区发现了一个有趣的投票,值得分享",data.content,"http://share.example/web/share.html?version=1&index="+data.index+"&uid="+data.uid,(data.picture!=null&&data.picture.size()>0&&!TextUtils.isEmpty(data.picture.get(0)))?data.picture.get(0):"http://cdn.example/AppUI/Icon-180.png");

            }

            @Override
            public void shareWx() {

                // Sets the App-wide flag before handing off to shareByWxWithUrl.
                App.isWxShareOrInvite = true;
                ShareUtil.getInstance(MyDynamicListActivity.this).shareByWxWithUrl("http://share.example/web/share.html?version=1&index="+data.index+"&uid="+data.uid,data.content,data.type == 2 ? "我在示例社区发现了一个有趣的动态,值得分享" : "我在示例社区发现了一个有趣的投票,值得分享",(data.picture!=null&&data.picture.size()>0&&!TextUtils.isEmpty(data.picture.get(0)))?data.picture.get(0):"http://cdn.example/AppUI/Icon-180.png");

            }

            @Override
            public void shareQQ() {

                ShareUtil.getInstance(MyDynamicListActivity.this).shareByQq(MyDynamicListActivity.this,"http://share.example/web/share.html?version=1&index="+data.index+"&uid="+data.uid,data.content,data.type == 2 ? "我在示例社区发现了一个有趣的动态,值得分享" : "我在示例社区发现了一个有趣的投票,值得分享",(data.picture!=null&&data.picture.size()>0&&!TextUtils.isEmpty(data.picture.get(0)))?data.picture.get(0):"http://cdn.example/AppUI/Icon-180.png");

            }
        });

        shareDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params =shareDialog.getWindow().getAttributes();
        params.width = display.getWidth();
        shareDialog.getWindow().setAttributes(params);
        shareDialog.getWindow().setWindowAnimations(R.style.MyWidget_AnimationDropDownUp);
    }

    @Override
    public void delete(final long uid, final long index) {

        OkHttpUtils.post().url("http://203.0.113.1:88/Circle/dynamic/delete")
                .addParams("uid", "" + uid)
                .addParams("index", "" + index)
                .build()
                .execute(new Callback<SimpleBean>() {
                    @Override
                    public SimpleBean parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        return new Gson().fromJson(json, SimpleBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mMenuDialog.dismiss();
                        // A network error always closes the menu and shows a failure message; a
                        // non-"1" result does neither.
                        Toast.makeText(MyDynamicListActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onResponse(SimpleBean simpleBean, int id) {
                        if (TextUtils.equals(simpleBean.result, "1")) {
                            Toast.makeText(MyDynamicListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();

                            mMenuDialog.dismiss();

                            onRefresh();

                        }
                    }
                });

    }

    @Override
    public void complain() {

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Toast.makeText(MyDynamicListActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_cancel:
                finish();
                break;
            default:break;
        }
    }
}

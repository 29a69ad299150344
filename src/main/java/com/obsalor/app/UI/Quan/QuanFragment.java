/*
 * Shows a paged feed of posts loaded from the server, with two optional list headers: one built
 * from the first type 1 entry and one holding a horizontal row of topics. initData reads the
 * cached user and then calls onRefresh, which resets paging and header state before calling
 * initDynamicList; that method's reply fills mList, the topic list and both headers, and
 * onLoadMore fetches the next page through the same method. QuanAdapter calls back into the start*
 * methods for votes, praise, comments, sharing and the item menu, and the menu in turn calls
 * delete or complain. mList and titleitems are shared with their adapters, so they are changed in
 * place and then notifyDataSetChanged is called.
 */
package com.obsalor.app.UI.Quan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsalor.app.Activitys.message.UserHomePageActivity;
import com.obsalor.app.App;
import com.obsalor.app.Base.BaseFragment;
import com.obsalor.app.Dialogs.CommentDialog;
import com.obsalor.app.Dialogs.DynamicItemMenuDialog;
import com.obsalor.app.Dialogs.DynamicShareDialog;
import com.obsalor.app.R;
import com.obsalor.app.UI.Home.FindFragment;
import com.obsalor.app.UI.Quan.adapter.HorizontalRecycAdapter;
import com.obsalor.app.UI.Quan.adapter.QuanAdapter;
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
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Doc: 中玩圈(发现频道)
 */
public class QuanFragment extends BaseFragment implements XListView.IXListViewListener,
        QuanAdapter.OnQuanAdapterListener, DynamicItemMenuDialog.OnDynamicMenuDialogListener,UMShareListener{

    private String TAG = "QuanFragment";
    private ImageView emptyImg;
    private XListView mListView;
    /**
     * Request code for the topic list screen, matched again in onActivityResult.
     */
    private static final int GET_TOPIC_TYPE = 9;
    private HorizontalRecycAdapter mRecycAdapter;
    /**
     * 请求页
     */
    private int temp = 1;
    /**
     * 头部
     */
    private View mHeadView;
    private SimpleDraweeView mHeadImg;
    private SimpleDraweeView mHeadBg;
    private TextView mHeadName;
    private TextView mHeadTime;
    private TextView mHeadContent;
    private TextView tvHanhuaMaster;
    private ImageView userCrown;
    private RelativeLayout rlHanhuaContent;
    /**
     * 二级所有头部
     */
    private View mHeader2;
    private RelativeLayout headRoot;
    private LinearLayout headBottomLL;
    private RecyclerView mTypeRecycler;
    private TextView moreTab;

    /**
     * Feed rows shown by mAdapter. The adapter was built on this same list, so the list is cleared
     * and appended in place and never replaced.
     */
    private List<DynamicListBean.Data> mList;
    private QuanAdapter mAdapter;
    private ACache mACache;

    private UserPersonalInfo mUserInfo;
    /**
     * Topics shown by mRecycAdapter. The list is handed to the adapter once in initListener and
     * later refilled in place, so the adapter keeps seeing the current items.
     */
    private ArrayList<DynamicListBean.Titleitem> titleitems;
    private CommentDialog commentDialog;
    private DynamicShareDialog shareDialog;
    private DynamicItemMenuDialog mMenuDialog;
    /**
     * 是否可以从接口获取到话题类型
     */
    private boolean canGetTitleItems = true;
    private boolean hasHanHua;
    /**
     * Guards against adding the same header view to the list twice. onRefresh removes the headers
     * and clears both flags.
     */
    private boolean hasHeadView1 = false;
    private boolean hasHeadView2 = false;

    private String tempTopicString;
    private String tempTopicNum;
    /**
     * User id from the type 1 entry. A value of 0 makes a tap on the header avatar do nothing.
     */
    private int uidShout;
    /**
     * First visible list position from the scroll listener, header rows included. onResume scrolls
     * back to it when no refresh is needed.
     */
    private int currentItem;
    /**
     * Maps each topic's SerialNumber to its title and is passed to mAdapter.
     */
    private HashMap<String, String> mMap;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quan;
    }

    @Override
    protected void initData() {
        // The cached user must be loaded before onRefresh, because each request reads its uid.
        mACache = ACache.get(getActivity());
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");

        // Needs mList, mAdapter and emptyImg to exist, so initView and initListener must already
        // have run.
        onRefresh();
    }

    /**
     * 获取动态列表
     */
    @SuppressLint({"WrongConstant", "NewApi"})
    private void initDynamicList() {
        // Posts the user id and the current page. The reply drives the headers, the topic row,
        // paging and the empty image.
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:88/Circle/dynamic/list")
                .addParams("uid", mUserInfo.getUid() + "")
                .addParams("page", temp + "")
                .build()
                .execute(new Callback<DynamicListBean>() {
                    @Override
                    public DynamicListBean parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        Log.i("lllll", string);
                        return new Gson().fromJson(string, DynamicListBean.class);
                    }

                    @Override
                    @SuppressLint("NewApi")
                    public void onError(Call call, Exception e, int id) {
                        mListView.finishLoadRefresh();
                        emptyImg.setVisibility(View.VISIBLE);
                        mListView.setPullLoadEnable(false);
                        Log.i("lllll", "onError");
                    }

                    @Override
                    @SuppressLint({"WrongConstant","NewApi"})
                    public void onResponse(DynamicListBean o, int id) {
                        // Ends the pull or load spinner on every parsed reply, before any branch
                        // is chosen.
                        Log.i("lllll", "result  :  " + o.result + "---" + o.error);
                        mListView.finishLoadRefresh();
                        if (TextUtils.equals(o.result, "1")) {
                            // Header and topic work happens only on the first reply after a
                            // refresh that carries a titleitem.
                            if (canGetTitleItems) {
                                //获取汉化和话题
                                if (o.data != null) {
                                    initHeaderInfo(o.data);
                                }
                                if (o.titleitem != null) {
                                    Log.i(TAG, "o.title 不为空" + (o.titleitem.isEmpty() ? "" : o.titleitem.get(0).title));
                                    ((FindFragment) getParentFragment()).setTitles(o.titleitem);
                                    if (!hasHeadView2) {
                                        mListView.addHeaderView(mHeader2);
                                        hasHeadView2 = true;
                                    }

                                    //获取话题列表
                                    getTitleTypes(o.titleitem);
                                    // The list is cleared and refilled instead of replaced,
                                    // because mRecycAdapter holds a reference to this same list.
                                    titleitems.clear();
                                    titleitems.addAll(o.titleitem);
                                    mRecycAdapter.notifyDataSetChanged();
                                    canGetTitleItems = false;
                                }
                            }
                            if (o.data != null && o.data.size() > 0) {
                                // The new page is appended first and then, on page 1 only,
                                // filtered. Since mList was cleared by onRefresh, indexes 0 to
                                // o.data.size()-1 of mList are exactly this page. The first type 1
                                // entry is removed, because it is already shown in the header.
                                mList.addAll(o.data);
                                /**第一页列表去除第一条汉化*/
                                if (temp == 1 ) {
                                    for (int i = 0; i < o.data.size(); i++) {
                                        if (mList.get(i).type == 1) {
                                            mList.remove(i);
                                            break;
                                        }
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                                // A page shorter than 5 counts as the last one. For example, 3
                                // posts turn load-more off, while 5 or more leave it on for the
                                // next page.
                                if (o.data.size() < 5) {
                                    mListView.setPullLoadEnable(false);
                                } else {
                                    mListView.setPullLoadEnable(true);
                                }
                                // Advanced only here, so an empty or failed reply leaves the page
                                // number unchanged and a retry asks for the same page.
                                temp++;
                            }else {
                                // An empty reply shows the empty image only on page 1. On a later
                                // page it only stops loading more.
                                if (temp == 1) {
                                    emptyImg.setVisibility(View.VISIBLE);
                                }
                                mListView.setPullLoadEnable(false);
                            }

                        } else {
                            mListView.setPullLoadEnable(false);
                            emptyImg.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void getTitleTypes(List<DynamicListBean.Titleitem> titleitem) {
        // Built fresh on each call. If two topics share a SerialNumber, the later title wins.
        mMap = new HashMap<>();
        for (DynamicListBean.Titleitem titleItem : titleitem) {
            mMap.put(titleItem.SerialNumber,titleItem.title);
        }
        mAdapter.setMap(mMap);
    }

    /**
     * 获取汉化
     */
    @SuppressLint("WrongConstant")
    private void initHeaderInfo(List<DynamicListBean.Data> data) {
        // Only the first type 1 entry in data fills the header, thanks to the break below. If
        // there is none, the header views and uidShout keep their earlier values.
        hasHanHua = false;
        for (DynamicListBean.Data d : data) {
            if (d.type == 1) {
                uidShout = d.uid;
                /**汉化背景图*/
                if (TextUtils.isEmpty(d.image)) {
                    // With no image, a res: URI is built from the default head drawable's resource
                    // id, so the SimpleDraweeView loads the bundled picture through the same
                    // setImageURI call.
                    String url = new Uri.Builder()
                            .scheme("res")
                            .path(String.valueOf(R.mipmap.img_default_head))
                            .build().toString();
                    mHeadBg.setImageURI(url);
                } else
                    mHeadBg.setImageURI(d.image);
                /**汉化头像*/
                mHeadImg.setImageURI(d.image);

                mHeadName.setText(d.nickname);
                mHeadTime.setText(d.sendTime);
                mHeadContent.setText(d.content);
                tvHanhuaMaster.setText(d.nickname);
                hasHanHua = true;
                break;
            }
        }
        if (!hasHanHua) {
            Log.i("ddddd", "notHasHanHua");
        } else {
            Log.i("ddddd", "HasHanHua");
            // The header is added and the crown animation set up only once per refresh, because
            // onRefresh clears hasHeadView1.
            if (!hasHeadView1) {
                mListView.addHeaderView(mHeadView);
                showHeaderAnimator();
                hasHeadView1 = true;
            }
        }
        mListView.invalidate();
    }

    private void showHeaderAnimator() {
        // Rotates between -20 and 20 degrees around the view's bottom-right corner, since both
        // pivots are 1.0 relative to the view. With a 1000 ms duration, REVERSE mode and INFINITE
        // repeats, the crown swings back and forth with one second per sweep.
        RotateAnimation aiAnimation = new RotateAnimation(-20f, 20f, Animation.RELATIVE_TO_SELF,
                1f, Animation.RELATIVE_TO_SELF, 1f);
        aiAnimation.setDuration(1000);
        aiAnimation.setRepeatMode(Animation.REVERSE);
        aiAnimation.setRepeatCount(Animation.INFINITE);
        userCrown.setAnimation(aiAnimation);
    }


    @Override
    protected void initListener() {
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        // The fragment is the click listener for these three header views. Their ids are handled
        // in processClick.
        mHeadImg.setOnClickListener(this);
        rlHanhuaContent.setOnClickListener(this);
        moreTab.setOnClickListener(this);
        titleitems = new ArrayList<>();
        /**title recyclerView*/
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTypeRecycler.setLayoutManager(llm);

        mRecycAdapter = new HorizontalRecycAdapter(getContext(), titleitems);
        // A tap on a topic reads title and SerialNumber from titleitems at that position, so the
        // list must match what the adapter is showing.
        mRecycAdapter.setOnItemClickLitener(new HorizontalRecycAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(TextView tv, int position) {
                tempTopicString = titleitems.get(position).title;
                tempTopicNum = titleitems.get(position).SerialNumber;
                turnToTopicDetail(tempTopicString,tempTopicNum);
            }
        });
        mTypeRecycler.setAdapter(mRecycAdapter);

        mList = new ArrayList<>();
        mAdapter = new QuanAdapter(getContext(), mList, this);
        mListView.setAdapter(mAdapter);

        // Only onScroll does work. It records the first visible position so onResume can restore
        // it.
        mListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.i(TAG, "firstVisibleItem  : " + firstVisibleItem);
                currentItem = firstVisibleItem;
            }
        });
    }


    @SuppressLint("WrongConstant")
    @Override
    protected void initView(View view) {
        App.addFragment(this);
        emptyImg = (ImageView) view.findViewById(R.id.quan_empty_img);
        mListView = (XListView) view.findViewById(R.id.find_quan_listview);
        // Both headers are inflated without a parent, so they can be added to and removed from the
        // XListView as whole views.
        mHeadView = View.inflate(getContext(), R.layout.header_quaner_listview, null);
        mHeadImg = (SimpleDraweeView) mHeadView.findViewById(R.id.header_quaner_headimg);
        mHeadBg = (SimpleDraweeView) mHeadView.findViewById(R.id.quaner_head_bgimg);
        mHeadName = (TextView) mHeadView.findViewById(R.id.header_quaner_name);
        mHeadTime = (TextView) mHeadView.findViewById(R.id.header_quaner_time);
        mHeadContent = (TextView) mHeadView.findViewById(R.id.header_quaner_content);
        tvHanhuaMaster = (TextView) mHeadView.findViewById(R.id.tv_hanhua_master);
        userCrown = (ImageView) mHeadView.findViewById(R.id.user_crown_img);
        rlHanhuaContent = (RelativeLayout) mHeadView.findViewById(R.id.rl_hanhua_content);

        mHeader2 = View.inflate(getContext(), R.layout.header_quaner, null);
        mTypeRecycler = (RecyclerView) mHeader2.findViewById(R.id.header2_recycler);
        moreTab = (TextView) mHeader2.findViewById(R.id.header2_more_tv);


    }


    @Override
    protected void clearDate() {

    }


    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.header_quaner_headimg://点击汉化头像,进入其主页
                // Opens the home page only when a type 1 entry supplied a user id. The id is sent
                // as a string extra named "fuid".
                if (uidShout != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("fuid", uidShout+"");
                    intent.setClass(getActivity(), UserHomePageActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.header2_more_tv:
                Intent topicTypeList = new Intent(getContext(), TitleTypeListActivity.class);
                // Sends the current topic list and waits for a result with request code
                // GET_TOPIC_TYPE.
                topicTypeList.putExtra("titleType",titleitems);
                startActivityForResult(topicTypeList,GET_TOPIC_TYPE);
                break;
            case R.id.rl_hanhua_content://进入汉化排位赛
                Intent shoutList = new Intent(getContext(), ShoutListActivity.class);
                startActivity(shoutList);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chosen topic comes back as the typeNum and typeStr extras and opens the same detail
        // screen as tapping a topic in the row.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GET_TOPIC_TYPE) {
                tempTopicNum = data.getStringExtra("typeNum");
                tempTopicString = data.getStringExtra("typeStr");
                turnToTopicDetail(tempTopicString,tempTopicNum);
            }
        }
    }

    @Override
    public void onResume() {
        // When the parent FindFragment sets isSendBack, the flag is cleared and the feed reloaded.
        // Otherwise the list scrolls back to the last recorded position.
        if (((FindFragment)getParentFragment()).isSendBack) {
            ((FindFragment)getParentFragment()).isSendBack = false;
            onRefresh();
            Log.i("quanCeShi","发送回来,刷新界面");
        } else if (mListView != null){
            Log.i("quanCeShi","未发送跳转,记录位置");
            mListView.setSelection(currentItem);
        }
        super.onResume();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onRefresh() {
        // Both headers are removed before reloading so the next reply can add them again in order,
        // with the type 1 header first and the topic row second.
        if (hasHeadView1) {
            mListView.removeHeaderView(mHeadView);
            hasHeadView1 = false;
        }
        if (hasHeadView2){
            mListView.removeHeaderView(mHeader2);
            hasHeadView2 = false;
        }
        temp = 1;
        canGetTitleItems = true;
        emptyImg.setVisibility(View.GONE);
        // The list is emptied before the request goes out, so page 1 is appended to an empty list
        // and the type 1 removal in onResponse lines up by index.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        initDynamicList();
    }

    @Override
    public void onLoadMore() {
        // Reuses the current page number, which the previous successful reply already advanced.
        initDynamicList();
    }

    @Override
    public void startVote(long dynamic, String option) {
        OkHttpUtils.post().url("http://203.0.113.10:88/Circle/vote/save")
                .addParams("dynamic", "" + dynamic)
                .addParams("option", option)
                .addParams("uid", mUserInfo.getUid() + "")
                .build()
                .execute(new Callback<SimpleBean>() {
                    @Override
                    public SimpleBean parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return new Gson().fromJson(string, SimpleBean.class);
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
    public void startPraise(long dynamic, final int position) {
        OkHttpUtils.post().url("http://203.0.113.10:88/Circle/praise/save")
                .addParams("dynamic", "" + dynamic)
                .addParams("uid", "" + mUserInfo.getUid())
                .build()
                .execute(new Callback<SimpleBean>() {
                    @Override
                    public SimpleBean parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return new Gson().fromJson(string, SimpleBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(SimpleBean simpleBean, int id) {
                        if (TextUtils.equals(simpleBean.result, "1")) {
                            mList.get(position).praiseByte = 1;
                            mList.get(position).praiseNumber++;
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void startMenu(long uid, long index) {
        Log.i(TAG,"startMenu  :  "+uid+"----"+index);
        // The author gets the delete label with the flag true, and anyone else gets the complain
        // label with the flag false. Whichever action is taken comes back through delete or
        // complain.
        if (uid == mUserInfo.getUid()) {
            mMenuDialog = new DynamicItemMenuDialog(getContext(), "删除", true, uid, index);
        } else {
            mMenuDialog = new DynamicItemMenuDialog(getContext(), "投诉", false, uid, index);
        }
        mMenuDialog.setListener(this);
        mMenuDialog.show();

        // The width is set after show(), stretching the dialog to the full display width taken
        // from the parent fragment's activity.
        Display d1 = getParentFragment().getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams lp1 = mMenuDialog.getWindow().getAttributes();
        lp1.width = d1.getWidth(); //设置宽度
        mMenuDialog.getWindow().setAttributes(lp1);
        mMenuDialog.getWindow().setWindowAnimations(R.style.MyWidget_AnimationDropDownUp);

    }

    @Override
    public void startComment(final int index, final int position) {
        commentDialog = new CommentDialog(getContext());
        commentDialog.setListener(new CommentDialog.OnCommentDialogListener() {
            @Override
            public void comment(final String str) {
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.10:88/Circle/comment/save")
                        .addParams("dynamic", index + "")
                        .addParams("uid", mUserInfo.getUid() + "")
                        .addParams("nickname", mUserInfo.getNickname())
                        .addParams("content", str)
                        .build()
                        .execute(new Callback<SimpleBean>() {
                            @Override
                            public SimpleBean parseNetworkResponse(Response response, int id) throws Exception {
                                String string = response.body().string();
                                return new Gson().fromJson(string, SimpleBean.class);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // The dialog is closed on error, on failure and on success, but
                                // only success adds the comment to the row.
                                commentDialog.dismiss();
                            }

                            @SuppressLint("WrongConstant")
                            @Override
                            public void onResponse(SimpleBean o, int id) {
                                if (TextUtils.equals(o.result, "1")) {
                                    commentDialog.dismiss();
                                    Toast.makeText(getContext(), "评论成功", Toast.LENGTH_SHORT).show();
                                    // Comments is an inner class of Data, so it is built through
                                    // the row object. The new comment carries the user's nickname,
                                    // an empty second value and the typed text, and the comment
                                    // count rises by one.
                                    mList.get(position).comments.add
                                            (mList.get(position).new Comments(mUserInfo.getNickname(), "", str));
                                    mList.get(position).commentNumber = mList.get(position).commentNumber + 1;
                                    mAdapter.notifyDataSetChanged();
                                } else commentDialog.dismiss();
                            }
                        });

            }
        });
        // Sized and animated after show(), in the same way as the menu dialog.
        commentDialog.setCanceledOnTouchOutside(true);
        commentDialog.show();

        Display d1 = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams lp1 = commentDialog.getWindow().getAttributes();
        lp1.width = d1.getWidth(); //设置宽度
        commentDialog.getWindow().setAttributes(lp1);
        commentDialog.getWindow().setWindowAnimations(R.style.MyWidget_AnimationDropDownUp);
    }

    @Override
    public void startShare(final DynamicListBean.Data data) {
        // Each target builds a share link from the post's index and uid. The caption depends on
        // the type: 2 gets the first text, and any other value gets the vote text.
        shareDialog = new DynamicShareDialog(getContext());

        shareDialog.setListener(new DynamicShareDialog.OnDynamicShareListener() {
            @Override
            public void shareInner() {

            }

            @Override
            public void shareWb() {
                // Arguments are caption, content, link and image. The image is the first picture
                // when there is one and it is non-empty, otherwise a fixed app icon.
                ShareUtil.getInstance(
                        getActivity()).wbShare(
                        (data.type == 2 ? "我在中玩圈发现了一个有趣的动态,值得分享" : "我在中玩圈发现了一个有趣的投票,值得分享"),
                        data.content,
                        "http://share.example/web/share.html?version=1&index=" + data.index + "&uid=" + data.uid,
                        data.picture != null && !data.picture.isEmpty() && !TextUtils.isEmpty(data.picture.get(0)) ? data.picture.get(0) : "http://assets.example/AppUI/Icon-180.png");
            }

            @Override
            public void shareWx() {
                // The App flag is set before the share call. Unlike the Weibo call, these
                // arguments come as link, content, caption and image.
                App.isWxShareOrInvite = true;
                ShareUtil.getInstance(getActivity()).shareByWxWithUrl
                        ("http://share.example/web/share.html?version=1&index=" + data.index + "&uid=" + data.uid,
                                data.content,
                                (data.type == 2 ? "我在中玩圈发现了一个有趣的动态,值得分享" : "我在中玩圈发现了一个有趣的投票,值得分享"),
                                data.picture != null && !data.picture.isEmpty() && !TextUtils.isEmpty(data.picture.get(0)) ? data.picture.get(0) : "http://assets.example/AppUI/Icon-180.png");
            }

            @Override
            public void shareQQ() {
                // The fragment itself is passed as the first argument. Its UMShareListener
                // callbacks at the end of the class do nothing.
                ShareUtil.getInstance(getActivity()).shareByQq(
                        QuanFragment.this,
                        "http://share.example/web/share.html?version=1&index=" + data.index + "&uid=" + data.uid,
                        data.content,
                        (data.type == 2 ? "我在中玩圈发现了一个有趣的动态,值得分享" : "我在中玩圈发现了一个有趣的投票,值得分享"),
                        data.picture != null && !data.picture.isEmpty() && !TextUtils.isEmpty(data.picture.get(0)) ? data.picture.get(0) : "http://assets.example/AppUI/Icon-180.png");
            }
        });
        shareDialog.show();

        Display d1 = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams lp1 = shareDialog.getWindow().getAttributes();
        lp1.width = d1.getWidth(); //设置宽度
        shareDialog.getWindow().setAttributes(lp1);
        shareDialog.getWindow().setWindowAnimations(R.style.MyWidget_AnimationDropDownUp);
    }

    @Override
    public void delete(long uid, final long index) {
        Log.i("QuanFragment","delete  : index == "+index);
        OkHttpUtils.post().url("http://203.0.113.10:88/Circle/dynamic/delete")
                .addParams("uid", "" + uid)
                .addParams("index", "" + index)
                .build()
                .execute(new Callback<SimpleBean>() {
                    @Override
                    public SimpleBean parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return new Gson().fromJson(string, SimpleBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error closes the menu dialog and shows a failure toast.
                        mMenuDialog.dismiss();
                        Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onResponse(SimpleBean simpleBean, int id) {
                        if (TextUtils.equals(simpleBean.result, "1")) {
                            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                            mMenuDialog.dismiss();
                            onRefresh();
                        }
                    }
                });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void complain() {
        Toast.makeText(getContext(), "投诉成功", Toast.LENGTH_SHORT).show();
        mMenuDialog.dismiss();
    }

    /**
     * Passes the topic as the "title" and "num" extras. Both the topic row and the topic list
     * result use this method.
     */
    private void turnToTopicDetail(String titleStr,String num) {
        Intent topic = new Intent(getContext(), TopicDetailActivity.class);
        topic.putExtra("title",titleStr);
        topic.putExtra("num",num);
        startActivity(topic);
    }


    /**
     * The UMShareListener callbacks are empty, so share results don't change the feed.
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

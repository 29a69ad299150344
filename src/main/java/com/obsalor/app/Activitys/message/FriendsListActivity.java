/*
 * Shows the signed-in user's friends in a paged list. When the activity is opened with a
 * RequestEnterRoom extra, a tap on a friend sends a game invitation instead of opening that
 * friend's home page. onInit binds views, subscribes to the RxBus, reads the cached user, builds
 * the FriendsPresenter and adapter, then requests page 0, and the presenter answers through
 * showFriendsList. startIndex is the shared page counter: loadServer resets it to 0,
 * onLoadMoreRequested advances it, and showFriendsList and initDatas read it to decide between
 * replacing and appending. A RefreshFriendsListEvent reloads from page 0, and onDestroy
 * unregisters from the bus.
 */
package com.obsalor.app.Activitys.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obsalor.app.Base.BaseToolBarFragmentActivity;
import com.obsalor.app.MVP.Constracts.FriendsConstracts;
import com.obsalor.app.MVP.Presenter.FriendsPresenter;
import com.obsalor.app.Message.SocketMessages.RequestEnterRoom;
import com.obsalor.app.R;
import com.obsalor.app.UI.Message.Entity.FriendsDTO;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.event.RefreshFriendsListEvent;
import com.obsalor.app.util.RxBus;
import com.obsalor.app.util.ShowToast;
import com.obsalor.app.util.TIMUtil;
import com.obsalor.app.views.adapter.FriendsAdapter;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.cache.ACache;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class FriendsListActivity extends BaseToolBarFragmentActivity implements View.OnClickListener, FriendsAdapter.OnItemClickListener,FriendsConstracts.View,BaseQuickAdapter.RequestLoadMoreListener {
    @InjectView(R.id.et_search_my_friends)
    EditText etSearchMyFriends;
    @InjectView(R.id.rv_friends_list)
    RecyclerView rvFriendsList;
    private Intent intent;
    private List<FriendsDTO> data = new ArrayList<>();
    private FriendsAdapter friendsAdapter;
    private ACache mcache;
    private UserPersonalInfo userinfo;
    private FriendsPresenter mPresenter;
    private Observable<Object> observable;
    private RxBus rxBus;
    @InjectView(R.id.iv_empty)
    ImageView ivEmpty;
    /**
     * Page index sent to the server as a string, not an item offset: 0 for the first page,
     * incremented by one for each load-more.
     */
    private int startIndex=0;
    /**
     * Non-null only when the starter passed a RequestEnterRoom under the key type; it switches
     * item taps into invite mode.
     */
    private RequestEnterRoom requestEnterRoom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestEnterRoom = (RequestEnterRoom) getIntent().getSerializableExtra("type");
        setContentView(R.layout.activity_friends_list);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Views must be injected before rvFriendsList is configured below.
        ButterKnife.inject(this);
        rxBus=RxBus.getInstance();
        // Registers this activity with the bus; the matching unregister is in onDestroy.
        observable=RxBus.getInstance().register(this);

        rxBusObservers(observable);

        mcache=ACache.get(this);
        // userinfo must be read before loadServer, which dereferences it for uid and token; a
        // missing cache entry leaves it null.
        userinfo= (UserPersonalInfo) mcache.getAsObject("user_info");
        mPresenter=new FriendsPresenter(this,this);
        rvFriendsList.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
        loadServer();
    }

    /**
     * 接收事件
     *
     * @param o
     */
    private void rxBusObservers(Observable o) {
        o.subscribe(new Action1() {
            @Override
            public void call(Object event) {
                // Any other event type on the bus is ignored, and a refresh always restarts from
                // page 0.
                if (event instanceof RefreshFriendsListEvent ) {
                    loadServer();
                }
            }
        });
    }

    private void initAdapter() {
        friendsAdapter=new FriendsAdapter(data,this);
        friendsAdapter.setOnItemClickListener(this);
        // Turns on the adapter's load-more with a page size of 20, which leads to
        // onLoadMoreRequested when the list nears its end.
        friendsAdapter.openLoadMore(20);
        friendsAdapter.setOnLoadMoreListener(this);
        rvFriendsList.setAdapter(friendsAdapter);
    }

    @Override
    protected void onData() {
        super.onData();
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().unregister(this);
        super.onDestroy();
    }

    private void loadServer() {
        // Resetting first makes showFriendsList treat the response as a fresh first page.
        startIndex=0;
        mPresenter.getFriendList(userinfo.getUid()+"",userinfo.getToken(),startIndex+"");
    }
    @Override
    public void onLoadMoreRequested() {
        // Advances before the request, so the page number sent and the one showFriendsList later
        // sees agree. For example, after page 0 the first load-more asks for page 1.
        startIndex++;
        mPresenter.getFriendList(userinfo.getUid()+"",userinfo.getToken(),startIndex+"");
    }
    @Override
    public void showFriendsList(List<FriendsDTO> data) {
        // Only a null first page shows the placeholder. An empty but non-null first page, or a
        // null page after load-more, still goes to initDatas.
        if(startIndex==0&&data==null){
            ivEmpty.setVisibility(View.VISIBLE);
            rvFriendsList.setVisibility(View.GONE);
        }else{
            ivEmpty.setVisibility(View.GONE);
            rvFriendsList.setVisibility(View.VISIBLE);
            initDatas(data);
        }

    }

    private void initDatas(List<FriendsDTO> data) {
        // Later pages append to the current list and tell the adapter a page arrived; a null page
        // adds nothing but still calls dataAdded.
        if(startIndex!=0){
            if(data!=null){
                this.data.addAll(data);
            }
            friendsAdapter.dataAdded();
        }else{
            // Page 0 replaces the field with the received list object itself and hands it to the
            // adapter, so later appends go into that same list object.
            this.data=data;
            friendsAdapter.setNewData(this.data);
        }
        friendsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadFail() {

    }

    @Override
    public void showData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar back and right buttons route here, wired up in back and userDefind.
            case R.id.rl_toolbar_back:
                finish();
                break;
            case R.id.btn_toolbar_right:
                intent=new Intent();
                intent.setClass(this,AddFriendsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initCancelText(TextView tvCancel) {
        super.initCancelText(tvCancel);
        tvCancel.setText(getResources().getString(R.string.message));
    }

    @Override
    @SuppressLint("WrongConstant")
    public void userDefind(ImageButton toolbarRight, TextView tvToolbarRight) {
        super.userDefind(toolbarRight, tvToolbarRight);
        // The right toolbar button is made visible and, through onClick, opens AddFriendsActivity.
        toolbarRight.setVisibility(View.VISIBLE);
        toolbarRight.setBackground(getResources().getDrawable(R.mipmap.care));
        toolbarRight.setOnClickListener(this);
    }

    @Override
    public void back(RelativeLayout rlToolbarBack) {
        super.back(rlToolbarBack);
        rlToolbarBack.setOnClickListener(this);
    }

    @Override
    public void initTitle(TextView toolbarTitle) {
        super.initTitle(toolbarTitle);
        toolbarTitle.setText(getResources().getString(R.string.my_friends));
    }

    @Override
    public void onItemCick(FriendsDTO friendsDTO) {
        // Invite mode applies when an enter-room request came with the intent; otherwise the
        // friend's home page opens.
        if (requestEnterRoom!=null){
            inviteGame(requestEnterRoom,friendsDTO);
        }else{
            Intent intent=new Intent();
            intent.putExtra("fuid",TIMUtil.getUid(friendsDTO.getfUID()));
            // The name shown prefers the remark and falls back to the nickname when the remark is
            // null or empty.
            intent.putExtra("name",TextUtils.isEmpty(friendsDTO.getRemark())?friendsDTO.getNickname():friendsDTO.getRemark());
            intent.setClass(mContext, UserHomePageActivity.class);
            mContext.startActivity(intent);
        }

    }

    //邀请游戏
    private void inviteGame(RequestEnterRoom requestEnterRoom,FriendsDTO friendsDTO) {
        // Sends uid, token, the friend's uid as converted by TIMUtil, the static
        // RequestEnterRoom.reqRoomId and the request's gameType cast to int, all as strings.
        mPresenter.inviteFriendGame(userinfo.getUid()+"",userinfo.getToken(),TIMUtil.getUid(friendsDTO.getfUID()),RequestEnterRoom.reqRoomId+"",(int) requestEnterRoom.gameType+"",new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                // On success the activity closes. On failure it stays open, so another friend can
                // be chosen.
                ShowToast.showShort(FriendsListActivity.this,"邀请成功");
                FriendsListActivity.this.finish();
            }

            @Override
            public void onFailure(Throwable e) {
                ShowToast.showShort(FriendsListActivity.this,"邀请失败");
            }
        });
    }

    @Override
    public void setPresenter(FriendsPresenter presenter) {
        // Overwrites mPresenter, which onInit already set, with the given presenter.
        mPresenter=presenter;
    }
}

/*
 * Adapter for the home list, where every row is inflated from one layout holding four sections,
 * and the numeric type of the matching HomePageItemDTO decides which section is shown. Type 0 or
 * above shows a banner pager: several pictures loop and autoplay through viewPagerHandler, with
 * per-row state kept in viewPagerHashMap, while a single picture opens a web page or requests a
 * game room. Types -1, -2 and -3 show a room gallery, three room-action tiles, and the
 * nearby-users gallery. The nearby-users gallery stays empty until loadServer fetches users,
 * loadNearbyUser stores them and calls notifyDataSetChanged. Room requests go through
 * postRequestRoom, which asks IndexFragment's presenter for a room and then connects a
 * SocketClient on a background thread.
 */
package com.obsalor.app.views.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obsalor.app.Activitys.message.NearByUserActivity;
import com.obsalor.app.Activitys.message.UserHomePageActivity;
import com.obsalor.app.App;
import com.obsalor.app.Base.CommonWebViewIntroduceActivity;
import com.obsalor.app.Dialogs.CustomDialog;
import com.obsalor.app.Dialogs.DialogOpenType;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.RequestEnterRoom;
import com.obsalor.app.R;
import com.obsalor.app.Socket.SocketClient;
import com.obsalor.app.UI.Home.Entity.HomePageItemDTO;
import com.obsalor.app.UI.Home.Entity.NearbyUsersBean;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.UI.Login.LoginActivity;
import com.obsalor.app.UI.SpecialRoom.PrivateRoomsActivity;
import com.obsalor.app.UI.WolfKillRoom.GameRoomInfoRequest;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.Message.NearbyUsers;
import com.obsalor.app.util.SharedPreferencesUtil;
import com.obsalor.app.util.UiUtils;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.Base.TaskException;
import com.obsalor.lib.cache.ACache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页的数据适配器
 */
@SuppressLint("WrongConstant")
public class HomePageListViewBaseAdapter extends BaseAdapter {
    /**
     * 页面数据
     */
    public ArrayList<HomePageItemDTO> indexPageDataList = new ArrayList<>();
    /**
     * 每个条目位置对应的轮播状态
     */
    private HashMap<Integer, ViewPagerBean> viewPagerHashMap = new HashMap<>();

    /**
     * 上下文传递
     */
    private Context mContext;
    /**
     * LOG_TAG
     */
    private static final String TAG = "IndexFragment";
    /**
     * 主界面实例
     */
    private LanncherActivity lanncherActivityInstance;
    /**
     * 首页Fragment实例
     */
    private IndexFragment indexFragmentInstance;
    /**
     * 跳转值
     */
    private Intent intent;
    /**
     * 附近人的数据
     */
    private List<NearbyUsersBean> nearbyUsersBeans;
    private List<NearbyUsers.NearbyUsersBean> data = new ArrayList<>();
    /**
     * 请求房间时的加载框
     */
    public CustomDialog loadingDialog;


    /**
     * User info read from ACache under "user_info"; toWebPage and loadServer both reread it before
     * use and skip their work when it is null.
     */
    private UserPersonalInfo mUserInfo;
    /**
     * Only assigned right before mUserInfo is read, so whenever mUserInfo is non-null this handle
     * has already been created, which toWebPage relies on when it skips creating it.
     */
    private ACache mACache;






    /**
     * Keeps the context used to start PrivateRoomsActivity; rows come from the public
     * indexPageDataList, which callers fill directly.
     */
    public HomePageListViewBaseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // The row count follows indexPageDataList directly, so code that changes that list must
        // call notifyDataSetChanged before the list view asks again.
        return indexPageDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Every row yields null here and 0 from getItemId; getView reads indexPageDataList by
        // position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // Both instances are looked up by class name through App and kept in fields; each lookup
        // only runs while its field is null, so once found they are never replaced. Until both are
        // found, getView returns the bare inflated row.
        if (null == lanncherActivityInstance) {
            lanncherActivityInstance = (LanncherActivity) App.getActivityOrFragmentByClassName(LanncherActivity.class.getName());
        }
        if (null == indexFragmentInstance) {
            indexFragmentInstance = (IndexFragment) App.getActivityOrFragmentByClassName(IndexFragment.class.getName());
        }

        if (convertView == null) {
            // One layout serves every row type and views are recycled across types, so each branch
            // below sets the visibility of all four sections again.
            convertView = View.inflate(App.getInstance().getApplicationContext(), R.layout.item_index_pager, null);
        }
        // A recycled row view stops the autoplay of the position whose pager it held before.
        for (ViewPagerBean viewPagerBean : new ArrayList<>(viewPagerHashMap.values())) {
            // The loop runs over a copy of the map values so entries can be removed inside it.
            // Pagers are matched by identity: if the view that showed row 0 is reused for row 5,
            // row 0's pending tick and map entry go away, so that tick no longer moves the pager
            // now showing row 5.
            if (viewPagerBean.viewPager == convertView.findViewById(R.id.vp_center)) {
                viewPagerHandler.removeMessages(viewPagerBean.position);
                viewPagerHashMap.remove(viewPagerBean.position);
            }
        }

        if (lanncherActivityInstance != null && indexFragmentInstance != null) {

            // The type string is parsed on every check, so a non-numeric type throws
            // NumberFormatException. Negative types other than -1, -2 and -3 match no branch and
            // leave the recycled view as it was.
            if (Integer.parseInt(indexPageDataList.get(position).getType()) >= 0) {


                RelativeLayout rl_normal = (RelativeLayout) convertView.findViewById(R.id.rl_normal);
                RelativeLayout rl_has_room = (RelativeLayout) convertView.findViewById(R.id.rl_has_room);
                LinearLayout ll_select_rooms = (LinearLayout) convertView.findViewById(R.id.ll_select_rooms);
                RelativeLayout rl_near_by_peoples = (RelativeLayout) convertView.findViewById(R.id.rl_near_by_peoples);

                rl_normal.setVisibility(View.VISIBLE);
                rl_has_room.setVisibility(View.GONE);
                ll_select_rooms.setVisibility(View.GONE);
                rl_near_by_peoples.setVisibility(View.GONE);

                // 首页中间滚动的viewPager
                final ViewPager vp_center = (ViewPager) convertView.findViewById(R.id.vp_center);
                final LinearLayout ll_vp_indecator = (LinearLayout) convertView.findViewById(R.id.ll_vp_indecator);

                // Sets the pager height from the screen width before pages are added.
                listViewPagerHeightFix(vp_center);


                // 先清空原来的条目
                vp_center.removeAllViews();
                // 清空原来的监听器
                if (null != convertView.getTag()) {
                    // The tag holds the listener attached the last time this view was bound;
                    // detaching it stops the old listener, which points at the old page list, from
                    // reacting to the new pages.
                    ViewPager.OnPageChangeListener onPageChangeListener = (ViewPager.OnPageChangeListener) convertView.getTag();
                    vp_center.removeOnPageChangeListener(onPageChangeListener);
                }
                // Built fresh on every bind and shared by the pager adapter and the page listener,
                // so both index the same pages.
                ArrayList<ImageView> viewList = new ArrayList<>();
                // 给每个位置填充一个初始化的ImageView
                if (null != lanncherActivityInstance) {
                    // 多于一个条目时显示指示器并轮播,首尾各多加一张用于循环
                    if (indexPageDataList.get(position).picture.size() > 1) {
                        ll_vp_indecator.setVisibility(View.VISIBLE);
                        // One dot per real picture is added after clearing the previous dots; the
                        // first dot starts selected.
                        ll_vp_indecator.removeAllViews();
                        // 填充指示器
                        for (int i = 0; i < indexPageDataList.get(position).picture.size(); i++) {
                            ImageView index = new ImageView(lanncherActivityInstance);
                            if (i == 0) {
                                index.setBackgroundResource(R.drawable.index_page_indicator_selected);
                            } else {
                                index.setBackgroundResource(R.drawable.index_page_indicator_unselected);
                            }
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.height = UiUtils.dp2px(6.5);
                            layoutParams.width = UiUtils.dp2px(6.5);
                            // The left margin is 10 raw pixels, while the dot size is converted
                            // from 6.5 dp.
                            layoutParams.setMargins(10, 0, 0, 0);
                            index.setLayoutParams(layoutParams);
                            ll_vp_indecator.addView(index);
                        }
                        // Builds a looped page list with one extra page at each end: pictures [A,
                        // B, C] become [C, A, B, C, A], so for n pictures the list has n + 2
                        // pages, and index 1 is the first real picture.
                        for (int i = 0; i < indexPageDataList.get(position).picture.size(); i++) {
                            if (i == 0) {
                                ImageView imageViewFirst = new ImageView(lanncherActivityInstance);
                                // The extra front page shows the last picture, and its click opens
                                // the last link.
                                ImageLoader.getInstance().displayImage(indexPageDataList.get(position).picture.get(indexPageDataList.get(position).picture.size() - 1), imageViewFirst, IndexFragment.photosImgLoaderOpinion);
                                imageViewFirst.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Links are read at the same index as the picture, so link
                                        // i belongs to picture i; a null or empty link makes the
                                        // click do nothing.
                                        String url = indexPageDataList.get(position).link.get(indexPageDataList.get(position).link.size() - 1);
                                        if (null != url && !url.equals("")) {
                                            toWebPage(url);
                                        }
                                    }
                                });
                                viewList.add(imageViewFirst);
                            }

                            ImageView imageView = new ImageView(lanncherActivityInstance);
                            ImageLoader.getInstance().displayImage(indexPageDataList.get(position).picture.get(i), imageView, IndexFragment.photosImgLoaderOpinion);
                            // Captures i in a final local so each click handler keeps its own
                            // picture index.
                            final int pictureIndex = i;
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String url = indexPageDataList.get(position).link.get(pictureIndex);
                                    if (null != url && !url.equals("")) {
                                        toWebPage(url);
                                    }
                                }
                            });
                            viewList.add(imageView);
                            // After the last real picture, a copy of the first one is appended;
                            // its click opens link 0.
                            if (i == indexPageDataList.get(position).picture.size() - 1) {
                                ImageView imageViewLast = new ImageView(lanncherActivityInstance);
                                ImageLoader.getInstance().displayImage(indexPageDataList.get(position).picture.get(0), imageViewLast, IndexFragment.photosImgLoaderOpinion);
                                imageViewLast.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String url = indexPageDataList.get(position).link.get(0);
                                        if (null != url && !url.equals("")) {
                                            toWebPage(url);
                                        }
                                    }
                                });
                                viewList.add(imageViewLast);
                            }
                        }
                        // Drops any tick still pending for this row so that restarting autoplay
                        // does not leave two message chains for one position.
                        viewPagerHandler.removeMessages(position);
                        // Starts the loop at page index 2, the second real picture, with the total
                        // page count n + 2 as the wrap limit used by viewPagerPlay.
                        viewPagerPlay(position, vp_center, 2, viewList.size());
                    } else {
                        // With one picture the row has no indicator and no autoplay; viewList
                        // holds a single page.
                        ll_vp_indecator.setVisibility(View.GONE);
                        ImageView imageViewFirst = new ImageView(lanncherActivityInstance);
                        ImageLoader.getInstance().displayImage(indexPageDataList.get(position).picture.get(0), imageViewFirst, IndexFragment.photosImgLoaderOpinion);
                        imageViewFirst.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Item types 1 to 4 request a room with apply type 2 and the item
                                // type as game type, so type 3 calls postRequestRoom(2, 3). Type 0
                                // passes the first link to toWebPage, and any other value shows a
                                // toast.
                                if (Integer.parseInt(indexPageDataList.get(position).getType()) == 1) {
                                    postRequestRoom(2, (byte) 1);
                                } else if (Integer.parseInt(indexPageDataList.get(position).getType()) == 2) {
                                    postRequestRoom(2, (byte) 2);
                                } else if (Integer.parseInt(indexPageDataList.get(position).getType()) == 3) {
                                    postRequestRoom(2, (byte) 3);
                                } else if (Integer.parseInt(indexPageDataList.get(position).getType()) == 4) {
                                    postRequestRoom(2, (byte) 4);
                                } else if (Integer.parseInt(indexPageDataList.get(position).getType()) == 0) {
                                    String url = indexPageDataList.get(position).link.get(0);
                                    toWebPage(url);
                                }else {
                                    Toast.makeText(App.getInstance().getApplicationContext(),R.string.function_developing,Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        viewList.add(imageViewFirst);
                    }

                    // A new adapter is made on every bind over the same viewList the listener
                    // receives.
                    MyPagerAdapter myPagerAdapter = new MyPagerAdapter();
                    myPagerAdapter.viewList = viewList;
                    vp_center.setAdapter(myPagerAdapter);

                    MyPageChangeListener myPageChangeListener = new MyPageChangeListener();
                    myPageChangeListener.viewList = viewList;
                    myPageChangeListener.ll_vp_indecator = ll_vp_indecator;
                    myPageChangeListener.vp_center = vp_center;

                    // Saved so the next bind of this view can detach this listener before
                    // attaching a new one.
                    convertView.setTag(myPageChangeListener);

                    vp_center.addOnPageChangeListener(myPageChangeListener);
                }
                System.gc();
            } else if (Integer.parseInt(indexPageDataList.get(position).getType()) == -1) {
                RelativeLayout rl_normal = (RelativeLayout) convertView.findViewById(R.id.rl_normal);
                RelativeLayout rl_has_room = (RelativeLayout) convertView.findViewById(R.id.rl_has_room);
                LinearLayout ll_select_rooms = (LinearLayout) convertView.findViewById(R.id.ll_select_rooms);
                RelativeLayout rl_near_by_peoples = (RelativeLayout) convertView.findViewById(R.id.rl_near_by_peoples);

                rl_normal.setVisibility(View.GONE);
                ll_select_rooms.setVisibility(View.GONE);
                rl_near_by_peoples.setVisibility(View.GONE);

                rl_has_room.setVisibility(View.VISIBLE);

                // Shows a horizontal one-row grid of four copies of a local room image, with the
                // gallery adapter's type set to -1.
                RecyclerView ll_has_room = (RecyclerView) convertView.findViewById(R.id.ll_has_room);
                ArrayList<Integer> list = new ArrayList<>();
                list.add(R.mipmap.room_img_source);
                list.add(R.mipmap.room_img_source);
                list.add(R.mipmap.room_img_source);
                list.add(R.mipmap.room_img_source);
                ll_has_room.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
                GalleryAdapter mAdapter = new GalleryAdapter(lanncherActivityInstance, list);
                mAdapter.type = -1;
                ll_has_room.setAdapter(mAdapter);
            } else if (Integer.parseInt(indexPageDataList.get(position).getType()) == -2) {
                RelativeLayout rl_normal = (RelativeLayout) convertView.findViewById(R.id.rl_normal);
                RelativeLayout rl_has_room = (RelativeLayout) convertView.findViewById(R.id.rl_has_room);
                LinearLayout ll_select_rooms = (LinearLayout) convertView.findViewById(R.id.ll_select_rooms);
                RelativeLayout rl_near_by_peoples = (RelativeLayout) convertView.findViewById(R.id.rl_near_by_peoples);

                // Only the room-selection section is visible for type -2.
                rl_normal.setVisibility(View.GONE);
                ll_select_rooms.setVisibility(View.VISIBLE);
                rl_near_by_peoples.setVisibility(View.GONE);

                rl_has_room.setVisibility(View.GONE);

                ImageView iv_king_room = (ImageView) ll_select_rooms.findViewById(R.id.iv_king_room);
                // Each of the three tiles is sized to a square by roomHeightAndWidthFix.
                roomHeightAndWidthFix(iv_king_room);
                ImageView iv_create_room = (ImageView) ll_select_rooms.findViewById(R.id.iv_create_room);
                roomHeightAndWidthFix(iv_create_room);
                ImageView iv_enter_room = (ImageView) ll_select_rooms.findViewById(R.id.iv_enter_room);
                roomHeightAndWidthFix(iv_enter_room);


                iv_king_room.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The intent is built with the application context but started from the
                        // adapter's stored context.
                        Intent privateRoom = new Intent(App.getInstance().getApplicationContext(), PrivateRoomsActivity.class);
                        mContext.startActivity(privateRoom);
                    }
                });
                iv_create_room.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 弹出选择房间类型Diglog
                        if (null == lanncherActivityInstance) {
                            // The launcher is looked up again if missing, and the create-room
                            // dialog is only shown once it is found.
                            lanncherActivityInstance = (LanncherActivity) App.getActivityOrFragmentByClassName(LanncherActivity.class.getName());
                        }

                        if (null != lanncherActivityInstance) {
                            final CustomDialog customDialog = new CustomDialog(lanncherActivityInstance, DialogOpenType.createRoomTypeDialog);
                            customDialog.setOnDialogClickListener(new CustomDialog.CustomDialogClickListener() {

                                @Override
                                public void customDialogClickListener(int ViewId) {
                                    // The first three dialog choices request a room with apply
                                    // type 3 and game types 1 to 3; the other three only show a
                                    // toast. Every choice closes the dialog.
                                    switch (ViewId) {
                                        case R.id.iv_create_room_dialog_one:
                                            postRequestRoom(3, (byte) 1);
                                            customDialog.dismiss();
                                            break;
                                        case R.id.iv_create_room_dialog_two:
                                            postRequestRoom(3, (byte) 2);
                                            customDialog.dismiss();
                                            break;
                                        case R.id.iv_create_room_dialog_three:
                                            postRequestRoom(3, (byte) 3);
                                            customDialog.dismiss();
                                            break;
                                        case R.id.iv_create_room_dialog_four:
                                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.function_developing, Toast.LENGTH_SHORT).show();
                                            customDialog.dismiss();
                                            break;
                                        case R.id.iv_create_room_dialog_five:
                                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.function_developing, Toast.LENGTH_SHORT).show();
                                            customDialog.dismiss();
                                            break;
                                        case R.id.iv_create_room_dialog_six:
                                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.function_developing, Toast.LENGTH_SHORT).show();
                                            customDialog.dismiss();
                                            break;
                                    }
                                }

                                @Override
                                public void switchBottomChangeListener(int ViewId, boolean isOpenan) {

                                }
                            });
                            customDialog.show();
                        }
                    }
                });
                iv_enter_room.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This dialog uses the launcher field directly; it is already set because
                        // getView only reaches this branch with both instances found.
                        final CustomDialog dialog = new CustomDialog(lanncherActivityInstance, "search_game_room");
                        dialog.show();

                        final EditText et_room_num = (EditText) dialog.contentView.findViewById(R.id.et_room_num);

                        // Pre-fills the last entered room id from preferences; a stored 0 leaves
                        // the field empty.
                        String perEnterRoomId = String.valueOf(SharedPreferencesUtil.readIntStateAboutWolfKill("per_enter_room_id"));
                        if (perEnterRoomId.equals("0")) {
                            et_room_num.setText("");
                        } else {
                            et_room_num.setText(perEnterRoomId);
                            // Puts the caret after the pre-filled id.
                            et_room_num.setSelection(perEnterRoomId.length());
                        }

                        dialog.setOnDialogClickListener(new CustomDialog.CustomDialogClickListener() {
                            @Override
                            public void customDialogClickListener(int ViewId) {

                                switch (ViewId) {
                                    case R.id.btn_enter:
                                        try {
                                            // Empty input shows a toast and keeps the dialog open.
                                            // Input that fails to parse as an int, such as "12a"
                                            // or a number beyond int range, is caught: the dialog
                                            // closes and an error toast is shown.
                                            String inputText = et_room_num.getText().toString().trim();
                                            if (null != inputText && !inputText.equals("")) {
                                                int searRoomId = Integer.parseInt(inputText);
                                                // The search itself is handed to
                                                // IndexFragment.postSearchRoom with the parsed id.
                                                indexFragmentInstance.postSearchRoom(searRoomId);
                                                dialog.dismiss();
                                            } else {
                                                Toast.makeText(App.getInstance().getApplicationContext(), "输入不能为空", Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            dialog.dismiss();
                                            Toast.makeText(App.getInstance().getApplicationContext(), "输入有误！", Toast.LENGTH_SHORT).show();
                                        }


                                        break;
                                }
                            }

                            @Override
                            public void switchBottomChangeListener(int ViewId, boolean isOpenan) {

                            }
                        });
                    }
                });

            } else if (Integer.parseInt(indexPageDataList.get(position).getType()) == -3) {
                // 附近人
                RelativeLayout rl_normal = (RelativeLayout) convertView.findViewById(R.id.rl_normal);
                RelativeLayout rl_has_room = (RelativeLayout) convertView.findViewById(R.id.rl_has_room);
                LinearLayout ll_select_rooms = (LinearLayout) convertView.findViewById(R.id.ll_select_rooms);
                RelativeLayout rl_near_by_peoples = (RelativeLayout) convertView.findViewById(R.id.rl_near_by_peoples);

                // Only the nearby-users section is visible for type -3.
                rl_normal.setVisibility(View.GONE);
                ll_select_rooms.setVisibility(View.GONE);
                rl_near_by_peoples.setVisibility(View.VISIBLE);

                rl_has_room.setVisibility(View.GONE);

                RecyclerView ll_near_by_peoples = (RecyclerView) convertView.findViewById(R.id.ll_near_by_peoples);
                ArrayList<Integer> list = new ArrayList<>();
                list.add(R.mipmap.near_by_people);
                list.add(R.mipmap.near_by_people);
                list.add(R.mipmap.near_by_people);
                list.add(R.mipmap.near_by_people);
                list.add(R.mipmap.near_by_people);
                list.add(R.mipmap.near_by_people);
                ll_near_by_peoples.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
                // A gallery adapter is only attached once loadNearbyUser has stored a list; before
                // that the RecyclerView gets no new adapter.
                if (null != nearbyUsersBeans) {



                    // The callback's position parameter hides getView's position and indexes
                    // nearbyUsersBeans. It opens that user's home page, passing the uid as the
                    // string extra "fuid". The "more" entry opens the full nearby-users screen.
                    GalleryAdapter mAdapter = new GalleryAdapter(lanncherActivityInstance, nearbyUsersBeans, new GalleryAdapter.onItemclickListener() {
                        @Override
                        public void onItemClick(int position) {
                            intent = new Intent();
                            intent.putExtra("fuid", "" + nearbyUsersBeans.get(position).getUid());
                            intent.setClass(lanncherActivityInstance, UserHomePageActivity.class);
                            lanncherActivityInstance.startActivity(intent);
                        }

                        @Override
                        public void onMoreClick() {
                            intent = new Intent(lanncherActivityInstance, NearByUserActivity.class);
                            lanncherActivityInstance.startActivity(intent);
                        }
                    });
                    // The gallery adapter's type is set to the same -3 as the row type.
                    mAdapter.type = -3;
                    ll_near_by_peoples.setAdapter(mAdapter);
                }
            }
        }
        return convertView;
    }


    /**
     * 界面控件宽度高度适配
     */
    private void listViewPagerHeightFix(ViewPager viewPager) {
        // The pager height is derived from the screen width minus 10 dp at a 3.5 : 1 ratio: a 1080
        // px screen at density 3 gives width 1050 and height (int)(1050 / 3.5 + 0.5) = 300. Only
        // the height is changed; the width stays with the layout.
        int viewPagerWidth = UiUtils.getScreenWidth() - UiUtils.dp2px(10.0);
        int viewPagerHeight = (int) (viewPagerWidth / 3.5 + 0.5);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.height = viewPagerHeight;
        viewPager.setLayoutParams(layoutParams);
    }

    /**
     * 房间大小的适配处理
     */
    private void roomHeightAndWidthFix(ImageView roomImage) {
        // Three square tiles share the screen width minus 10 dp and two 2.5 dp gaps. At density 2
        // on a 1080 px screen this is (1080 - 20 - 10) / 3 = 350. The division is between ints, so
        // 1051 / 3 also gives 350.
        int ImageViewWidth = (int) ((UiUtils.getScreenWidth() - UiUtils.dp2px(10.0) - UiUtils.dp2px(2.5) * 2) / 3 + 0.5);
        int ImageViewHeight = ImageViewWidth;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) roomImage.getLayoutParams();
        layoutParams.width = ImageViewWidth;
        layoutParams.height = ImageViewHeight;
        roomImage.setLayoutParams(layoutParams);
    }

    /**
     * 跳转到网页
     */
    private void toWebPage(String url) {
        // The cache handle is only created while no user info is loaded; the user info itself is
        // reread from the cache on every call.
        if (mUserInfo == null) {
            mACache = ACache.get(lanncherActivityInstance);
        }
        mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        // Without cached user info the click opens nothing.
        if (mUserInfo != null) {
            String myUrl = url;
            // One fixed address, matched by exact string equality, gets the user's uid and
            // nickname plus version=1 appended as query parameters; other links are opened
            // unchanged.
            if (url.equals("http://m.app.example/web/online/online_sp.html")) {
                myUrl = url
                        + "?uid=" + mUserInfo.getUid()
                        + "&name="+ mUserInfo.getNickname()
                        + "&version=1";
            }
            Intent intent = new Intent(App.getInstance().getApplicationContext(),CommonWebViewIntroduceActivity.class);
            // The web page title comes from a string resource and the address goes in
            // "loading_url".
            intent.putExtra("page_title",lanncherActivityInstance.getResources().getString(R.string.home_page_activity));
            intent.putExtra("loading_url",myUrl);
            lanncherActivityInstance.startActivity(intent);
        }
    }

    /**
     * 定时切换轮播页, msg.what 为条目位置
     */
    public Handler viewPagerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ViewPagerBean viewPagerBean = viewPagerHashMap.get(msg.what);
            if (null != viewPagerBean) {
                viewPagerPlay(msg.what, viewPagerBean.viewPager, viewPagerBean.currentPosition, viewPagerBean.pagerSize);
            }
        }
    };

    /**
     * Autoplay state for one row: the pager, the list row, the next page index to show and the
     * page count including the two extra pages.
     */
    public class ViewPagerBean {
        public ViewPager viewPager;
        public int position;
        public int currentPosition;
        public int pagerSize;

        public ViewPagerBean(ViewPager viewPager, int position, int currentPosition, int pagerSize) {
            this.viewPager = viewPager;
            this.position = position;
            this.currentPosition = currentPosition;
            this.pagerSize = pagerSize;
        }
    }

    /**
     * viewPager开始播放
     *
     * @param vp_center       ViewPager
     * @param currentPosition 当前位置
     * @param pagerSize       页数
     */
    private void viewPagerPlay(int position, ViewPager vp_center, int currentPosition, int pagerSize) {
        // Shows currentPosition now and stores the next index for the next tick. For n = 3
        // pictures the count is 5, so ticks show 2, 3 and 4, where 5 equals the count and wraps
        // back to 2. Page 4 is the copy of the first picture, and the listener swaps it for page 1
        // when scrolling stops, so the next tick slides from 1 to 2.
        vp_center.setCurrentItem(currentPosition);
        currentPosition++;
        if (currentPosition == pagerSize) {
            currentPosition = 2;
        }
        // The map entry is replaced on every tick, so it always holds the next index for this row.
        viewPagerHashMap.put(position, new ViewPagerBean(vp_center, position, currentPosition, pagerSize));
        Message msg = Message.obtain();
        msg.what = position;
        // Schedules the next tick 2000 ms later, tagged with the list row.
        viewPagerHandler.sendMessageDelayed(msg, 2000);
    }


    /**
     * ViewPagerAdapter
     */
    public class MyPagerAdapter extends PagerAdapter {
        /**
         * All pages exist up front; the adapter adds and removes these same ImageView instances
         * rather than creating new ones.
         */
        public ArrayList<ImageView> viewList = new ArrayList<>();

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view.
            return view == object;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    }

    /**
     * ViewPagerAdapterListener
     */
    public class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Keeps the selected page and, once scrolling stops, moves off the extra pages and updates
         * the indicator dots.
         */
        public LinearLayout ll_vp_indecator;
        public ViewPager vp_center;
        public int currentPosition;
        public ArrayList<ImageView> viewList = new ArrayList<>();

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only records the page; the dots change in onPageScrollStateChanged once scrolling is
            // idle.
            currentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // On idle, an extra page is swapped without animation for the real page it copies:
            // index 0 goes to size - 2 (the real last picture) and index size - 1 goes to 1 (the
            // real first picture).
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (currentPosition == 0) {
                    vp_center.setCurrentItem(viewList.size() - 2, false);
                } else if (currentPosition == viewList.size() - 1) {
                    vp_center.setCurrentItem(1, false);
                }

                // Page p lights dot p - 1, with page 1 giving the first dot and page size - 2
                // giving the last; for n = 3, pages 1, 2 and 3 light dots 0, 1 and 2.
                if (currentPosition == 1) {
                    for (int i = 0; i < ll_vp_indecator.getChildCount(); i++) {
                        ImageView childAt = (ImageView) ll_vp_indecator.getChildAt(i);
                        if (i == 0) {
                            childAt.setBackgroundResource(R.drawable.index_page_indicator_selected);
                        } else {
                            childAt.setBackgroundResource(R.drawable.index_page_indicator_unselected);
                        }
                    }
                } else if (currentPosition == viewList.size() - 2) {
                    for (int i = 0; i < ll_vp_indecator.getChildCount(); i++) {
                        ImageView childAt = (ImageView) ll_vp_indecator.getChildAt(i);
                        if (i == ll_vp_indecator.getChildCount() - 1) {
                            childAt.setBackgroundResource(R.drawable.index_page_indicator_selected);
                        } else {
                            childAt.setBackgroundResource(R.drawable.index_page_indicator_unselected);
                        }
                    }
                } else {
                    for (int i = 0; i < ll_vp_indecator.getChildCount(); i++) {
                        ImageView childAt = (ImageView) ll_vp_indecator.getChildAt(i);
                        if (i == currentPosition - 1) {
                            childAt.setBackgroundResource(R.drawable.index_page_indicator_selected);
                        } else {
                            childAt.setBackgroundResource(R.drawable.index_page_indicator_unselected);
                        }
                    }
                }
            }
        }
    }

    /**
     * 点击开始游戏, 请求进入房间
     */
    @SuppressLint("WrongConstant")
    private void postRequestRoom(int aaplyType, byte gameType) {
        // The loading dialog is only shown when the launcher exists and cannot be closed by
        // touching outside. It is kept in the public field, and the failure path below dismisses
        // it and clears the field.
        if (null != lanncherActivityInstance) {
            loadingDialog = new CustomDialog(lanncherActivityInstance, DialogOpenType.loading);
            loadingDialog.show();
            //设置用户不能手动关闭 Dialog
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (null == indexFragmentInstance) {
            indexFragmentInstance = (IndexFragment) App.getActivityOrFragmentByClassName(IndexFragment.class.getName());
        }
        if (null != indexFragmentInstance && null != lanncherActivityInstance) {
            // Uid, token, apply type and game type are all sent as strings, so apply type 2 with
            // game type 3 sends "2" and "3".
            indexFragmentInstance.mPresenter.postRequestRoom(
                    App.uid + "",
                    App.token,
                    aaplyType + "",
                    gameType + "",
                    new OnLoadListener<GameRoomInfoRequest>() {
                @Override
                public void onSuccess(final GameRoomInfoRequest data) {
                    // The server address and room id are stored in static IndexFragment fields
                    // before the thread starts, which reads them back from those fields.
                    IndexFragment.socketIp = data.getIp();
                    IndexFragment.socketPort = data.getPort();
                    IndexFragment.roomId = data.getRoom();
                    // The socket is opened and the enter-room message sent on a new thread; Start
                    // is called before sendMessage.
                    new Thread() {
                        @Override
                        public void run() {
                            IndexFragment.isCleanGameRoomData = false;
                            SocketClient mSocketClient = new SocketClient(IndexFragment.socketIp, IndexFragment.socketPort);
                            IndexFragment.socketClientCreateRoom = mSocketClient;
                            mSocketClient.Start();
                            // 开始界面初始化房间
                            RequestEnterRoom msg = (RequestEnterRoom) MessageFactory.CreateInstance(CmdUtils.ENTER_ROOM);
                            msg.setReqEnteroom(App.uid, App.token, IndexFragment.roomId);
                            mSocketClient.sendMessage(msg);
                        }
                    }.start();
                }

                @Override
                public void onFailure(Throwable e) {
                    Log.i(TAG, "请求失败:  " + e.toString());
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    // Only TaskException failures get a message; other failures are logged and
                    // only close the dialog.
                    if (e instanceof TaskException) {
                        TaskException taskException = (TaskException) e;
                        // Error codes 1 and 2 show a profile-data toast and remove the cached
                        // "user_login_info". One second later, posted through viewPagerHandler,
                        // LoginActivity opens with NEW_TASK and CLEAR_TASK, which clears the
                        // existing task.
                        if (taskException.error == 1 ||taskException.error == 2){
                            // 个人资料错误消息显示问题
                            Toast.makeText(App.getInstance().getApplicationContext(),R.string.home_page_enter_room_error_my_data_error,Toast.LENGTH_SHORT).show();
                            ACache.get(App.getInstance().getApplicationContext()).remove("user_login_info");
                            viewPagerHandler.postDelayed(() -> {
                                    Intent intentLoginActivity = new Intent(App.getInstance().getApplicationContext(), LoginActivity.class);
                                    intentLoginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    indexFragmentInstance.startActivity(intentLoginActivity);
                            },1000);
                        } else {
                            HashMap mapObj = (HashMap) App.getMapObj("dictionaryKey");
                            // Other error codes look up their toast text in the "dictionaryKey"
                            // map under the code as a string, so error 5 uses key "5".
                            Toast.makeText(App.getInstance().getApplicationContext(), (CharSequence) (((HashMap) App.getMapObj("dictionaryKey"))
                                    .get("" + ((TaskException) e).error)), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * 请求附近的人
     */
    public void loadServer(String type) {
        // Both instances are looked up first if missing; without either one, or without cached
        // user info, no request is sent.
        if (null == indexFragmentInstance) {
            indexFragmentInstance = (IndexFragment) App.getActivityOrFragmentByClassName(IndexFragment.class.getName());
        }
        if (null == lanncherActivityInstance) {
            lanncherActivityInstance = (LanncherActivity) App.getActivityOrFragmentByClassName(LanncherActivity.class.getName());
        }
        if (null != indexFragmentInstance && null != lanncherActivityInstance) {

            mACache = ACache.get(lanncherActivityInstance);
            mUserInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
            if (mUserInfo != null) {
                // Sends the uid, the token and the fragment's longitude and latitude as strings
                // along with the caller's type; success hands the list to loadNearbyUser and
                // failure only shows a toast.
                indexFragmentInstance.mPresenter.requestNearPeople(mUserInfo.getUid() + "", mUserInfo.getToken(), String.valueOf(indexFragmentInstance.longitude), String.valueOf(indexFragmentInstance.latitude),type, new OnLoadListener<ArrayList<NearbyUsersBean>>() {
                    @Override
                    public void onSuccess(ArrayList<NearbyUsersBean> data) {
                        Log.i("IndexFragment1", "请求成功:  " + data);
                        loadNearbyUser(data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.i("IndexFragment1", "请求失败:  " + e.getMessage());
                        Toast.makeText(App.getInstance().getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * 保存附近的人
     * 当size<9时服务器返回什么就放什么,当服务器返回的数据size>=9时只取前9个
     */
    private void loadNearbyUser(List<NearbyUsersBean> data) {

        // A null result leaves the previous list in place. Twelve users are cut to the first nine
        // through a subList view backed by the returned list, while five users are kept as they
        // are. notifyDataSetChanged then rebinds the rows so the type -3 row builds its gallery.
        if (data != null) {
            if (data.size() >= 9) {
                nearbyUsersBeans = data.subList(0, 9);
            } else {
                nearbyUsersBeans = data;
            }
            notifyDataSetChanged();
        }
    }

}

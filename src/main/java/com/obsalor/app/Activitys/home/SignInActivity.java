/*
 * Runs a monthly sign-in screen. A two-page ViewPager holds last month's and this month's calendar
 * grids. A row of five reward milestones (3, 7, 12, 21 and 28 signed days) switches each milestone
 * between not reached, claimable and received. onInit binds the views and sets up the cache, user
 * info and HTTP client. onData then starts loadServer, whose status response fills signBean and
 * calls initAdapter to build both calendars and the milestone row. Calendar cell taps come back
 * through the CalenderAdapter callbacks into signUp, and gift icon taps go through onClick into
 * getRewardServer. On success both update the cached user, post a RefreshGoldEvent and call
 * refreshStatus, which fetches signBean again and redraws the milestones for the visible page.
 * Every network callback moves to the UI thread with runOnUiThread before it touches views or
 * fields.
 */
package com.obsalor.app.Activitys.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.App;
import com.obsalor.app.Base.BaseFragmentActivity;
import com.obsalor.app.Dialogs.ReceiveGiftDialog;
import com.obsalor.app.R;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.sign.MonthBean;
import com.obsalor.app.bean.sign.Sign;
import com.obsalor.app.bean.sign.SignBean;
import com.obsalor.app.event.RefreshGoldEvent;
import com.obsalor.app.util.DateUtils;
import com.obsalor.app.util.LogUtil;
import com.obsalor.app.util.RxBus;
import com.obsalor.app.views.DotsView;
import com.obsalor.app.views.adapter.CalenderAdapter;
import com.obsalor.lib.cache.ACache;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the close area and the gift icons. Implements
 * CalenderAdapter.OnItemClickListener to receive today-sign and make-up-sign taps from both
 * calendar adapters; initAdapter passes this activity to them as the listener.
 */
public class SignInActivity extends BaseFragmentActivity implements View.OnClickListener, CalenderAdapter.OnItemClickListener {
    @InjectView(R.id.tv_date)
    TextView tvDate;
    /**
     * Shows hadSigned or hadSignedLast, depending on the visible page.
     */
    @InjectView(R.id.tv_sign_victory_num)
    TextView tvSignVictoryNum;
    /**
     * Shows the make-up signs left for the visible month, replenishNum or replenishNumLast.
     */
    @InjectView(R.id.tv_sign_replenish_num)
    TextView tvSignReplenishNum;
    @InjectView(R.id.rl_cancel)
    RelativeLayout rlCancel;
    /**
     * Page 0 is last month and page 1 is this month, following the order in which onInit fills
     * views. Several methods branch on getCurrentItem with exactly these two values.
     */
    @InjectView(R.id.vp_calender)
    ViewPager vpCalender;
    @InjectView(R.id.iv_sign_num_3)
    ImageView ivSignNum3;
    @InjectView(R.id.tv_sign_3)
    TextView tvSign3;
    @InjectView(R.id.tv_gift_3)
    ImageView tvGift3;
    @InjectView(R.id.btn_gift_receive_3)
    TextView btnGiftReceive3;
    @InjectView(R.id.iv_sign_num_7)
    ImageView ivSignNum7;
    @InjectView(R.id.tv_sign_7)
    TextView tvSign7;
    @InjectView(R.id.tv_gift_7)
    ImageView tvGift7;
    @InjectView(R.id.btn_gift_receive_7)
    TextView btnGiftReceive7;
    @InjectView(R.id.iv_sign_num_12)
    ImageView ivSignNum12;
    @InjectView(R.id.tv_sign_12)
    TextView tvSign12;
    @InjectView(R.id.tv_gift_12)
    ImageView tvGift12;
    @InjectView(R.id.btn_gift_receive_12)
    TextView btnGiftReceive12;
    @InjectView(R.id.iv_sign_num_21)
    ImageView ivSignNum21;
    @InjectView(R.id.tv_sign_21)
    TextView tvSign21;
    @InjectView(R.id.tv_gift_21)
    ImageView tvGift21;
    @InjectView(R.id.btn_gift_receive_21)
    TextView btnGiftReceive21;
    @InjectView(R.id.iv_sign_num_28)
    ImageView ivSignNum28;
    @InjectView(R.id.tv_sign_28)
    TextView tvSign28;
    @InjectView(R.id.tv_gift_28)
    ImageView tvGift28;
    @InjectView(R.id.btn_gift_receive_28)
    TextView btnGiftReceive28;
    @InjectView(R.id.btn_toolbar_back)
    ImageButton btnToolbarBack;
    @InjectView(R.id.tv_cancel)
    TextView tvCancel;


    /**
     * Holds the user object under the key user_info. It is read in onInit and written back after
     * each successful sign or reward, so the gold balance and signed flag persist.
     */
    private ACache mcache;
    /**
     * Loaded from the cache in onInit. Its uid and token go into every request, and its gold
     * balance is checked and updated locally.
     */
    private UserPersonalInfo userinfo;
    /**
     * A single client shared by the status, reward and sign requests.
     */
    private OkHttpClient mOkHttpClient;
    private Gson mGson;
    /**
     * The latest parsed status data. loadServer and refreshStatus replace it; initAdapter and
     * initGift read it.
     */
    private SignBean signBean;
    /**
     * The RecyclerViews inside the two inflated pages. Each is a seven-column grid.
     */
    private RecyclerView rvCurrent, rvLast;

    private AccelerateDecelerateInterpolator mAccelerateDecelerate;
    private DecelerateInterpolator mDecelerate;
    private OvershootInterpolator mOvershoot;

    /**
     * Kept so that a new sign animation can cancel one that is still running.
     */
    private AnimatorSet mAnimatorSet;
    private RxBus rxBus;

    /**
     * onInit derives lastYear and lastMonth from year and month, wrapping around at January.
     */
    private int year, month, lastYear, lastMonth;
    /**
     * onInit overwrites this with DateUtils' day layout for the current month, and that layout is
     * what the current-month calendar adapter receives.
     */
    private int[][] days = new int[6][7];
    private CalenderAdapter calenderCurrentAdapter, calenderLastAdapter;
    /**
     * Index 0 holds last month's page and index 1 this month's. SignPagerAdapter serves these same
     * View objects.
     */
    private ArrayList<View> views = new ArrayList();
    private View decorView;
    private ReceiveGiftDialog receiveGiftDialog;
    /**
     * The sums of any two entries are all different (10, 15, 19, 24, 28, 31, 33, 35, 40, 49).
     * initGift's two-reward and three-reward cases switch on these sums.
     */
    private int[] rewardDays = new int[]{3, 7, 12, 21, 28};//补签或签到天数标志
    /**
     * A shared scratch value written by initGift. In the three-reward case it holds the sum of the
     * two unclaimed milestones instead.
     */
    private int sumTwo = 0;//二种奖励累计和
    /**
     * Set from server counts in initAdapter and then changed locally by signUp. refreshStatus does
     * not recompute them.
     */
    private int hadSigned, hadSignedLast, replenishNumLast, replenishNum;//前端显示的签到总数及补签

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decorView = getWindow().getDecorView();
        // Translucent navigation, together with the LAYOUT_HIDE_NAVIGATION flag below, lets the
        // layout draw behind the navigation bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // The flags set here never include SYSTEM_UI_FLAG_FULLSCREEN, so any reported
                // visibility without that bit applies the flags again, for example after a swipe
                // reveals the navigation bar.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
                }
            }
        });
        setContentView(R.layout.activity_sign_in);
    }

    @Override
    protected void onInit() {
        ButterKnife.inject(this);
        mcache = ACache.get(this);
        userinfo = (UserPersonalInfo) mcache.getAsObject("user_info");
        rxBus = RxBus.getInstance();
        mOkHttpClient = new OkHttpClient();
        mGson = new Gson();
        mDecelerate = new DecelerateInterpolator();
        // A tension of 4 makes the sign icons bounce visibly past full size in addAnimation.
        mOvershoot = new OvershootInterpolator(4);
        mAccelerateDecelerate = new AccelerateDecelerateInterpolator();

        // Only the close area and the five gift icon views are wired to onClick.
        rlCancel.setOnClickListener(this);
        tvGift3.setOnClickListener(this);
        tvGift7.setOnClickListener(this);
        tvGift21.setOnClickListener(this);
        tvGift12.setOnClickListener(this);
        tvGift28.setOnClickListener(this);

        showLoading();
        // Both pages use the same item_sign layout, inflated without a parent; SignPagerAdapter
        // attaches them to the pager later.
        View viewCurrent = LayoutInflater.from(this).inflate(R.layout.item_sign, null);//当月日历
        View viewLast = LayoutInflater.from(this).inflate(R.layout.item_sign, null);//上月日历
        // Last month is added first so that it becomes page 0, to the left of the current month.
        views.add(viewLast);
        views.add(viewCurrent);
        rvCurrent = (RecyclerView) viewCurrent.findViewById(R.id.rv_calender);
        rvLast = (RecyclerView) viewLast.findViewById(R.id.rv_calender);
        // Seven columns, one per weekday, so each grid row is one week.
        rvCurrent.setLayoutManager(new GridLayoutManager(this, 7));
        rvLast.setLayoutManager(new GridLayoutManager(this, 7));
        year = DateUtils.getYear();
        month = DateUtils.getMonth();
        // January wraps to December of the previous year: month 1 of year Y gives lastMonth 12 and
        // lastYear Y - 1. Month 5 gives lastMonth 4 in the same year.
        if (month == 1) {
            lastMonth = 12;
            lastYear = year - 1;
        } else {
            lastMonth = month - 1;
            lastYear = year;
        }
        // Only the current month's layout is stored in days; initAdapter computes last month's
        // directly.
        days = DateUtils.getDayOfMonthFormat(year, month);
    }

    @Override
    protected void onData() {
        tvDate.setText(DateUtils.getMonth() + "月");
        //初始化请求
        loadServer();
    }

    /**
     * Posts uid and token as the status request. On success it parses the body into signBean and
     * builds the calendars through initAdapter. OkHttp runs these callbacks off the UI thread, so
     * each branch moves to it before touching views. Each error path calls hideLoading here; on
     * success, initAdapter calls it.
     */
    private void loadServer() {
        RequestBody formBody = new FormBody.Builder()
                .add("uid", userinfo.getUid() + "")
                .add("token", userinfo.getToken())
                .build();
        Request request = new Request.Builder()
                .url("http://203.0.113.10:88/Web_QuanEr/sign/show")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void run() {
                        // Any IOException, not only a timeout, shows the same timeout toast.
                        Toast.makeText(App.getInstance().getApplicationContext(), "请求超时", Toast.LENGTH_SHORT).show();
                        hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read once on the network thread. An OkHttp body can be consumed only once, so
                // the UI runnable works from this string.
                final String str = response.body().string();
                LogUtil.i("info", str);
                Log.i("info", str);
                runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void run() {
                        try {
                            JSONObject js = new JSONObject(str);
                            // getInt throws JSONException when result is missing or not numeric,
                            // which lands in the catch below. Only a result of 1 counts as
                            // success.
                            int result = js.getInt("result");
                            if (result == 1) {
                                // The same string is parsed a second time, with Gson, into the
                                // typed Sign model.
                                Sign sign = mGson.fromJson(str, Sign.class);
                                if (sign != null) {
                                    signBean = sign.getData();
                                    initAdapter();
                                }
                            } else {
                                showToast("网络错误");
                                hideLoading();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("网络错误");
                            hideLoading();
                        }
                    }
                });
            }
        });
    }

    /**
     * Draws the milestone row for the current month first. Then, for each month that has data, it
     * sets the header counters and builds a CalenderAdapter. Finally it attaches the pager and
     * opens it on this month. When a month bean is null, that month's counters keep their previous
     * values and its adapter field stays unchanged, so its RecyclerView receives whatever the
     * field held (null on first load).
     */
    private void initAdapter() {
        initGift(signBean.getCurrentMonth());
        if (signBean.getCurrentMonth() != null) {
            // Signed days count both normal and make-up (special) signs: 10 normal and 2 special
            // give hadSigned 12.
            hadSigned = signBean.getCurrentMonth().getNormal().size() + signBean.getCurrentMonth().getSpecial().size();
            // Make-up signs left are the allowance minus those already used: an allowance of 5
            // with 2 special signs leaves 3.
            replenishNum = signBean.getCanSpecialSignDays() - signBean.getCurrentMonth().getSpecial().size();
            tvSignVictoryNum.setText(hadSigned + "");
            tvSignReplenishNum.setText(replenishNum + "");
            // The trailing 0 here and the 1 used for last month match the type values that
            // showSignDialog turns into monthType 3 and 2.
            calenderCurrentAdapter = new CalenderAdapter(days, year, month, this, signBean.getCurrentMonth(), this, 0);
        }
        if (signBean.getLastMonth() != null) {
            hadSignedLast = signBean.getLastMonth().getNormal().size() + signBean.getLastMonth().getSpecial().size();
            // Uses the same allowance, getCanSpecialSignDays, minus last month's special signs.
            replenishNumLast = signBean.getCanSpecialSignDays() - signBean.getLastMonth().getSpecial().size();
            calenderLastAdapter = new CalenderAdapter(DateUtils.getDayOfMonthFormat(lastYear, lastMonth), lastYear, lastMonth, this, signBean.getLastMonth(), this, 1);
        }

        rvCurrent.setAdapter(calenderCurrentAdapter);
        rvLast.setAdapter(calenderLastAdapter);
        // Each page change resets the milestone icons, requests status for the newly selected page
        // and switches the header to that month's counters.
        vpCalender.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // clearComplete hides the counter icons and sign texts at once. refreshStatus
                // redraws the row asynchronously once the data for the selected page arrives.
                clearComplete();
                refreshStatus();
                if (position == 1) {
                    tvDate.setText(DateUtils.getMonth() + "月");
                    tvSignVictoryNum.setText(hadSigned + "");
                    tvSignReplenishNum.setText(replenishNum + "");
                } else if (position == 0) {
                    // Last month's header uses lastMonth, so on a January screen this shows 12.
                    tvDate.setText(lastMonth + "月");
                    tvSignVictoryNum.setText(hadSignedLast + "");
                    tvSignReplenishNum.setText(replenishNumLast + "");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vpCalender.setAdapter(new SignPagerAdapter());
        // Opens on page 1, this month. hideLoading follows once both pages are attached.
        vpCalender.setCurrentItem(1);
        hideLoading();
    }

    /**
     * Hides the counter icon and sign text of all five milestones but leaves the gift icons and
     * receive buttons as they are. initGift sets the right states again after refreshStatus
     * returns.
     */
    private void clearComplete() {
        ivSignNum3.setVisibility(View.GONE);
        ivSignNum7.setVisibility(View.GONE);
        ivSignNum12.setVisibility(View.GONE);
        ivSignNum21.setVisibility(View.GONE);
        ivSignNum28.setVisibility(View.GONE);
        tvSign3.setVisibility(View.GONE);
        tvSign7.setVisibility(View.GONE);
        tvSign12.setVisibility(View.GONE);
        tvSign21.setVisibility(View.GONE);
        tvSign28.setVisibility(View.GONE);
    }

    /**
     * Sets a state for each of the five milestones from two inputs: which milestone days appear in
     * monthBean.getRewards (already claimed) and how many days were signed. A claimed milestone is
     * drawn received; an unclaimed one is claimable (showGift) once the signed count reaches it
     * and not reached (hideGift) before that. Some branches, such as the four-claimed case, draw
     * unclaimed milestones claimable without checking the count. Nothing happens when signBean or
     * monthBean is null.
     */
    private void initGift(MonthBean monthBean) {
        if (signBean != null && monthBean != null) {
            // Claimed rewards are matched against rewardDays by value, so an entry that is not one
            // of the five milestone days matches no case below.
            List<Integer> rewardsReceved = monthBean.getRewards();
            int sizeReved = monthBean.getRewards().size();
            // A local count that shadows the hadSigned field; the header counter field is not
            // changed here.
            int hadSigned = monthBean.getNormal().size() + monthBean.getSpecial().size();
            // Branches on how many milestones were already claimed. A count above 5 matches no
            // case and leaves every view as it was.
            switch (sizeReved) {
                case 0://没有奖励
                    // The tiers follow rewardDays. With hadSigned 9, milestones 3 and 7 become
                    // claimable while 12, 21 and 28 stay not reached.
                    if (hadSigned >= 0 && hadSigned < 3) {
                        hideGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                        hideGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                        hideGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                        hideGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                        hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                    } else if (hadSigned >= 3 && hadSigned < 7) {
                        showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                        hideGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                        hideGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                        hideGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                        hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                    } else if (hadSigned >= 7 && hadSigned < 12) {
                        showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                        showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                        hideGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                        hideGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                        hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                    } else if (hadSigned >= 12 && hadSigned < 21) {
                        showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                        showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                        showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                        hideGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                        hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                    } else if (hadSigned >= 21 && hadSigned < 28) {
                        showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                        showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                        showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                        showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                        hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                    } else {//>=28
                        showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                        showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                        showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                        showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                        showGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                    }
                    break;
                case 1://拥有一种奖励
                    // With one reward claimed, the loop finds the matching milestone and draws the
                    // row for it. A claimed value outside rewardDays draws nothing.
                    for (int i = 0; i < rewardDays.length; i++) {
                        // The same value is read on every pass; the == comparison with the int
                        // entry unboxes it.
                        Integer reward = monthBean.getRewards().get(0);
                        if (rewardDays[i] == reward) {
                            switch (rewardDays[i]) {
                                case 3:
                                    // Only milestone 3 is drawn received. The others are claimable
                                    // up to the signed count: hadSigned 14 makes 7 and 12
                                    // claimable and leaves 21 and 28 not reached.
                                    if (hadSigned >= 3 && hadSigned < 7) {
                                        showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                        hideGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                        hideGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                        hideGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                        hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                                    } else if (hadSigned >= 7 && hadSigned < 12) {
                                        showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                        showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                        hideGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                        hideGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                        hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                                    } else if (hadSigned >= 12 && hadSigned < 21) {
                                        showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                        showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                        showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                        hideGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                        hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                                    } else if (hadSigned >= 21 && hadSigned < 28) {
                                        showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                        showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                        showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                        showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                        hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                                    } else {
                                        showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                        showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                        showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                        showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                        showGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                                    }
                                    break;
                                case 7:
                                    if (hadSigned >= 7 && hadSigned < 12) {
                                        showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                        showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                        hideGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                        hideGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                        hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                                    } else if (hadSigned >= 12 && hadSigned < 21) {
                                        showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                        showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                        showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                        hideGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                        hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                                    } else if (hadSigned >= 21 && hadSigned < 28) {
                                        showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                        showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                        showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                        showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                        hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                                    } else {
                                        showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                        showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                        showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                        showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                        showGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                                    }
                                    break;
                                case 12:
                                    if (hadSigned >= 12 && hadSigned < 21) {
                                        showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                        showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                        showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                        hideGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                        hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                                    } else if (hadSigned >= 21 && hadSigned < 28) {
                                        showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                        showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                        showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                        showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                        hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                                    } else {
                                        showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                        showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                        showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                        showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                        showGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                                    }
                                    break;
                                case 21:
                                    if (hadSigned >= 21 && hadSigned < 28) {
                                        showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                        showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                        showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                        showReceived(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                        hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                                    } else {
                                        showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                        showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                        showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                        showReceived(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                        showGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                                    }
                                    break;
                                // With 28 claimed, every other milestone is drawn claimable
                                // without looking at hadSigned.
                                case 28:
                                    showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                    showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                    showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                    showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                    showReceived(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                                    break;
                            }
                        }
                    }
                    break;
                case 2://拥有二种奖励
                    // Reset before summing, because sumTwo is a field that keeps its value between
                    // calls.
                    sumTwo = 0;
                    // Adds up the two claimed milestone days. Each pair of rewardDays entries has
                    // its own sum, so the sum identifies the pair: 3 and 12 give 15, and 7 and 21
                    // give 28.
                    for (int i = 0; i < rewardDays.length; i++) {
                        if (rewardsReceved.contains(rewardDays[i])) {
                            sumTwo += rewardDays[i];
                        }
                    }
                    // Each case draws its two claimed milestones received and applies the
                    // signed-count tiers to the rest. The exceptions are the pairs that include
                    // milestone 28, which draw the other three claimable without checking
                    // hadSigned.
                    switch (sumTwo) {
                        // 10 is 3 plus 7.
                        case 10:
                            if (hadSigned >= 7 && hadSigned < 12) {
                                showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                hideGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                hideGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            } else if (hadSigned >= 12 && hadSigned < 21) {
                                showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                hideGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            } else if (hadSigned >= 21 && hadSigned < 28) {
                                showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            } else {
                                showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                showGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            }
                            break;
                        // 15 is 3 plus 12.
                        case 15:
                            if (hadSigned >= 12 && hadSigned < 21) {
                                showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                hideGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            } else if (hadSigned >= 21 && hadSigned < 28) {
                                showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            } else {
                                showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                showGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            }
                            break;
                        // 19 is 7 plus 12.
                        case 19:
                            if (hadSigned >= 12 && hadSigned < 21) {
                                showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                hideGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            } else if (hadSigned >= 21 && hadSigned < 28) {
                                showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            } else {
                                showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                showGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            }
                            break;
                        // 24 is 3 plus 21.
                        case 24:
                            if (hadSigned >= 21 && hadSigned < 28) {
                                showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                showReceived(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            } else {
                                showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                showReceived(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                showGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            }
                            break;
                        // Here 28 is 7 plus 21, not the single 28 milestone.
                        case 28:
                            if (hadSigned >= 21 && hadSigned < 28) {
                                showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                showReceived(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            } else {
                                showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                showReceived(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                showGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            }
                            break;
                        // 31 is 3 plus 28.
                        case 31:
                            showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                            showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                            showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                            showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                            showReceived(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            break;
                        // 33 is 12 plus 21.
                        case 33:
                            if (hadSigned >= 21 && hadSigned < 28) {
                                showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                showReceived(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            } else {
                                showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                showReceived(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                showGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            }
                            break;
                        // 35 is 7 plus 28.
                        case 35:
                            showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                            showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                            showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                            showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                            showReceived(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            break;
                        // 40 is 12 plus 28.
                        case 40:
                            showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                            showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                            showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                            showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                            showReceived(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            break;
                        // 49 is 21 plus 28.
                        case 49:
                            showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                            showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                            showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                            showReceived(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                            showReceived(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            break;
                    }
                    break;
                case 3://拥有三种奖励
                    // Three claimed leaves two unclaimed, so here sumTwo adds up the missing days
                    // instead, using the same pair sums: missing 3 and 7 gives 10.
                    sumTwo = 0;
                    for (int i = 0; i < rewardDays.length; i++) {
                        if (!rewardsReceved.contains(rewardDays[i])) {
                            sumTwo += rewardDays[i];
                        }
                    }
                    // Each case draws the two missing milestones claimable and the other three
                    // received. Where 28 is missing, hadSigned of at least 28 decides between
                    // claimable and not reached. When both 21 and 28 are missing, the tiers decide
                    // both.
                    switch (sumTwo) {
                        case 10:
                            showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                            showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                            showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                            showReceived(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                            showReceived(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            break;
                        case 15:
                            showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                            showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                            showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                            showReceived(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                            showReceived(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            break;
                        case 19:
                            showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                            showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                            showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                            showReceived(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                            showReceived(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            break;
                        case 24:
                            showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                            showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                            showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                            showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                            showReceived(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            break;
                        case 28:
                            showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                            showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                            showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                            showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                            showReceived(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            break;
                        case 31:
                            if (hadSigned >= 28) {
                                showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                showReceived(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                showGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            } else {
                                showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                showReceived(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            }
                            break;
                        case 33:
                            showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                            showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                            showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                            showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                            showReceived(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            break;
                        case 35:
                            if (hadSigned >= 28) {
                                showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                showReceived(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                showGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            } else {
                                showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                showReceived(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            }
                            break;
                        case 40:
                            if (hadSigned >= 28) {
                                showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                showReceived(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                showGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            } else {
                                showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                showReceived(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            }
                            break;
                        case 49:
                            if (hadSigned >= 21 && hadSigned < 28) {
                                showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            } else if (hadSigned >= 28) {
                                showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                showGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            } else {
                                showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                hideGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                hideGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                            }
                            break;
                    }
                    break;
                case 4:
                    // Four claimed leaves one milestone missing. The loop finds it and draws it
                    // claimable, with the other four received, without checking hadSigned.
                    for (int i = 0; i < rewardDays.length; i++) {
                        if (!rewardsReceved.contains(rewardDays[i])) {
                            switch (rewardDays[i]) {
                                case 3:
                                    showGift(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                    showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                    showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                    showReceived(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                    showReceived(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                                    break;
                                case 7:
                                    showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                    showGift(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                    showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                    showReceived(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                    showReceived(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                                    break;
                                case 12:
                                    showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                    showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                    showGift(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                    showReceived(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                    showReceived(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                                    break;
                                case 21:
                                    showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                    showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                    showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                    showGift(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                    showReceived(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                                    break;
                                case 28:
                                    showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                                    showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                                    showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                                    showReceived(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                                    showGift(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                                    break;
                            }
                        }
                    }
                    break;
                case 5://所有奖励已经领过
                    showReceived(ivSignNum3, tvGift3, tvSign3, btnGiftReceive3);
                    showReceived(ivSignNum7, tvGift7, tvSign7, btnGiftReceive7);
                    showReceived(ivSignNum12, tvGift12, tvSign12, btnGiftReceive12);
                    showReceived(ivSignNum21, tvGift21, tvSign21, btnGiftReceive21);
                    showReceived(ivSignNum28, tvGift28, tvSign28, btnGiftReceive28);
                    break;
            }
        }
    }

    /**
     * Claimable state: hides the counter icon and sign text and shows the gift icon, which is the
     * view onClick listens to, and the receive button.
     */
    @SuppressLint("WrongConstant")
    private void showGift(ImageView ivSignNum, ImageView tvGift, TextView tvSign, TextView btnGiftReceive) {
        ivSignNum.setVisibility(View.GONE);
        tvSign.setVisibility(View.GONE);
        tvGift.setVisibility(View.VISIBLE);
        btnGiftReceive.setVisibility(View.VISIBLE);
    }

    /**
     * Not-reached state: shows the counter icon with the day-number background and the sign text,
     * and hides the gift icon and receive button, so the gift cannot be tapped.
     */
    @SuppressLint("WrongConstant")
    private void hideGift(ImageView ivSignNum, ImageView tvGift, TextView tvSign, TextView btnGiftReceive) {
        ivSignNum.setVisibility(View.VISIBLE);
        // The background is set on every call because showReceived and getRewardServer replace it
        // with the received icon.
        ivSignNum.setBackground(getResources().getDrawable(R.mipmap.icon_sign_day_num));
        tvSign.setVisibility(View.VISIBLE);
        tvGift.setVisibility(View.GONE);
        btnGiftReceive.setVisibility(View.GONE);
    }

    /**
     * Received state: shows the counter icon with the received background and hides the sign text,
     * gift icon and receive button.
     */
    @SuppressLint("WrongConstant")
    private void showReceived(ImageView ivSignNum, ImageView tvGift, TextView tvSign, TextView btnGiftReceive) {
        ivSignNum.setVisibility(View.VISIBLE);
        ivSignNum.setBackground(getResources().getDrawable(R.mipmap.icon_gift_received));
        tvSign.setVisibility(View.GONE);
        tvGift.setVisibility(View.GONE);
        btnGiftReceive.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_cancel:
                finish();
                break;
            case R.id.tv_gift_3:
                getReward(3, tvGift3, btnGiftReceive3, ivSignNum3);
                break;
            case R.id.tv_gift_7:
                getReward(7, tvGift7, btnGiftReceive7, ivSignNum7);
                break;
            case R.id.tv_gift_12:
                getReward(12, tvGift12, btnGiftReceive12, ivSignNum12);
                break;
            case R.id.tv_gift_21:
                getReward(21, tvGift21, btnGiftReceive21, ivSignNum21);
                break;
            case R.id.tv_gift_28:
                getReward(28, tvGift28, btnGiftReceive28, ivSignNum28);
                break;
        }
    }

    /**
     * Picks the month from the visible page: page 0 (last month) sends monthType 2 and page 1
     * (this month) sends monthType 3. The second view argument, named tvSign here, is the
     * milestone's receive button.
     */
    private void getReward(int signTotalDay, ImageView tvGift, TextView tvSign, ImageView ivSignNum) {
        if (vpCalender.getCurrentItem() == 0) {//上月
            getRewardServer(signTotalDay, 2, tvGift, tvSign, ivSignNum);
        } else if (vpCalender.getCurrentItem() == 1) {//这个月
            getRewardServer(signTotalDay, 3, tvGift, tvSign, ivSignNum);
        }
    }

    /**
     * Posts the milestone day and month type as the reward request. On result 1 the response's
     * data field is taken as the new gold balance. The difference from the cached balance is shown
     * in ReceiveGiftDialog and the new balance is cached. The milestone views switch to the
     * received look, refreshStatus redraws the row from the server, and a RefreshGoldEvent is
     * posted on the RxBus.
     */
    private void getRewardServer(final int signTotalDay, int monthType, final ImageView tvGift, final TextView tvSign, final ImageView ivSignNum) {
        RequestBody formBody = new FormBody.Builder()
                .add("uid", userinfo.getUid() + "")
                .add("token", userinfo.getToken())
                .add("signTotalDay", signTotalDay + "")
                .add("monthType", monthType + "")
                .build();
        Request request = new Request.Builder()
                .url("http://203.0.113.10:88/Web_QuanEr/sign/reward")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void run() {
                        Toast.makeText(App.getInstance().getApplicationContext(), "请求超时", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                Log.i("info", str);
                runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void run() {
                        try {
                            JSONObject js = new JSONObject(str);
                            int result = js.getInt("result");
                            // Computed before setGold below overwrites the old balance: with 500
                            // cached and data 530, the dialog shows 30. optInt gives 0 when data
                            // is absent, and the value is used only on success.
                            int lastGold = js.optInt("data") - userinfo.getGold();//最终-之前金币==获得后金币
                            if (result == 1) {
                                userinfo.setGold(js.getInt("data"));
                                mcache.put("user_info", userinfo);
                                // These updates show the result at once; refreshStatus below
                                // redraws the same row from fresh data when it returns.
                                tvGift.setVisibility(View.GONE);
                                tvSign.setVisibility(View.GONE);
                                ivSignNum.setVisibility(View.VISIBLE);
                                ivSignNum.setBackground(getResources().getDrawable(R.mipmap.icon_gift_received));
                                receiveGiftDialog = new ReceiveGiftDialog(SignInActivity.this, lastGold);
                                receiveGiftDialog.show();
                                refreshStatus();
                                rxBus.post(new RefreshGoldEvent());
                            } else {
                                showToast("领取失败");
                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged, and no toast is shown on this path.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the same status request as loadServer, but on success it only replaces signBean and
     * redraws the milestone row for the page visible when the response arrives. It does not
     * rebuild the calendars, change the header counters or touch the loading indicator.
     */
    private void refreshStatus() {
        RequestBody formBody = new FormBody.Builder()
                .add("uid", userinfo.getUid() + "")
                .add("token", userinfo.getToken())
                .build();
        Request request = new Request.Builder()
                .url("http://203.0.113.10:88/Web_QuanEr/sign/show")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void run() {
                        Toast.makeText(App.getInstance().getApplicationContext(), "请求超时", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                LogUtil.i("info", str);
                Log.i("info", str);
                runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void run() {
                        try {
                            JSONObject js = new JSONObject(str);
                            int result = js.getInt("result");
                            if (result == 1) {
                                Sign sign = mGson.fromJson(str, Sign.class);
                                if (sign != null) {
                                    signBean = sign.getData();
                                    // The page is read when the response is handled, not when the
                                    // request was sent, so if the page changes in between, the
                                    // newly visible month is drawn.
                                    if (vpCalender.getCurrentItem() == 0) {
                                        initGift(signBean.getLastMonth());
                                    } else if (vpCalender.getCurrentItem() == 1) {
                                        initGift(signBean.getCurrentMonth());
                                    }
                                }
                            } else {
                                showToast("网络错误");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("网络错误");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onTodaySignClick(int day, ImageView ivSignStatus, ImageView ivRight, TextView tvDate, DotsView mDvDots) {
        signUp(1, day, ivSignStatus, ivRight, tvDate, mDvDots);
    }


    /**
     * Asks the user to confirm a make-up sign costing 100 gold. The positive button stops when the
     * cached gold is below 100. Otherwise it maps type 0 (current-month adapter) to monthType 3
     * and type 1 (last-month adapter) to monthType 2; any other type does nothing.
     */
    private void showSignDialog(final int day, final ImageView ivSignStatus, final ImageView ivRight, final TextView tvDate, final int type, final DotsView mDvDots) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SignInActivity.this);
        builder.setTitle("提示");
        builder.setMessage("确定花费100金币补签?");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Checks the cached balance; the server response handled in signUp supplies the
                // new one.
                if (userinfo.getGold() < 100) {
                    showToast("金币不足，请充值");
                    return;
                }
                if (type == 0) {//本月
                    signUp(3, day, ivSignStatus, ivRight, tvDate, mDvDots);
                } else if (type == 1) {//上月
                    signUp(2, day, ivSignStatus, ivRight, tvDate, mDvDots);
                }
            }
        });
        // The negative button only closes the dialog.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Posts the day and month type as the sign request. On result 1 it hides the tapped cell's
     * date text and adjusts the local counters for that month type. It then caches the user, plays
     * the sign animation on the cell's views, refreshes the milestone row and posts a
     * RefreshGoldEvent. Any other result shows a failure toast.
     */
    private void signUp(final int monthType, final int signData, final ImageView ivSignStatus, final ImageView ivRight, final TextView tvDate, final DotsView mDvDots) {
        RequestBody formBody = new FormBody.Builder()
                .add("uid", userinfo.getUid() + "")
                .add("token", userinfo.getToken())
                .add("signData", signData + "")//需要签到的日期
                .add("monthType", monthType + "")//1正常签到，2 上个月签到，3 这个月签到
                .build();
        Request request = new Request.Builder()
                .url("http://203.0.113.10:88/Web_QuanEr/sign/complete")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void run() {
                        Toast.makeText(App.getInstance().getApplicationContext(), "请求超时", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                Log.i("info", str);
                Log.i("info", response.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void run() {
                        try {
                            JSONObject js = new JSONObject(str);
                            int result = js.getInt("result");
                            int gold = js.optInt("data");//签到后返回金币
                            if (result == 1) {
                                // tvDate here is the tapped cell's parameter, which shadows the
                                // header field of the same name.
                                tvDate.setVisibility(View.GONE);
                                if (monthType == 1) {//正常签到
                                    hadSigned++;//前端显示的累计签到+1
                                    tvSignVictoryNum.setText(hadSigned + "");
                                    showToast("签到成功");
                                    // A normal sign leaves gold alone and sets only the signed
                                    // flag; the two make-up branches take their balance from the
                                    // response.
                                    userinfo.setSignedFlag(1);
                                } else if (monthType == 2) {//上月补签
                                    hadSignedLast++;
                                    replenishNumLast--;
                                    tvSignVictoryNum.setText(hadSignedLast + "");
                                    tvSignReplenishNum.setText(replenishNumLast + "");
                                    showToast("补签成功");
                                    // The response's data field becomes the cached gold balance.
                                    userinfo.setGold(gold);
                                } else if (monthType == 3) {//本月补签
                                    hadSigned++;
                                    replenishNum--;
                                    tvSignVictoryNum.setText(hadSigned + "");
                                    tvSignReplenishNum.setText(replenishNum + "");
                                    showToast("补签成功");
                                    userinfo.setGold(gold);
                                }
                                // Cached after the branch so that both the signed flag and a new
                                // gold balance persist.
                                mcache.put("user_info", userinfo);
                                addAnimation(ivSignStatus, mDvDots, ivRight);
                                refreshStatus();//每签到一次请求一次状态
                                rxBus.post(new RefreshGoldEvent());
                            } else {
                                showToast("签到失败");
                            }
                        } catch (JSONException e) {
                            // Parse errors are only logged, so the cell keeps its previous look.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Marks the cell as signed and animates it. The status icon changes image and ivRight becomes
     * visible. Both scale from 0.2 to 1 with overshoot over 350 ms after a 250 ms delay, and the
     * dots view runs its progress from 0 to 1 over 900 ms after a 50 ms delay.
     */
    private void addAnimation(final ImageView ivSignStatus, final DotsView mDvDots, final ImageView ivRight) {
        ivSignStatus.setImageResource(R.mipmap.icon_sign_right_sun);
        ivRight.setVisibility(View.VISIBLE);
        // Cancelling a set that is still running fires its cancel listener, which puts its views
        // back to full scale. The resets below come after it, so the new views still start at
        // scale 0.
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        ivSignStatus.animate().cancel();
        ivRight.animate().cancel();
        // Scale 0 keeps both icons invisible during the 250 ms start delay, before the animators
        // set them to 0.2.
        ivSignStatus.setScaleX(0);
        ivSignStatus.setScaleY(0);
        ivRight.setScaleX(0);
        ivRight.setScaleY(0);
        mDvDots.setCurrentProgress(0);

        mAnimatorSet = new AnimatorSet();

        ObjectAnimator starScaleYAnimator = ObjectAnimator.ofFloat(ivSignStatus, ImageView.SCALE_Y, 0.2f, 1f);
        starScaleYAnimator.setDuration(350);
        starScaleYAnimator.setStartDelay(250);
        starScaleYAnimator.setInterpolator(mOvershoot);

        ObjectAnimator starScaleXAnimator = ObjectAnimator.ofFloat(ivSignStatus, ImageView.SCALE_X, 0.2f, 1f);
        starScaleXAnimator.setDuration(350);
        starScaleXAnimator.setStartDelay(250);
        starScaleXAnimator.setInterpolator(mOvershoot);

        ObjectAnimator starScaleYRightAnimator = ObjectAnimator.ofFloat(ivRight, ImageView.SCALE_Y, 0.2f, 1f);
        starScaleYRightAnimator.setDuration(350);
        starScaleYRightAnimator.setStartDelay(250);
        starScaleYRightAnimator.setInterpolator(mOvershoot);

        ObjectAnimator starScaleXRightAnimator = ObjectAnimator.ofFloat(ivRight, ImageView.SCALE_X, 0.2f, 1f);
        starScaleXRightAnimator.setDuration(350);
        starScaleXRightAnimator.setStartDelay(250);
        starScaleXRightAnimator.setInterpolator(mOvershoot);

        // DOTS_PROGRESS is the property exposed by DotsView. The dots start before the icons, at
        // 50 ms against 250 ms.
        ObjectAnimator dotsAnimator = ObjectAnimator.ofFloat(mDvDots, DotsView.DOTS_PROGRESS, 0, 1f);
        dotsAnimator.setDuration(900);
        dotsAnimator.setStartDelay(50);
        dotsAnimator.setInterpolator(mAccelerateDecelerate);

        mAnimatorSet.playTogether(
                starScaleYAnimator,
                starScaleXAnimator,
                starScaleYRightAnimator,
                starScaleXRightAnimator,
                dotsAnimator);

        // Only cancellation is handled: the icons go to full size and the dots are cleared, so an
        // interrupted animation does not leave the icons at scale 0. A normal end keeps the last
        // animated values.
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationCancel(Animator animation) {
                ivSignStatus.setScaleX(1);
                ivSignStatus.setScaleY(1);
                ivRight.setScaleX(1);
                ivRight.setScaleY(1);
                mDvDots.setCurrentProgress(0);
            }

        });
        mAnimatorSet.start();
    }

    @Override
    public void onRewardSignClick(int day, ImageView ivSignStatus, ImageView ivRight, TextView tvDate, int type, DotsView mDvDots) {
        if (vpCalender.getCurrentItem() == 0) {//上月补签次数
            if (replenishNumLast > 0) {
                showSignDialog(day, ivSignStatus, ivRight, tvDate, type, mDvDots);
            } else {
                showToast("补签次数达到上限");
            }
        } else if (vpCalender.getCurrentItem() == 1) {//本月补签次数
            if (replenishNum > 0) {
                showSignDialog(day, ivSignStatus, ivRight, tvDate, type, mDvDots);
            } else {
                showToast("补签次数达到上限");
            }
        }
    }

    /**
     * Serves the two pre-inflated pages from views by index. instantiateItem returns the page view
     * itself as the key, so isViewFromObject is an identity check. destroyItem only detaches the
     * view, which stays in the list and is added again later.
     */
    public class SignPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Two, because onInit adds exactly two pages and nothing removes them.
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

    }
}

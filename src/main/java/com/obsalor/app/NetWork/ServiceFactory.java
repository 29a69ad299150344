/*
 * Holds one process-wide factory that builds the HTTP stack once and hands out Retrofit service
 * proxies. Construction creates a single OkHttpClient with a disk cache and two identically
 * configured Retrofit instances on top of it. Each accessor creates its proxy on first call and
 * stores it in a field, so later calls return the same object. Only quanService draws from the
 * second Retrofit instance; every other accessor uses the first.
 */
package com.obsalor.app.NetWork;

import android.content.Context;

import com.obsalor.app.App;
import com.obsalor.app.NetWork.services.BaoJianService;
import com.obsalor.app.NetWork.services.FriendsService;
import com.obsalor.app.NetWork.services.IndexFragmentService;
import com.obsalor.app.NetWork.services.MineService;
import com.obsalor.app.NetWork.services.QuanService;
import com.obsalor.app.NetWork.services.RankingService;
import com.obsalor.app.NetWork.services.TaskAchievService;
import com.obsalor.app.NetWork.services.UserService;
import com.google.gson.GsonBuilder;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {
    private static ServiceFactory sInstance;
    /**
     * Evaluated when the factory is constructed, and its cache directory holds the HTTP cache, so
     * it must yield a non-null Context by the first getInstance call.
     */
    private Context mContext = App.getInstance();
    private Retrofit mRetrofit;
    private Retrofit mRetrofit2;

    private UserService mUserService;
    private IndexFragmentService mIndexFragmentService;
    private BaoJianService mBaojianService;
    private MineService mMineService;
    private QuanService mQuanService;
    private RankingService mRankingService;
    private FriendsService mFriendsService;
    private TaskAchievService mTaskAchievService;

    /**
     * The first call constructs the factory, which immediately builds the client and both Retrofit
     * instances; later calls return that stored instance.
     */
    public static ServiceFactory getInstance() {
        if (sInstance == null) {
            synchronized (ServiceFactory.class) {
                sInstance = new ServiceFactory();
            }
        }
        return sInstance;
    }

    private ServiceFactory() {
        createSignRetrofit();
    }

    private void createSignRetrofit() {
        File httpCacheDirectory = new File(mContext.getCacheDir(), "responses");
        // 10 * 1024 * 1024 = 10,485,760 bytes, the cap on cached responses kept under the
        // responses directory.
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        Cache cache = new Cache(httpCacheDirectory, cacheSize);
        // One client, and so one cache and connection pool, backs both Retrofit instances.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().cache(cache);
        OkHttpClient client = builder.build();

        GsonBuilder google = new GsonBuilder(); // 注：这里使用的是Google的Gson库
        // Relative paths in the service interfaces resolve against this base URL. Gson parses the
        // bodies, and the RxJava adapter lets methods return Observable.
        mRetrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:88")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(google.create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Uses the same base URL, client, converter type and adapter as mRetrofit, but with its
        // own Gson from a second create() call.
        mRetrofit2 = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:88")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(google.create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public UserService userService() {
        if (mUserService == null) {
            // Retrofit builds a proxy from the interface annotations; no request is sent until a
            // returned Observable is subscribed.
            mUserService = mRetrofit.create(UserService.class);
        }
        return mUserService;
    }

    public IndexFragmentService IndexFragmentService() {
        if (mIndexFragmentService == null) {
            mIndexFragmentService = mRetrofit.create(IndexFragmentService.class);
        }
        return mIndexFragmentService;
    }

    //    包间
    public BaoJianService baoJianService() {
        if (mBaojianService == null) {
            mBaojianService = mRetrofit.create(BaoJianService.class);
        }
        return mBaojianService;
    }

    //    商城、兑换、绑定、验证码
    public MineService mineService() {
        if (mMineService == null) {
            mMineService = mRetrofit.create(MineService.class);
        }
        return mMineService;
    }

    //    首页圈儿
    public QuanService quanService() {
        // The only accessor that builds on mRetrofit2 instead of mRetrofit.
        if (mQuanService == null) {
            mQuanService = mRetrofit2.create(QuanService.class);
        }
        return mQuanService;
    }

    //    排行版
    public RankingService RankingService() {
        if (mRankingService == null) {
            mRankingService = mRetrofit.create(RankingService.class);
        }
        return mRankingService;
    }

    //    好友
    public FriendsService FriendsService() {
        if (mFriendsService == null) {
            mFriendsService = mRetrofit.create(FriendsService.class);
        }
        return mFriendsService;
    }

    // 个人成就
    public TaskAchievService taskAchievService(){
        if (mTaskAchievService == null) {
            mTaskAchievService = mRetrofit.create(TaskAchievService.class);
        }
        return mTaskAchievService;
    }
}

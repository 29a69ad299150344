/*
 * Presenter for the launcher screen: it checks for an app update through LoginModel, builds and
 * caches the logged-in user from a login response, logs into Tencent IM, and loads several
 * configuration tables. Each save method for level config, dictionary, tasks, achievements and
 * task groups reads its table through ExcelUtil on the shared background thread pool and registers
 * the resulting map in App under a fixed key. The maps therefore appear in App asynchronously, and
 * callers cannot assume they are ready when the method returns. A table that comes back null or
 * empty is not registered.
 */
package com.obsalor.app.MVP.Presenter;

import android.content.Context;

import com.obsalor.app.App;
import com.obsalor.app.MVP.Constracts.LanncherActivityConstracts;
import com.obsalor.app.MVP.Model.LoginModel;
import com.obsalor.app.UI.Home.Entity.UpdateDTO;
import com.obsalor.app.UI.Login.Entity.LoginDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RoomLevelConfigDTO;
import com.obsalor.app.UI.TaskAchiev.Entity.TaskConfigDTO;
import com.obsalor.app.UI.WolfKillRoom.Entity.GiftDTO;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.instantMessaging.business.LoginBusiness;
import com.obsalor.app.util.ExcelUtil;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.ThreadPool.ThreadManager;
import com.obsalor.lib.cache.ACache;
import com.tencent.imsdk.TIMCallBack;

import java.util.HashMap;
import java.util.List;

public class LanncherActivityPresenter implements LanncherActivityConstracts.Presenter {

    private Context mContext;

    private LanncherActivityConstracts.View mView;

    public LanncherActivityPresenter(Context context, LanncherActivityConstracts.View view){
        mContext = context;

        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void updateVersion(String platformType, String channelType, OnLoadListener<UpdateDTO> listener) {
        LoginModel.getmInstance().updateVersion(platformType, channelType, listener);
    }

    @Override
    public UserPersonalInfo saveUserInfo(LoginDTO data, ACache mACache, String identity) {
        UserPersonalInfo mUserInfo = new UserPersonalInfo();
        try{
            mUserInfo.setDiamond(data.getDiamond());
            mUserInfo.setGold(data.getGold());
            mUserInfo.setLevel(data.getLevel());
            mUserInfo.setFlower(data.getFlower());
            mUserInfo.setWorth(data.getWorth());
            mUserInfo.setRoom(data.getRoom());
            mUserInfo.setUid(data.getUid());
            // signedFlag and sex arrive as strings; a non-numeric or null value throws here, lands
            // in the catch, and makes the method return null without writing the cache.
            mUserInfo.setSignedFlag(Integer.parseInt(data.getSignedFlag()));
            mUserInfo.setSex(Integer.valueOf(data.getSex()));
            mUserInfo.setToken(data.getToken());
            mUserInfo.setNickname(data.getNickname());
            mUserInfo.setImage(data.getImage());
            mUserInfo.setIdentity(identity);
            // The cache write comes after every field is set, so a user whose conversion failed
            // part way is never stored.
            mACache.put("user_info", mUserInfo);
        }catch (Exception e){
            e.printStackTrace();
            // Clearing the reference is the only way the failure reaches the caller; the exception
            // itself is just printed.
            mUserInfo = null;
        }
        return mUserInfo;
    }

    @Override
    public void savePrivateRoomLevelConfig() {
        // The table is read on a background thread so it does not block the calling thread, and
        // the result is published through App.addMapObj.
        ThreadManager.getInstance()
                .getBkgThreadPoolExecutor()
                .execute(new Runnable() {
                    @Override
                    public void run() {

                        //进阶房间 等级配置
                        HashMap<String, RoomLevelConfigDTO> mLevelConfigMap = ExcelUtil.getInstance(mContext).getRoolLevelConfig();
                        // Only a non-empty map is registered under "privateRoomLevelConfig".
                        if(mLevelConfigMap != null && mLevelConfigMap.size()>0)
                            App.addMapObj("privateRoomLevelConfig", mLevelConfigMap);
                    }
                });
    }

    @Override
    public void saveDictionary() {
        ThreadManager.getInstance()
                .getBkgThreadPoolExecutor()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        // One task reads two tables in order, first the dictionary and then the
                        // gift data used as emoticons; each is registered on its own, so an empty
                        // dictionary does not stop the gift map from loading.
                        HashMap<String, String> dictionary = ExcelUtil.getInstance(mContext).getDictionary();
                        if(dictionary != null && dictionary.size()>0)
                            App.addMapObj("dictionaryKey", dictionary);

                        //狼人杀表情
                        HashMap<String, GiftDTO> mEmoticonMap = ExcelUtil.getInstance(mContext).getGiftInfo();
                        if(mEmoticonMap != null && mEmoticonMap.size()>0)
                            App.addMapObj("emoticonKey", mEmoticonMap);
                    }
                });
    }

    @Override
    public void saveTaskConfig() {
        ThreadManager.getInstance()
                .getBkgThreadPoolExecutor()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        // Task definitions are keyed by string and registered under "taskListKey"
                        // only when the map is non-empty.
                        HashMap<String, TaskConfigDTO> taskList = ExcelUtil.getInstance(mContext).getTaskList();
                        if(taskList != null && taskList.size()>0)
                            App.addMapObj("taskListKey", taskList);
                    }
                });
    }

    @Override
    public void saveAchievConfig() {
        ThreadManager.getInstance()
                .getBkgThreadPoolExecutor()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        // Achievements use the same TaskConfigDTO type as tasks but a separate
                        // table and the "achievListKey" key.
                        HashMap<String, TaskConfigDTO> achievList = ExcelUtil.getInstance(mContext).getAchievList();
                        if(achievList != null && achievList.size()>0)
                            App.addMapObj("achievListKey", achievList);
                    }
                });
    }

    @Override
    public void saveTaskGroup() {
        ThreadManager.getInstance()
                .getBkgThreadPoolExecutor()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        // Each group key maps to a list of task configs, and the whole map is
                        // registered under "achievGroupKey".
                        HashMap<String, List<TaskConfigDTO>> achievTaskList = ExcelUtil.getInstance(mContext).getTaskGroup();
                        if(achievTaskList != null && achievTaskList.size()>0)
                            App.addMapObj("achievGroupKey", achievTaskList);
                    }
                });
    }

    @Override
    public void loginTIM(String uid, String userSig, TIMCallBack timCallBack) {
        // The IM login result is reported only through timCallBack.
        LoginBusiness.loginIm(uid, userSig, timCallBack);
    }

}

/*
 * Declares the launch-screen contract. The presenter logs in to Tencent IM with a signature and
 * user id and reports through a TIMCallBack. It also checks for a version update, builds and
 * returns user info from a LoginDTO with a given ACache and code, and saves several configuration
 * sets. The view adds nothing to BaseView.
 */
package com.obsalor.app.MVP.Constracts;

import com.obsalor.app.MVP.Presenter.LanncherActivityPresenter;
import com.obsalor.app.UI.Home.Entity.UpdateDTO;
import com.obsalor.app.UI.Login.Entity.LoginDTO;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.Base.BasePresenter;
import com.obsalor.lib.Base.BaseView;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.cache.ACache;
import com.tencent.imsdk.TIMCallBack;

public class LanncherActivityConstracts {

    public interface Presenter extends BasePresenter {
        void loginTIM(String sig, String userId, TIMCallBack timCallBack);
        void updateVersion(String token, String userId, OnLoadListener<UpdateDTO> onLoadListener);

        UserPersonalInfo saveUserInfo(LoginDTO loginDTO, ACache aCache, String code);
        void saveTaskConfig();
        void saveAchievConfig();
        void saveDictionary();
        void saveTaskGroup();
        void savePrivateRoomLevelConfig();
    }

    public interface View extends BaseView<LanncherActivityPresenter> {

    }
}

/*
 * Declares the profile contract as interfaces nested in an interface, which makes both implicitly
 * public and static. The presenter edits user info, sex and worth with listener callbacks, returns
 * the worth list directly and converts flowers to gold. The view shows user info and toggles a
 * share popup.
 */
package com.obsalor.app.MVP.Constracts;

import com.obsalor.app.MVP.Presenter.MinePresenter;
import com.obsalor.app.UI.Mine.Entity.FlowerToGoldDTO;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.Base.BasePresenter;
import com.obsalor.lib.Base.BaseView;
import com.obsalor.lib.Base.OnLoadListener;

import java.util.List;

public interface MineConstracts {
    interface Presenter extends BasePresenter{
        void getUserInfo();
        void changeUserInfo(UserPersonalInfo userPersonalInfo, OnLoadListener<String> listener);
        void changeUserSex(UserPersonalInfo userPersonalInfo, OnLoadListener<String> listener);
        void changeUserWorth(UserPersonalInfo userPersonalInfo, OnLoadListener<String> onLoadListener);
        List<Integer> getWorthList(UserPersonalInfo userPersonalInfo);
        void flower2Gold(String from, String token, String flowerCount, OnLoadListener<FlowerToGoldDTO> callback);
    }

    interface View extends BaseView<MinePresenter> {
    void showUserInfo(UserPersonalInfo userPersonalInfo);
    void showSharePop();
    void hideSharePop();
    }
}

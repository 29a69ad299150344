/*
 * Declares the home-page contract. The presenter loads home items, nearby users and user data,
 * searches for and requests game rooms by id or password, and syncs inviter info. The view shows
 * home items, the user's info and a red-dot flag. Loaded data comes back through OnLoadListener
 * callbacks typed to each response.
 */
package com.obsalor.app.MVP.Constracts;

import com.obsalor.app.MVP.Presenter.IndexHomePagePresenter;
import com.obsalor.app.UI.Home.Entity.HomePageItemDTO;
import com.obsalor.app.UI.Home.Entity.NearbyUsersBean;
import com.obsalor.app.UI.WolfKillRoom.GameRoomInfoRequest;
import com.obsalor.app.UI.WolfKillRoom.GameRoomInfoSearch;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.Base.BasePresenter;
import com.obsalor.lib.Base.BaseView;
import com.obsalor.lib.Base.OnLoadListener;

import java.util.ArrayList;

public class IndexHomePageConstracts {

    public interface Presenter extends BasePresenter{
        void saveUserInfo(UserPersonalInfo userPersonalInfo);
        /**
         * Takes token before userId, the reverse of the room methods below, so check the order
         * when calling.
         */
        void requestNearPeople(String token,String userId, String longitude, String latitude, String p, OnLoadListener<ArrayList<NearbyUsersBean>> listener);
        void showIndexFragMentData(ArrayList<HomePageItemDTO> dataList);
        void getIndexFragMentData(OnLoadListener<ArrayList<HomePageItemDTO>> listener);
        void searchGameRoomById(String userId, String token, String roomId, OnLoadListener<GameRoomInfoSearch> listener);
        void cleanGameRoomData();
        void postRequestRoom(String userId, String token, String roomId, String password, OnLoadListener<GameRoomInfoRequest>
                listener);
        void loadUserData();
        /**
         * Takes pwd before roomId, whereas postRequestRoom takes roomId before password.
         */
        void searchGameRoomByPWD(String userId, String token, String pwd, String roomId, OnLoadListener<GameRoomInfoSearch>
                listener);
        void syncInfo(String inviter, String userId);
    }

    public interface View extends BaseView<IndexHomePagePresenter> {
        void showHomePageData(ArrayList<HomePageItemDTO> data);

        void showUserData(UserPersonalInfo userPersonalInfo);
        void showRedDot(boolean enable);
    }
}

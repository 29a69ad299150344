/*
 * Declares the presenter and view contract for the private-room screens. The presenter side buys,
 * renews, upgrades, donates to and configures rooms and manages their fans. The view side shows
 * the list, password editing, a renewal prompt and a buy popup. Most presenter calls hand their
 * results back through an OnLoadListener typed to the response entity. The view is typed on the
 * concrete BaoJianPresenter class rather than on the Presenter interface declared beside it.
 */
package com.obsalor.app.MVP.Constracts;

import android.support.v7.app.AppCompatActivity;

import com.obsalor.app.MVP.Presenter.BaoJianPresenter;
import com.obsalor.app.UI.SpecialRoom.Entity.BuyRoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.MyPrivateRoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.QueryRoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RenewRoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RoomDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RoomDonateDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RoomFansDTO;
import com.obsalor.app.UI.SpecialRoom.Entity.RoomLevelConfigDTO;
import com.obsalor.lib.Base.BasePresenter;
import com.obsalor.lib.Base.BaseView;
import com.obsalor.lib.Base.OnLoadListener;

import java.util.List;

public class BaoJianConstracts {
    public interface Presenter extends BasePresenter{
        /**
         * Paired with unBindActivity, which takes the same activity type.
         */
        void bindActivity(AppCompatActivity activity);
        void unBindActivity(AppCompatActivity activity);
        void getMainRoomList(String userId, String token, OnLoadListener<List<MyPrivateRoomDTO>> callBack);
        /**
         * These three room calls return void and take no listener, so their outcomes do not come
         * back through a callback here. connectGameRoom takes its type as an int and its password
         * last, while the two checks take type as a String.
         */
        void checkRoomIdWithPWD(String userId, String token, String roomId, String pwd, String type);
        void connectGameRoom(String userId, String token, String roomId, int type, String pwd);
        void checkRoomId(String userId, String token, String roomId, String type);
        void resetUserLevel(int level);
        void resetUserGold(int gold);
        void resetRoomLevel(int roomLevel);
        /**
         * Amounts such as gold here, and page, month and donate below, are passed as Strings, so
         * any number formatting is left to the caller.
         */
        void buyPrivateRoom(String userId, String token, String gold, String roomName, String roomPwd, OnLoadListener<BuyRoomDTO> callBack);
        void getMyPrivateRooms(String userId, String token, String page, OnLoadListener<List<MyPrivateRoomDTO>> callBack);
        void getFansList(String userId, String token, String roomId, OnLoadListener<List<RoomFansDTO>> callBack);
        void removeFans(String userId, String token, String fansId, String roomId, OnLoadListener<String> callBack);
        void queryRoom(String userId, String token, String roomId, OnLoadListener<QueryRoomDTO> callBack);
        void modifyPwd(String userId, String token, String pwd, String roomId, OnLoadListener<String> callBack);
        void modifyNotice(String userId, String token, String notice, String roomId, OnLoadListener<String> callBack);
        void renewPrivateRoom(String userId, String token, String roomId, String month, OnLoadListener<RenewRoomDTO> callBack);
        void attendRoom(String userId, String token, String roomId, OnLoadListener<String> callBack);
        void getPrivateRoomList(String userId, String token, OnLoadListener<List<MyPrivateRoomDTO>> callBack);
        void modifyType(String userId, String token, String roomId, String type, OnLoadListener<String> callBack);
        void donateRoom(String userId, String token, String roomId, String donate, OnLoadListener<RoomDonateDTO> callBack);
        void roomLevelUp(String userId, String token, String roomId, OnLoadListener<RoomDonateDTO> callBack);


        /**
         * The only presenter method that returns its result directly: it takes the level as a
         * String and gives a RoomLevelConfigDTO with no listener.
         */
        RoomLevelConfigDTO getPrivateRoomLevelConfig(String level);
    }

    public interface View extends BaseView<BaoJianPresenter> {
        void showList(List<RoomDTO> list);
        void showEditPwd(String token, String pwd);
        void hideEditPwd();
        void showRenewalDialog(String unitGold, String time);
        void showViewToast(String info);
        void showBuyRoomPop();

        /**
         * Has the same name and int parameter as the presenter's resetRoomLevel, so a level can
         * pass straight from one to the other.
         */
        void resetRoomLevel(int roomLevel);
    }
}

/*
 * Declares the room-entry contract. The presenter stores or clears room info from a
 * RequestEnterRoom and returns a byte seat number for a user id, the same type the view's
 * getViewXY turns into coordinates. startAnim then animates between two such coordinate pairs.
 */
package com.obsalor.app.MVP.Constracts;

import android.os.Message;

import com.obsalor.app.MVP.Presenter.EnterRoomActivityPresenter;
import com.obsalor.app.Message.SocketMessages.RequestEnterRoom;
import com.obsalor.lib.Base.BasePresenter;
import com.obsalor.lib.Base.BaseView;

public class EnterRoomActivityConstracts {
    public interface View extends BaseView<EnterRoomActivityPresenter> {
        int[] getViewXY(byte seatNum);

        void startAnim(int[] fromView, int[] endView, int uid);
    }

    public interface Presenter extends BasePresenter {
        void saveRoomInfo(RequestEnterRoom requestEnterRoom);
        void clearRoomInfo();
        byte getSeatNum(Long uid);
        void reconnectMethod4Data(RequestEnterRoom requestEnterRoom);
        void senNewMessage(Message message);
    }
}

/*
 * Declares only a view contract, typed on FriendsPresenter, which receives the friends list to
 * display; no presenter interface is declared here.
 */
package com.obsalor.app.MVP.Constracts;

import com.obsalor.app.MVP.Presenter.FriendsPresenter;
import com.obsalor.app.UI.Message.Entity.FriendsDTO;
import com.obsalor.lib.Base.BaseView;

import java.util.List;

public class FriendsConstracts {
    public interface View extends BaseView<FriendsPresenter> {
        void showFriendsList(List<FriendsDTO> list);
    }
}

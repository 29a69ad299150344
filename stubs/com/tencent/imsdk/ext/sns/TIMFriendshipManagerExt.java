// Stand-in for the Tencent IM SDK (com.tencent.imsdk): nothing reaches the real service; users, conversations and messages are kept in memory in this process.
package com.tencent.imsdk.ext.sns;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

/** The friend list itself lives on the game's server; here a friend's profile is any user's profile. */
public class TIMFriendshipManagerExt {
    private static final TIMFriendshipManagerExt instance = new TIMFriendshipManagerExt();

    public static TIMFriendshipManagerExt getInstance() {
        return instance;
    }

    public void getFriendsProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> cb) {
        TIMFriendshipManager.getInstance().getUsersProfile(identifiers, cb);
    }

    public void modifySnsProfile(ModifySnsProfileParam param, TIMCallBack cb) {
        TIMFriendshipManager.getInstance().setRemark(param.identifier, param.remark, cb);
    }

    public static class ModifySnsProfileParam {
        private final String identifier;
        private String remark = "";

        public ModifySnsProfileParam(String identifier) {
            this.identifier = identifier;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}

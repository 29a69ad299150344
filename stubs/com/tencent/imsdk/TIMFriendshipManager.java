// Stand-in for the Tencent IM SDK (com.tencent.imsdk): nothing reaches the real service; users, conversations and messages are kept in memory in this process.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Each user's own nickname and face, and the remarks each user gave others. */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    private final Map<String, String> nickNames = new HashMap<>();
    private final Map<String, String> faceUrls = new HashMap<>();
    private final Map<String, String> remarks = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** Sets the logged-in user's nickname. */
    public void setNickName(String nickName, TIMCallBack cb) {
        put(nickNames, "", nickName, cb);
    }

    /** Sets the logged-in user's face URL. */
    public void setFaceUrl(String faceUrl, TIMCallBack cb) {
        put(faceUrls, "", faceUrl, cb);
    }

    /** The logged-in user's remark for identifier (what TIMFriendshipManagerExt.modifySnsProfile sets). */
    public void setRemark(String identifier, String remark, TIMCallBack cb) {
        put(remarks, "\n" + identifier, remark, cb);
    }

    /** A user's own nickname and face as the game's server sets them (the IM's server-side profile API). */
    public synchronized void setProfile(String identifier, String nickName, String faceUrl) {
        nickNames.put(identifier, nickName);
        faceUrls.put(identifier, faceUrl);
    }

    /** One profile per identifier: nickname defaults to the identifier, face and remark to "". */
    public void getUsersProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> cb) {
        List<TIMUserProfile> profiles = new ArrayList<>();
        for (String id : identifiers) {
            profiles.add(profile(id));
        }
        TIMManager.answer(cb, profiles);
    }

    synchronized TIMUserProfile knownProfile(String identifier) {
        return nickNames.containsKey(identifier) || faceUrls.containsKey(identifier) ? profile(identifier) : null;
    }

    private synchronized TIMUserProfile profile(String id) {
        String nick = nickNames.get(id);
        String face = faceUrls.get(id);
        String remark = remarks.get(TIMManager.getInstance().getLoginUser() + '\n' + id);
        return new TIMUserProfile(id, nick != null ? nick : id, face != null ? face : "", remark != null ? remark : "");
    }

    /** Stores value under the logged-in user's identifier plus suffix. */
    private void put(Map<String, String> map, String suffix, String value, TIMCallBack cb) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me.isEmpty()) {
            TIMManager.answer(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (this) {
            map.put(me + suffix, value);
        }
        TIMManager.answer(cb, 0, "");
    }
}

// Stand-in for the Tencent GCloud voice SDK (com.tencent.gcloud.voice): nothing reaches the real service; rooms, mic and speaker are state in memory, and no audio is carried.
package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * One engine per process. Calls return 0 on success or an error code; the room results reach the
 * IGCloudVoiceNotify set with SetNotify when Poll() is called, as with the real engine.
 */
public class GCloudVoiceEngine {
    private static final int GCLOUD_VOICE_SUCC = 0;
    private static final int GCLOUD_VOICE_PARAM_INVALID = 0x1002;
    private static final int GCLOUD_VOICE_NEED_SETAPPINFO = 0x1005;
    private static final int GCLOUD_VOICE_NEED_INIT = 0x1009;
    /** Joining while in a room, or mic/speaker/quit while not in one (8193, which VoiceSDKUtils checks). */
    private static final int GCLOUD_VOICE_REALTIME_STATE_ERR = 0x2001;

    private static final int GV_ON_JOINROOM_SUCC = 1;
    private static final int GV_ON_QUITROOM_SUCC = 6;

    private static final GCloudVoiceEngine instance = new GCloudVoiceEngine();

    private String appId;
    private boolean inited;
    private IGCloudVoiceNotify notify;
    /** The room asked for; joined turns true when Poll reports the join. */
    private String room;
    private boolean joined;
    private boolean micOpen;
    private boolean speakerOpen;
    private int lastMemberId;
    private final Queue<Runnable> pending = new ArrayDeque<>();

    public static GCloudVoiceEngine getInstance() {
        return instance;
    }

    public synchronized int init(Context context, Activity activity) {
        return GCLOUD_VOICE_SUCC;
    }

    public synchronized int SetAppInfo(String appId, String appKey, String openId) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(openId)) {
            return GCLOUD_VOICE_PARAM_INVALID;
        }
        this.appId = appId;
        return GCLOUD_VOICE_SUCC;
    }

    public synchronized int Init() {
        if (appId == null) {
            return GCLOUD_VOICE_NEED_SETAPPINFO;
        }
        inited = true;
        return GCLOUD_VOICE_SUCC;
    }

    /** No audio is carried, so the mode changes nothing. */
    public synchronized int SetMode(int mode) {
        if (!inited) {
            return GCLOUD_VOICE_NEED_INIT;
        }
        return GCLOUD_VOICE_SUCC;
    }

    public synchronized int SetNotify(IGCloudVoiceNotify notify) {
        this.notify = notify;
        return GCLOUD_VOICE_SUCC;
    }

    public synchronized int JoinNationalRoom(final String roomName, int role, int timeoutMs) {
        if (!inited) {
            return GCLOUD_VOICE_NEED_INIT;
        }
        if (TextUtils.isEmpty(roomName)) {
            return GCLOUD_VOICE_PARAM_INVALID;
        }
        if (room != null) {
            return GCLOUD_VOICE_REALTIME_STATE_ERR;
        }
        room = roomName;
        final int memberId = ++lastMemberId;
        pending.add(() -> {
            synchronized (this) {
                joined = roomName.equals(room);
            }
            if (notify != null) {
                notify.OnJoinRoom(GV_ON_JOINROOM_SUCC, roomName, memberId);
            }
        });
        return GCLOUD_VOICE_SUCC;
    }

    public synchronized int QuitRoom(final String roomName, int timeoutMs) {
        if (room == null || !room.equals(roomName)) {
            return GCLOUD_VOICE_REALTIME_STATE_ERR;
        }
        room = null;
        joined = micOpen = speakerOpen = false;
        pending.add(() -> {
            if (notify != null) {
                notify.OnQuitRoom(GV_ON_QUITROOM_SUCC, roomName);
            }
        });
        return GCLOUD_VOICE_SUCC;
    }

    public synchronized int OpenMic() {
        return setMic(true);
    }

    public synchronized int CloseMic() {
        return setMic(false);
    }

    public synchronized int OpenSpeaker() {
        return setSpeaker(true);
    }

    public synchronized int CloseSpeaker() {
        return setSpeaker(false);
    }

    /** The room joined (reported by Poll), or null. For tests. */
    public synchronized String getJoinedRoom() {
        return joined ? room : null;
    }

    public synchronized boolean isMicOpen() {
        return micOpen;
    }

    public synchronized boolean isSpeakerOpen() {
        return speakerOpen;
    }

    private int setMic(boolean open) {
        if (!joined) {
            return GCLOUD_VOICE_REALTIME_STATE_ERR;
        }
        micOpen = open;
        return GCLOUD_VOICE_SUCC;
    }

    private int setSpeaker(boolean open) {
        if (!joined) {
            return GCLOUD_VOICE_REALTIME_STATE_ERR;
        }
        speakerOpen = open;
        return GCLOUD_VOICE_SUCC;
    }

    /** Delivers the results that have come in since the last Poll, on the caller's thread. */
    public int Poll() {
        Runnable r;
        while ((r = next()) != null) {
            r.run();
        }
        return GCLOUD_VOICE_SUCC;
    }

    private synchronized Runnable next() {
        return pending.poll();
    }
}

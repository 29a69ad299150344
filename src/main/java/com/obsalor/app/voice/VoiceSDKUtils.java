/*
 * Connects a game room to a GCloud voice room and reports who is speaking. The constructor stores
 * the activity and room name. When an activity is given, it initialises the engine, registers the
 * Notify callbacks, starts a timer that posts poll messages to handler every 500 ms, and requests
 * a join. Notify ties results back to the game: a successful join sends this user's voice member
 * ID to the game server and records it in inSpeakRoomMap. OnMemberVoice later uses that map to
 * turn member IDs into seats on EnterRoomActivity.
 */
package com.obsalor.app.voice;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.obsalor.app.App;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.NotifyEnterSpeakRoom;
import com.obsalor.app.R;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.obsalor.lib.cache.ACache;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.tencent.gcloud.voice.IGCloudVoiceNotify;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于创建房间后 加入腾讯的云连接等各种操作
 */
public class VoiceSDKUtils {

    private static final String appID = "YOUR_GCLOUD_APP_ID";
    private static final String appKey = "YOUR_GCLOUD_APP_KEY";
    /**
     * Room name of the last successful join; exitVoiceRoom resets it to empty. Static, so it is
     * shared across instances.
     */
    public  static String save_roomName = "";
    public GCloudVoiceEngine engine;
    private String _roomName = ""; // 参数1 roomname
    /**
     * Marks a join request still waiting for its OnJoinRoom or OnQuitRoom callback; static, so it
     * is shared across instances.
     */
    public static boolean isUserWantToEnterRoom = false;
    private final ACache mACache;
    private UserPersonalInfo mUserInfoRe;
    /**
     * 游戏中所有加入到语音房间 自增的语音 成员ID
     */
    public HashMap<Long, Integer> inSpeakRoomMap = new HashMap<>();
    private AppCompatActivity activityInstance;
    /**
     * Posts the poll ticks. The room screen cancels it when it is destroyed.
     */
    public Timer pollTimer;
    /**
     * Built with the field initialisers, so it is bound to the Looper of the thread that
     * constructs this object, and every message, each poll included, runs there. what 1 polls the
     * engine, 5 joins the room and 6 leaves it; 2 to 4 only log their string payload.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String str = "API";
            switch (msg.what) {
                case 1:
                    engine.Poll();
                    break;
                case 2: {
                    String roomInfo = (String) msg.obj;
                    Log.i(str, "Get roominfo from svr , roominfo=" + roomInfo);
                    break;
                }
                case 3: {
                    String roomInfo = (String) msg.obj;
                    Log.i(str, "Get roominfo from svr, roominfo=  " + roomInfo);
                    break;
                }
                case 4: {
                    String authKey = (String) msg.obj;
                    Log.i(str, "Get AuthKey from svr, authkey=  " + authKey);
                    break;
                }
                case 5:
                    // Joins with the same arguments as requestEnterRoom but skips its
                    // pending-request check and leaves the flag unchanged.
                    VoiceSDKUtils.this.engine.JoinNationalRoom(VoiceSDKUtils.this._roomName, 1, 10000);
                    break;
                case 6:
                    VoiceSDKUtils.this.exitVoiceRoom();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void initGCloudVoiceEngine(AppCompatActivity activity) {
        // SetAppInfo with the user's uid runs before Init, and the Notify object is registered
        // before the timer posts its first poll.
        GCloudVoiceEngine localVoiceEngine = GCloudVoiceEngine.getInstance();
        localVoiceEngine.init(activity.getApplicationContext(), activity);

        this.engine = GCloudVoiceEngine.getInstance();
        this.engine.SetAppInfo(appID, appKey, App.uid+"");
        this.engine.Init();
        this.engine.SetMode(0);
        VoiceSDKUtils.Notify localNotify = new Notify();
        this.engine.SetNotify(localNotify);
        TimerTask task = new TimerTask() {
            public void run() {
                Message localMessage = new Message();
                localMessage.what = 1;
                VoiceSDKUtils.this.handler.sendMessage(localMessage);
            }
        };
        // A daemon timer posts message 1 every 500 ms after a first 500 ms delay. It runs until
        // the room screen is destroyed, so polling resumes after exitVoiceRoom clears the queue.
        pollTimer = new Timer(true);
        pollTimer.schedule(task, 500L, 500L);
        requestEnterRoom();
    }

    public void requestEnterRoom() {
        // i stays 0 while a request is pending, so a repeated call neither joins again nor exits.
        // The flag is set here and cleared in OnJoinRoom and OnQuitRoom. When JoinNationalRoom
        // returns 8193, the room is quit through exitVoiceRoom.
        int i = 0;
        if (!isUserWantToEnterRoom) {
             i = this.engine.JoinNationalRoom(this._roomName, 1, 10000);
            isUserWantToEnterRoom = true;
        }
        if (i == 8193) {
            exitVoiceRoom();
        }
    }

    public void openMicroPhone() {
        if (this.engine != null) {
            this.engine.OpenMic();
        }
    }

    public void closeMicroPhone() {
        if (this.engine != null) {
            this.engine.CloseMic();
        }
    }
    /**
     * Unlike the microphone methods, this has no null check, so the engine must already be set,
     * which the constructor does only for a non-null activity.
     */
    public int openSpeaker() {
        return this.engine.OpenSpeaker();
    }

    public void closeSpeaker() {
        int i = this.engine.CloseSpeaker();
        Log.i("closeSpeaker：" , i+"");
    }

    public void exitVoiceRoom() {
        // Does nothing before the engine exists. Removing all handler messages also drops a queued
        // join (what 5) or exit (what 6).
        if (this.engine != null) {
            closeSpeaker();
            this.engine.QuitRoom(this._roomName, 10000);
            save_roomName = "";
            handler.removeCallbacksAndMessages(null);
        }
    }


    public VoiceSDKUtils(AppCompatActivity activity, String roomName) {
        this.activityInstance = activity;
        this._roomName = roomName;
        // OnJoinRoom reads the cached user_info object through this cache.
        mACache = ACache.get(App.getInstance().getApplicationContext());
        if (this.activityInstance != null) {
            initGCloudVoiceEngine(this.activityInstance);
        }
    }

    class Notify implements IGCloudVoiceNotify
    {
        public final String tag;

        Notify() {
            tag = "VoiceSDKUtils";
        }
        @SuppressLint({"WrongConstant"})
        public void OnJoinRoom(int code, String roomname, int memberID) {
            Log.i(tag, "OnJoinRoom CallBack code=" + code + " roomname:" + roomname + " memberID:" + memberID);
            // The pending flag is cleared for every result code, so another join can be requested
            // after a failure.
            VoiceSDKUtils.isUserWantToEnterRoom = false;
            if (code == 1) {
                // On success, the user info comes from the user_info cache entry. The server is
                // notified, and inSpeakRoomMap updated, only when IndexFragment has a non-zero
                // room id and a socket.
                mUserInfoRe = (UserPersonalInfo) mACache.getAsObject("user_info");
                save_roomName = _roomName;
                engine.OpenSpeaker();
                /** 进入房间后，立即通知服务器本次的语音Id，然后即可正常通信 **/
                if (IndexFragment.roomId != 0 && IndexFragment.socketClientCreateRoom != null) {
                    NotifyEnterSpeakRoom notifyEnterSpeakRoom = (NotifyEnterSpeakRoom) MessageFactory.CreateInstance(CmdUtils.NOTIFY_ENTER_SPEAK_ROOM);
                    notifyEnterSpeakRoom.setEnterVoiceRoomData(mUserInfoRe.getUid(), mUserInfoRe.getToken(), IndexFragment.roomId, memberID);
                    IndexFragment.socketClientCreateRoom.sendMessage(notifyEnterSpeakRoom);
                    inSpeakRoomMap.put(mUserInfoRe.getUid(), memberID);
                }
                Log.i(tag, "进入成功");
            } else if (code == 2) {
                Log.i(tag, "进入超时");

                Toast.makeText(App.getInstance().getApplicationContext(), R.string.voice_enter_room_error, Toast.LENGTH_SHORT).show();

            } else if ((code == 3) || (code == 4)) {
                Log.i(tag, "进入失败");

                Toast.makeText(App.getInstance().getApplicationContext(), R.string.voice_enter_room_time_out, Toast.LENGTH_SHORT).show();
            }
        }

        public void OnStatusUpdate(int status, String roomname, int memberID)
        {
            Log.i(tag, "OnStatusUpdate CallBack code=" + status + " roomname:" + roomname + " memberID:" + memberID);
        }


        public void OnQuitRoom(int code, String roomname) {
            Log.i(tag, "OnQuitRoom CallBack code=" + code + " roomname:" + roomname);
            // For code 6, the branch logged as success, a join still marked pending is retried:
            // the flag is cleared first so requestEnterRoom passes its check and joins again. Any
            // other code just clears the flag.
            if (code == 6) {
                if (isUserWantToEnterRoom) {
                    isUserWantToEnterRoom = false;
                    requestEnterRoom();
                }
                Log.i(tag, "退出成功");
            } else {
                isUserWantToEnterRoom = false;
                Log.i(tag, "退出失败");
            }
        }

        public void OnMemberVoice(int[] members, int count) {
            // members holds count pairs of member ID and status. Example: members {7,1,9,0} with
            // count 2 gives member 7 state 1 and member 9 state 2, each applied to the seat of the
            // player whose uid maps to that ID. Status 0 gives 2 and any other status gives 1.
            // Nothing changes unless the activity is an EnterRoomActivity and the uid is in
            // mapUid.
            Log.i(tag, "OnMemberVoice CallBack count:" + count);
            for (int i = 0 ; i < count; i++) {
                int memberID = members[(i * 2)];
                int status = members[(i * 2 + 1)];
                for(Map.Entry<Long,Integer> entry : inSpeakRoomMap.entrySet()) {
                    if (entry.getValue() == memberID) {
                        if (status == 0) {
                            if (activityInstance instanceof EnterRoomActivity) {
                                EnterRoomActivity enterRoomActivity = (EnterRoomActivity) activityInstance;
                                WolfKillPlayerInfo wolfKillPlayerInfo = enterRoomActivity.mPresenter.mapUid.get(entry.getKey());
                                if (wolfKillPlayerInfo != null) {
                                    enterRoomActivity.speakStateChange(wolfKillPlayerInfo.inRoomNum, (byte) 2);
                                }
                            }
                        } else {
                            if (activityInstance instanceof EnterRoomActivity) {
                                EnterRoomActivity enterRoomActivity = (EnterRoomActivity) activityInstance;
                                WolfKillPlayerInfo wolfKillPlayerInfo = enterRoomActivity.mPresenter.mapUid.get(entry.getKey());
                                if (wolfKillPlayerInfo != null) {
                                    enterRoomActivity.speakStateChange(wolfKillPlayerInfo.inRoomNum, (byte) 1);

                                }
                            }
                        }
                        // Stops at the first uid mapped to this member ID, so each pair updates at
                        // most one seat.
                        break;
                    }
                }
            }
        }

        public void OnUploadFile(int code, String filePath, String fileID)
        {
            Log.i(tag, "OnUploadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileID);
        }


        public void OnDownloadFile(int code, String filePath, String fileID)
        {
            Log.i(tag, "OnDownloadFile CallBack code=" + code + " filePath:" + filePath + " fileID:" + fileID);
        }


        public void OnPlayRecordedFile(int code, String filePath)
        {
            Log.i(tag, "OnPlayRecordedFile CallBack code=" + code + " filePath:" + filePath);
        }

        public void OnApplyMessageKey(int code)
        {
            Log.i(tag, "OnApplyMessageKey CallBack code=" + code);
        }

        public void OnSpeechToText(int code, String fileID, String result)
        {
            Log.i(tag, "OnSpeechToText CallBack code=" + code + " fileID:" + fileID + " result:" + result);
        }

        public void OnRecording(char[] pAudioData, int nDataLength)
        {
            Log.i(tag, "OnRecording CallBack  nDataLength:" + nDataLength);
        }

        public void OnStreamSpeechToText(int code, int seq, String result)
        {
            Log.i(tag, "OnStreamSpeechToText CallBack  result:" + result);
        }
    }
}

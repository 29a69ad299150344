/*
 * Builds the enter-room request and decodes the reply into room settings, a player list and the
 * current user's own game state. setReqEnteroom sets the uid, token and room id, which Serialize
 * writes as a long, a string and an int. Deserialize reads a result byte, the room fields, one
 * record per player, the current step and day, and the known identities. Last comes a tail whose
 * layout is chosen by identity bytes from the current user's player record, so that record must be
 * read first.
 */
package com.obsalor.app.Message.SocketMessages;

import android.util.Log;

import com.obsalor.app.App;
import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*进房间返回包1004*/
public class RequestEnterRoom extends IMessage implements Serializable {
    public Long reqGamerUid;
    public String reqToken;
    /**
     * Static, so all instances share one room id, and each setReqEnteroom call replaces it for
     * every instance.
     */
    public static int reqRoomId;
    public byte isError;
    public int voiceUserId;

    /*房间类型  1:普通  2:私密*/
    public byte roomType;
    /*房管Uid*/
    public long roomMaster;

    /*私密房Uid*/
    public long privateRoomMaster;
    /*游戏种类  0:狼人杀  1:盗贼模式   2：我是疑犯   3：血腥之夜*/
    public byte gameType;
    /*游戏模式  大局/小局  0:大局   1:小局*/
    public byte gemeMode;
    /*房间是否成为粉丝  0:不是  1:是*/
    public byte isThisRoomFans;

    /**
     * These fields are copied from the player record whose uid equals App.uid. If no record
     * matches they stay 0, the tail falls to the last branch, and since otherIdentity is not 12,
     * nothing more is read.
     */
    public byte mainIdentity;
    public byte otherIdentity;
    public byte lifeState;//0(死)   1(生)
    public byte isPolice;//0(不是) 1(是)
    public byte isOnLine;//是否在线  1(在线)  0(不在线)
    public byte policeState;//非警察

    /*狼人杀玩家集合*/
    public List<WolfKillPlayerInfo> wolfKillList = new ArrayList<WolfKillPlayerInfo>();

    public byte currentStep;//当前阶段
    public int currentDay;//当前时间
    public HashMap<Long,Byte> identifyList = new HashMap<>();
    public HashMap<Long,Byte> checkedPeoples = new HashMap<>();
    public byte hasUseKillDrug;//女巫杀人药 0是没用过 1是使用过
    public byte hasUseSaveDrug;//女巫救人药 0是没用过 1是使用过
    public byte myLoverIdentify;
    public long myLoverUid;
    public long loverUid1,loverUid2;
    public long savedUid;//被防奶的人
    public void setReqEnteroom(Long uid,String reqToken,int roomId){
        this.reqGamerUid=uid;
        this.reqToken=reqToken;
        RequestEnterRoom.reqRoomId=roomId;
    }

    @Override
    protected void Init() {
        SetCMD(CmdUtils.ENTER_ROOM);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {
        SerializeHelper.WriteLong(buf, reqGamerUid);
        SerializeHelper.WriteString(buf,reqToken);
        SerializeHelper.WriteInteger(buf,reqRoomId);
    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        // A value of 0 means failure: an int error code follows and is only logged. Nothing else
        // is read, so the room fields keep their defaults. Any nonzero value is treated as
        // success.
        this.isError = DeserializeHelper.ReadByte(buf);
        if(this.isError==0){
            int errorCode=DeserializeHelper.ReadInt(buf);
            Log.i("RequestEnterRoom","请求失败  :  "+errorCode);
        }else {
            this.roomType=DeserializeHelper.ReadByte(buf);
            this.roomMaster=DeserializeHelper.ReadLong(buf);
            this.gameType=DeserializeHelper.ReadByte(buf);
            this.gemeMode=DeserializeHelper.ReadByte(buf);
            // Only room type 2 carries the private-owner long and the fan byte. For other types
            // they are absent, and reading them would shift every later field.
            if(this.roomType==2){
                this.privateRoomMaster=DeserializeHelper.ReadLong(buf);
                this.isThisRoomFans=DeserializeHelper.ReadByte(buf);
            }


            // The count and the index are shorts, so at most 32767 records are read, and a zero or
            // negative count reads none. Records are appended to wolfKillList, which is not
            // cleared first.
            short playAryLength=DeserializeHelper.ReadShort(buf);
            for(short k=0;k<playAryLength;k++ ){
                WolfKillPlayerInfo item = new WolfKillPlayerInfo();
                long uid=DeserializeHelper.ReadLong(buf);
                item.uid=uid;
                //语音用户ID
                int voiceUserId= DeserializeHelper.ReadInt(buf);
                item.voiceUserId=voiceUserId;
                short imgStrLength= DeserializeHelper.ReadShort(buf);
                String img=DeserializeHelper.ReadString(buf, imgStrLength);
                item.image=img;

                //昵称
                short nameStrLength= DeserializeHelper.ReadShort(buf);
                String nickName=DeserializeHelper.ReadString(buf, nameStrLength);
                item.nickName=nickName;

                byte isReadyCode=DeserializeHelper.ReadByte(buf);
                item.isReadyCode=isReadyCode;

                // 0:下线  1:在线
                byte isOnline=DeserializeHelper.ReadByte(buf);
                item.isOnLine=isOnline;

                //玩家房间号
                byte roomNum=DeserializeHelper.ReadByte(buf);
                item.inRoomNum=roomNum;

                //狼人杀身份
                byte mainIdentify=DeserializeHelper.ReadByte(buf);
                item.mainIdentity=mainIdentify;

                //附属身份
                byte otherIdentify=DeserializeHelper.ReadByte(buf);
                item.otherIdentity=otherIdentify;

                //0(死)   1(生)
                byte lifeState=DeserializeHelper.ReadByte(buf);
                item.lifeState=lifeState;

                //0(不是) 1(是)
                byte isPolice=DeserializeHelper.ReadByte(buf);
                item.isPolice=isPolice;

                //警徽状态   0:未竞选警长   1:已经退出警长   2:正在竞选警长
                byte policeState=DeserializeHelper.ReadByte(buf);
                item.policeState=policeState;

                wolfKillList.add(item);
                // Matching App.uid picks out the current user. For example, if App.uid is 42 and
                // the third record has uid 42, that record's identity bytes decide which tail is
                // read below.
                if (uid==App.uid){
                    this.mainIdentity=mainIdentify;
                    this.otherIdentity=otherIdentify;
                    this.voiceUserId=voiceUserId;
                    this.lifeState=lifeState;
                    this.isPolice=isPolice;
                    this.policeState=policeState;
                    this.isOnLine=isOnline;
                }

            }

            this.currentStep=DeserializeHelper.ReadByte(buf);
            this.currentDay=DeserializeHelper.ReadInt(buf);
            // Count-prefixed pairs of a long uid and a byte identity. A repeated uid keeps the
            // last byte read, since put overwrites.
            Short knowIdertifyArrLength= DeserializeHelper.ReadShort(buf);
            this.identifyList=new HashMap<Long,Byte>();
            for(short k=0;k<knowIdertifyArrLength;k++) {
                long uid=DeserializeHelper.ReadLong(buf);
                byte identify=DeserializeHelper.ReadByte(buf);
                this.identifyList.put(uid,identify);
            }
            // The tail follows mainIdentity, or otherIdentity when mainIdentity is 10. For
            // example, mainIdentity 10 with otherIdentity 3 reads the same checked list as
            // mainIdentity 3. Branches are tested in the order 3, 5, 7, 8, and only the first
            // match reads.
            if(this.mainIdentity==3||(this.mainIdentity==10&&this.otherIdentity==3)){
                Short checkedPeopleLength= DeserializeHelper.ReadShort(buf);
                this.checkedPeoples=new HashMap<Long,Byte>();
                for(short k=0;k<checkedPeopleLength;k++) {
                    long uid=DeserializeHelper.ReadLong(buf);
                    byte identify=DeserializeHelper.ReadByte(buf);
                    this.checkedPeoples.put(uid,identify);
                }
            }else if(this.mainIdentity==5||(this.mainIdentity==10&&this.otherIdentity==5)) {
                this.hasUseKillDrug=DeserializeHelper.ReadByte(buf);
                this.hasUseSaveDrug=DeserializeHelper.ReadByte(buf);
            }else if(this.mainIdentity==7||(this.mainIdentity==10&&this.otherIdentity==7)) {
                this.loverUid1=DeserializeHelper.ReadLong(buf);
                this.loverUid2=DeserializeHelper.ReadLong(buf);
            }else if(this.mainIdentity==8||(this.mainIdentity==10&&this.otherIdentity==8)) {
                this.savedUid=DeserializeHelper.ReadLong(buf);
            }else{
                if(this.otherIdentity==12){
                    this.myLoverUid=DeserializeHelper.ReadLong(buf);
                    this.myLoverIdentify=DeserializeHelper.ReadByte(buf);
                }
            }
        }



    }
}

/*
 * Wraps an IM custom message whose payload is a UTF-8 JSON object. The receiving constructor
 * parses the first custom element, and the sending constructor builds the JSON from a Type and a
 * value inside a new TIMMessage. getSummary then picks a label from whichever known key is
 * present.
 */
package com.obsalor.app.UI.Message.Entity;

import android.util.Log;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 自定义消息，内容是 UTF-8 的 JSON：
 * {"Number":n} 送花，{"roomId":..,"gameType":..} 游戏邀请，{"msg":..} 法官/系统通知（送花通知另带 "flower"），
 * {"rankFlower":n} 鲜花榜名次，{"rankPlute":n} 臭蛋榜名次。
 */
public class CustomMessage extends BaseMessage {
    private static final String TAG = "CustomMessage";

    public enum Type {
        /**
         * 送花：数据为鲜花数
         */
        TYPING
    }

    private JSONObject data;

    public CustomMessage(TIMMessage message) {
        this.message = message;
        // Only the first Custom element is read, and the loop breaks after it whether parsing
        // succeeded or failed.
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Custom) {
                try {
                    data = new JSONObject(new String(((TIMCustomElem) elem).getData(), StandardCharsets.UTF_8));
                } catch (JSONException e) {
                    Log.e(TAG, "parse custom message failed", e);
                }
                break;
            }
        }
        // An empty object stands in when there is no custom element or the JSON is invalid, so
        // data is never null. getSummary then returns the empty string that optString gives for a
        // missing "msg".
        if (data == null) data = new JSONObject();
    }

    public CustomMessage(Type type, Integer value) {
        // Only TYPING is handled, and it writes the value under "Number", which getSummary reads
        // as a flower count.
        data = new JSONObject();
        try {
            switch (type) {
                case TYPING:
                    data.put("Number", value);
                    break;
            }
        } catch (JSONException e) {
            Log.e(TAG, "build custom message failed", e);
        }
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.toString().getBytes(StandardCharsets.UTF_8));
        message.addElement(elem);
    }

    @Override
    public String getSummary() {
        // The keys are tested in this order, so a payload carrying both roomId and Number reads as
        // a game invite.
        if (data.has("roomId")) {
            return "[游戏邀请]";
        } else if (data.has("Number")) {
            return "[鲜花]x" + data.optInt("Number");
        } else if (data.has("rankFlower")) {
            return String.format(App.getInstance().getString(R.string.rank_flower), data.optInt("rankFlower"));
        } else if (data.has("rankPlute")) {
            return String.format(App.getInstance().getString(R.string.rank_plute), data.optInt("rankPlute"));
        }
        return data.optString("msg");
    }
}

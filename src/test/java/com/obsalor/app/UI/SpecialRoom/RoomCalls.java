package com.obsalor.app.UI.SpecialRoom;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obsalor.app.App;
import com.obsalor.app.StandIn;
import com.obsalor.app.util.ExcelUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;

import standin.User;

/**
 * What a test of the private rooms needs around the screens: other users' requests sent straight
 * to the stand-in on 127.0.0.1, and the tables the launcher loads at start.
 */
public final class RoomCalls {
    private RoomCalls() {
    }

    /** As LanncherActivityPresenter does at start: the dictionary and the room levels. */
    static void loadTables() {
        ExcelUtil excel = ExcelUtil.getInstance(App.getInstance());
        App.addMapObj("dictionaryKey", excel.getDictionary());
        App.addMapObj("privateRoomLevelConfig", excel.getRoolLevelConfig());
    }

    /** Posts Web_QuanEr/{path} as that user; returns the answer's envelope. */
    public static JsonObject post(User user, String path, String... pairs) {
        try {
            StringBuilder form = new StringBuilder("uid=" + user.uid + "&token=" + user.token);
            for (int i = 0; i < pairs.length; i += 2) {
                form.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            }
            URL url = new URL("http://127.0.0.1:" + StandIn.server().port() + "/Web_QuanEr/" + path);
            HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            return new JsonParser().parse(body.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Another user of the stand-in, not logged in here. */
    static User user(String nickname) {
        User user = StandIn.server().newUser(nickname);
        user.token = "token-" + user.uid;
        return user;
    }

    /** A month's room bought by that user, its price given to the user first: its number. */
    static int buy(User user, int gameType, String notice) {
        user.gold += 4280;
        return post(user, "privateRoom/buy", "gameType", String.valueOf(gameType), "timeType", "1", "notice", notice)
                .getAsJsonObject("data").get("rID").getAsInt();
    }
}

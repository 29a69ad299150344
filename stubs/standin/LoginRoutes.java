// Stand-in for the game's server: version check, verify codes and login (plain, in memory).
package standin;

import java.util.Map;
import java.util.UUID;

final class LoginRoutes {
    /** The error the client's dictionary gives for a wrong or missing verify code. */
    static final int WRONG_CODE = 3;
    /** No newer version: the client goes on to login (it treats 212 as "nothing to update"). */
    static final int NO_UPDATE = 212;

    private LoginRoutes() {
    }

    static void register(GameServer server) {
        server.route("Web_QuanEr/versionUpdate", form -> {
            if (server.newestVersion.isEmpty()) {
                throw new GameServer.Fail(NO_UPDATE);
            }
            return server.newestVersion;
        });
        server.route("Web_QuanEr/verify", form -> {
            String phone = form.get("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new GameServer.Fail(WRONG_CODE);
            }
            // The code is what an SMS would carry; a test reads it from verifyCodes.
            server.verifyCodes.put(phone, String.valueOf(100000 + (phone.hashCode() & 0x7fffffff) % 900000));
            return null;
        });
        server.route("Web_QuanEr/login", form -> login(server, form));
        // The outside sign-in APIs that login asks for the user's name, picture and sex.
        server.rawRoute("/sns/userinfo", form -> profile("nickname", "headimgurl", form.get("openid")));
        server.rawRoute("/2/users/show.json", form -> profile("name", "avatar_hd", form.get("uid")));
        // The update package that ForcedUpdateDialog downloads: bytes naming the newest version, not a
        // package signed as this app, so the client's package check refuses it.
        server.rawRoute("/app/app_update.apk", form ->
                ("stand-in update package " + server.newestVersion.get("ID")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static Object login(GameServer server, Map<String, String> form) {
        String type = form.get("type");
        User user = null;
        if ("5".equals(type)) {
            String phone = form.get("phone");
            String code = server.verifyCodes.get(phone == null ? "" : phone);
            if ("0".equals(form.get("auto")) && (code == null || !code.equals(form.get("code")))) {
                throw new GameServer.Fail(WRONG_CODE);
            }
            for (User u : server.users.values()) {
                if (phone.equals(u.phone)) {
                    user = u;
                }
            }
            if (user == null) {
                String nickname = form.get("nickname");
                user = server.newUser(nickname == null || nickname.isEmpty() ? "玩家" + phone.substring(7) : nickname);
                user.phone = phone;
            }
        } else {
            String unionId = form.get("unionId");
            if (unionId == null || unionId.isEmpty()) {
                throw new GameServer.Fail(1);
            }
            for (User u : server.users.values()) {
                if (unionId.equals(u.unionId)) {
                    user = u;
                }
            }
            if (user == null) {
                if ("1".equals(form.get("auto"))) {
                    throw new GameServer.Fail(1);
                }
                user = server.newUser(form.get("nickname"));
                user.unionId = unionId;
                user.image = form.get("image") == null ? "" : form.get("image");
                user.sex = "女".equals(form.get("sex")) ? 0 : 1;
            }
        }
        // An automatic login keeps the session's token: the home tab syncs with the one it cached.
        if (user.token == null || !"1".equals(form.get("auto"))) {
            user.token = UUID.randomUUID().toString();
        }
        user.cloudSign = "sig-" + user.uid;
        server.toIm(user);
        return user;
    }

    private static Object profile(String nameKey, String imageKey, String id) {
        Map<String, Object> map = new java.util.LinkedHashMap<>();
        map.put(nameKey, "用户" + (id == null ? "" : id.substring(Math.max(0, id.length() - 4))));
        map.put(imageKey, "");
        map.put("sex", "1");
        map.put("gender", "m");
        return map;
    }
}

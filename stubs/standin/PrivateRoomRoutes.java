// Stand-in for the game's server: private rooms (包间) as it keeps them in memory: owner, fans,
// notice, password, game type, level, treasury (bank) and expiry, bought and renewed with gold.
// Each room is opened on the room socket (RoomServer) under the same number, so room/find reaches
// it; find() hands RoomRoutes what only this file knows (expiry, fans).
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class PrivateRoomRoutes {
    /** Gold and days of a month (timeType / type 1) and of half a year (2). */
    static final int[] PRICE = {0, 4280, 20800};
    static final int[] DAYS = {0, 30, 182};
    static final int MAX_LEVEL = 10;
    /** The dictionary's codes. */
    static final int FAILED = 0;
    static final int ROOM_MISSING = 44;
    static final int NO_GOLD = 126;
    static final int LEVEL_UNDER_3 = 139;
    static final int LEVEL_UNDER_10 = 141;
    static final int EXPIRED = 148;
    static final int SMALL_TREASURY = 151;
    static final int FANS_FULL = 152;
    static final int PASSWORD_NEEDED = 153;
    static final int WRONG_PASSWORD = 154;

    private static final Map<GameServer, PrivateRoomRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    /** One private room. */
    static final class PrivateRoom {
        final int rID;
        final long master;
        String notice;
        /** Empty: anyone may come in; else up to 6 digits. */
        String password = "";
        int type;
        int level = 1;
        int bank;
        long expires;
        /** Fans' uids in the order they followed. */
        final Set<Long> fans = Collections.synchronizedSet(new LinkedHashSet<>());

        PrivateRoom(int rID, long master, int type, String notice, long expires) {
            this.rID = rID;
            this.master = master;
            this.type = type;
            this.notice = notice;
            this.expires = expires;
        }

        boolean expired() {
            return System.currentTimeMillis() >= expires;
        }

        boolean isFan(long uid) {
            return fans.contains(uid);
        }

        /** What room/find answers this user: 0 = may come in, else the dictionary's code. */
        int enterError(User user, String password) {
            if (expired()) {
                return EXPIRED;
            }
            if (type == 2 && user.level < 3) {
                return LEVEL_UNDER_3;
            }
            if (type == 3 && user.level < 10) {
                return LEVEL_UNDER_10;
            }
            if (!this.password.isEmpty() && user.uid != master) {
                if (password == null || password.isEmpty()) {
                    return PASSWORD_NEEDED;
                }
                if (!this.password.equals(password)) {
                    return WRONG_PASSWORD;
                }
            }
            return 0;
        }
    }

    private final Map<Integer, PrivateRoom> rooms = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Level -> {gold the treasury pays to go up, fans allowed}, from the client's room_level table. */
    private final Map<Integer, int[]> levels = new HashMap<>();
    private int nextId = 900001;

    private PrivateRoomRoutes() {
        for (String[] row : RankTaskSignRoutes.table("room_level.csv", 3)) {
            levels.put(Integer.parseInt(row[0]), new int[]{Integer.parseInt(row[1]), Integer.parseInt(row[2])});
        }
    }

    /** The private room with that number, or null (for room/find and the room socket). */
    static PrivateRoom find(GameServer server, int rID) {
        PrivateRoomRoutes state = BY_SERVER.get(server);
        return state == null ? null : state.rooms.get(rID);
    }

    /** Ends the room's property rights now: what a test uses in place of waiting out its time. */
    public static void expire(GameServer server, int rID) {
        PrivateRoomRoutes state = BY_SERVER.get(server);
        synchronized (state) {
            state.rooms.get(rID).expires = System.currentTimeMillis() - 1;
        }
    }

    static void register(GameServer server) {
        PrivateRoomRoutes state = new PrivateRoomRoutes();
        BY_SERVER.put(server, state);
        on(server, state, "buy", form -> state.buy(server, server.user(form), form));
        on(server, state, "query", form -> state.query(server, server.user(form), state.room(form)));
        on(server, state, "mine", form -> {
            server.user(form);
            long who = GameServer.parseLong(form.get("fUID"));
            List<Object> list = new ArrayList<>();
            for (PrivateRoom r : state.rooms.values()) {
                if (r.master == who) {
                    list.add(state.item(server, r));
                }
            }
            for (PrivateRoom r : state.rooms.values()) {
                if (r.master != who && r.fans.contains(who)) {
                    list.add(state.item(server, r));
                }
            }
            return list;
        });
        // Hot rooms: the rooms not expired, most fans first, then the higher level.
        on(server, state, "list", form -> {
            server.user(form);
            List<PrivateRoom> hot = new ArrayList<>();
            for (PrivateRoom r : state.rooms.values()) {
                if (!r.expired()) {
                    hot.add(r);
                }
            }
            hot.sort((a, b) -> a.fans.size() != b.fans.size() ? b.fans.size() - a.fans.size()
                    : a.level != b.level ? b.level - a.level : a.rID - b.rID);
            List<Object> list = new ArrayList<>();
            for (PrivateRoom r : hot.subList(0, Math.min(30, hot.size()))) {
                list.add(state.item(server, r));
            }
            return list;
        });
        on(server, state, "renew", form -> {
            User user = server.user(form);
            PrivateRoom r = state.room(form);
            int time = (int) GameServer.parseLong(form.get("type"));
            if (time != 1 && time != 2) {
                throw new GameServer.Fail(FAILED);
            }
            if (user.gold < PRICE[time]) {
                throw new GameServer.Fail(NO_GOLD);
            }
            user.gold -= PRICE[time];
            r.expires = Math.max(r.expires, System.currentTimeMillis()) + DAYS[time] * 86400000L;
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("expiredTime", time(r.expires));
            map.put("gold", user.gold);
            return map;
        });
        on(server, state, "upgrade", form -> {
            User user = server.user(form);
            PrivateRoom r = state.owned(user, form);
            int[] config = state.levels.get(r.level);
            if (r.level >= MAX_LEVEL || config == null) {
                throw new GameServer.Fail(FAILED);
            }
            if (r.bank < config[0]) {
                throw new GameServer.Fail(SMALL_TREASURY);
            }
            r.bank -= config[0];
            r.level++;
            return donated(r.bank, r.level, user.gold);
        });
        on(server, state, "donate", form -> {
            User user = server.user(form);
            PrivateRoom r = state.room(form);
            long gold = GameServer.parseLong(form.get("gold"));
            if (gold <= 0) {
                throw new GameServer.Fail(FAILED);
            }
            if (gold > user.gold) {
                throw new GameServer.Fail(NO_GOLD);
            }
            user.gold -= (int) gold;
            r.bank += (int) gold;
            // The client writes this level into the donor's own cached level, so it is the donor's.
            return donated(r.bank, user.level, user.gold);
        });
        on(server, state, "modifyNotice", form -> {
            PrivateRoom r = state.owned(server.user(form), form);
            String notice = text(form.get("notice"));
            if (notice.length() > 20) {
                throw new GameServer.Fail(FAILED);
            }
            r.notice = notice;
            return null;
        });
        on(server, state, "modifyPassword", form -> {
            PrivateRoom r = state.owned(server.user(form), form);
            String password = text(form.get("password")).trim();
            if (!password.isEmpty() && !password.matches("\\d{1,6}")) {
                throw new GameServer.Fail(FAILED);
            }
            r.password = password;
            Room room = socketRoom(server, r);
            if (room != null) {
                room.password = password;
            }
            return null;
        });
        on(server, state, "modifyType", form -> {
            User user = server.user(form);
            PrivateRoom r = state.owned(user, form);
            int type = (int) GameServer.parseLong(form.get("type"));
            if (type < 1 || type > 3) {
                throw new GameServer.Fail(FAILED);
            }
            checkLevel(user, type);
            RoomServer rs = RoomServer.of(server);
            Room room = socketRoom(server, r);
            if (room != null && room.gameType != type) {
                // The socket room's game type is fixed: an empty room is opened anew under its number.
                if (!room.players.isEmpty()) {
                    throw new GameServer.Fail(FAILED);
                }
                Room fresh = new Room(rs, r.rID, type, r.master);
                fresh.password = r.password;
                rs.rooms.put(r.rID, fresh);
            }
            r.type = type;
            return null;
        });
        // Follow / unfollow: each call flips it, as the client's switch does.
        on(server, state, "attend", form -> {
            User user = server.user(form);
            PrivateRoom r = state.room(form);
            if (!r.fans.remove(user.uid)) {
                int[] config = state.levels.get(r.level);
                if (config != null && r.fans.size() >= config[1]) {
                    throw new GameServer.Fail(FANS_FULL);
                }
                r.fans.add(user.uid);
            }
            return null;
        });
        on(server, state, "fansList", form -> {
            server.user(form);
            List<Object> list = new ArrayList<>();
            for (long uid : state.room(form).fans) {
                User fan = server.users.get(uid);
                if (fan != null) {
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put("uid", fan.uid);
                    map.put("nickname", fan.nickname);
                    map.put("image", fan.image);
                    list.add(map);
                }
            }
            return list;
        });
        on(server, state, "remove", form -> {
            PrivateRoom r = state.owned(server.user(form), form);
            if (!r.fans.remove(GameServer.parseLong(form.get("fUID")))) {
                throw new GameServer.Fail(FAILED);
            }
            return null;
        });
    }

    /** Registers Web_QuanEr/privateRoom/{name}, one request at a time against the rooms. */
    private static void on(GameServer server, PrivateRoomRoutes state, String name, GameServer.Route route) {
        server.route("Web_QuanEr/privateRoom/" + name, form -> {
            synchronized (state) {
                return route.answer(form);
            }
        });
    }

    private Object buy(GameServer server, User user, Map<String, String> form) {
        int type = (int) GameServer.parseLong(form.get("gameType"));
        int time = (int) GameServer.parseLong(form.get("timeType"));
        String notice = text(form.get("notice"));
        if (type < 1 || type > 3 || (time != 1 && time != 2) || notice.length() > 20) {
            throw new GameServer.Fail(FAILED);
        }
        checkLevel(user, type);
        if (user.gold < PRICE[time]) {
            throw new GameServer.Fail(NO_GOLD);
        }
        user.gold -= PRICE[time];
        RoomServer rs = RoomServer.of(server);
        int id = rs != null ? rs.openRoom(type, user.uid).id : nextId++;
        rooms.put(id, new PrivateRoom(id, user.uid, type, notice, System.currentTimeMillis() + DAYS[time] * 86400000L));
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("rID", id);
        map.put("master", user.uid);
        map.put("gold", user.gold);
        return map;
    }

    private Object query(GameServer server, User user, PrivateRoom r) {
        User owner = server.users.get(r.master);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("rID", r.rID);
        map.put("image", owner == null ? "" : owner.image);
        map.put("nickname", owner == null ? "" : owner.nickname);
        map.put("notice", r.notice);
        map.put("level", r.level);
        map.put("fans", String.valueOf(r.fans.size()));
        // Only the owner sees the password itself; others only learn that there is one.
        map.put("password", r.password.isEmpty() || user.uid == r.master ? r.password : "******");
        map.put("type", String.valueOf(r.type));
        map.put("expiredTime", time(r.expires));
        map.put("bank", r.bank);
        return map;
    }

    /** A room of the room lists; state 1 closed, 2 in game, 3 players waiting, 4 idle, 5 expired. */
    private Map<String, Object> item(GameServer server, PrivateRoom r) {
        User owner = server.users.get(r.master);
        Room room = socketRoom(server, r);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("rID", r.rID);
        map.put("master", r.master);
        map.put("image", owner == null ? "" : owner.image);
        map.put("level", r.level);
        map.put("notice", r.notice);
        map.put("type", String.valueOf(r.type));
        map.put("state", r.expired() ? 5 : room == null ? 1 : room.started ? 2 : room.players.isEmpty() ? 4 : 3);
        return map;
    }

    private PrivateRoom room(Map<String, String> form) {
        PrivateRoom r = rooms.get((int) GameServer.parseLong(form.get("rID")));
        if (r == null) {
            throw new GameServer.Fail(ROOM_MISSING);
        }
        return r;
    }

    private PrivateRoom owned(User user, Map<String, String> form) {
        PrivateRoom r = room(form);
        if (r.master != user.uid) {
            throw new GameServer.Fail(FAILED);
        }
        return r;
    }

    private static Room socketRoom(GameServer server, PrivateRoom r) {
        RoomServer rs = RoomServer.of(server);
        return rs == null ? null : rs.rooms.get(r.rID);
    }

    private static void checkLevel(User user, int type) {
        if (type == 2 && user.level < 3) {
            throw new GameServer.Fail(LEVEL_UNDER_3);
        }
        if (type == 3 && user.level < 10) {
            throw new GameServer.Fail(LEVEL_UNDER_10);
        }
    }

    private static Map<String, Object> donated(int bank, int level, int gold) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("bank", bank);
        map.put("level", level);
        map.put("gold", gold);
        return map;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}

// Stand-in for the game's server: friends (list, add, delete, search, remarks), users' home pages,
// flowers, game invitations and players' game records (plain, in memory).
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class FriendRoutes {
    /** The user named does not exist. */
    static final int NO_SUCH_USER = 8;
    /** The two users are friends already. */
    static final int ALREADY_FRIENDS = 9;
    /** The asker names himself where another user is needed. */
    static final int SELF = 10;
    /** The user named is not the asker's friend. */
    static final int NOT_FRIENDS = 11;
    /** Rows of one page of the friend list (the list loads 20 more at a time). */
    static final int PAGE = 20;
    /** Sides of a game record. */
    public static final int WOLF = 0;
    public static final int GOD = 1;
    public static final int CIVILIAN = 2;

    private static final Map<GameServer, FriendRoutes> STATE = Collections.synchronizedMap(new WeakHashMap<>());

    /** uid -> (friend's uid -> the remark the user gave that friend, "" for none), in adding order. */
    private final Map<Long, Map<Long, String>> friends = new ConcurrentHashMap<>();
    /** receiver's uid -> invitations not yet fetched. */
    private final Map<Long, List<Map<String, Object>>> invitations = new ConcurrentHashMap<>();
    /** uid -> {games, wins, escapes} for each side (wolf, god, civilian). */
    private final Map<Long, int[][]> records = new ConcurrentHashMap<>();

    private FriendRoutes() {
    }

    static void register(GameServer server) {
        FriendRoutes state = new FriendRoutes();
        STATE.put(server, state);
        server.route("Web_QuanEr/TXFriend/list", form -> state.list(server.user(form), GameServer.parseLong(form.get("startIndex")), server));
        server.route("Web_QuanEr/TXFriend/check", form -> (byte) (state.friendsOf(server.user(form).uid).containsKey(fuid(form)) ? 1 : 0));
        server.route("Web_QuanEr/TXFriend/query", form -> {
            User me = server.user(form);
            String key = form.get("fUID") == null ? "" : form.get("fUID").trim();
            User found = server.users.get(fuid(form));
            for (User u : server.users.values()) {
                if (found == null && !key.isEmpty() && key.equals(u.nickname)) {
                    found = u;
                }
            }
            if (found == null) {
                throw new GameServer.Fail(NO_SUCH_USER);
            }
            Map<String, Object> data = state.card(me, found);
            data.put("fUID", "F" + found.uid);
            return data;
        });
        server.route("Web_QuanEr/TXFriend/add", form -> {
            User me = server.user(form);
            User other = state.other(server, me, form.get("fUID"));
            synchronized (state) {
                if (state.friendsOf(me.uid).containsKey(other.uid)) {
                    throw new GameServer.Fail(ALREADY_FRIENDS);
                }
                String remark = form.get("remark");
                state.friendsOf(me.uid).put(other.uid, remark == null ? "" : remark.trim());
                state.friendsOf(other.uid).putIfAbsent(me.uid, "");
            }
            return 1;
        });
        server.route("Web_QuanEr/TXFriend/delete", form -> {
            User me = server.user(form);
            long other = fuid(form);
            synchronized (state) {
                state.friendsOf(me.uid).remove(other);
                state.friendsOf(other).remove(me.uid);
            }
            return null;
        });
        server.route("Web_QuanEr/TXFriend/modifyRemark", form -> {
            User me = server.user(form);
            String remark = form.get("remark");
            synchronized (state) {
                Map<Long, String> mine = state.friendsOf(me.uid);
                if (!mine.containsKey(fuid(form))) {
                    throw new GameServer.Fail(NOT_FRIENDS);
                }
                mine.put(fuid(form), remark == null ? "" : remark.trim());
            }
            return null;
        });
        server.route("Web_QuanEr/user/homepage", form -> {
            User me = server.user(form);
            User who = form.get("fUID") == null ? me : server.users.get(fuid(form));
            if (who == null) {
                throw new GameServer.Fail(NO_SUCH_USER);
            }
            Map<String, Object> data = state.card(me, who);
            data.put("worth", who.worth);
            data.put("flower", who.flower);
            data.put("room", who.room);
            data.put("remark", state.friendsOf(me.uid).getOrDefault(who.uid, ""));
            data.put("medals", RankTaskSignRoutes.medals(server, who.uid));
            data.put("picture", CircleRoutes.pictures(server, who.uid));
            return data;
        });
        server.route("Web_QuanEr/send/flower", form -> {
            User me = server.user(form);
            User other = state.other(server, me, form.get("fuid"));
            int flower = (int) GameServer.parseLong(form.get("flower"));
            if (flower <= 0) {
                throw new GameServer.Fail(0);
            }
            synchronized (server) {
                if (me.gold < flower) {
                    throw new GameServer.Fail(MineRoutes.NO_GOLD);
                }
                me.gold -= flower;
                other.flower += flower;
                return me.gold;
            }
        });
        server.route("Web_QuanEr/invitation/send", form -> {
            User me = server.user(form);
            User other = state.other(server, me, form.get("fUID"));
            long room = GameServer.parseLong(form.get("roomId"));
            long gameType = GameServer.parseLong(form.get("gameType"));
            if (room <= 0 || gameType < 0) {
                throw new GameServer.Fail(0);
            }
            Map<String, Object> invitation = new LinkedHashMap<>();
            invitation.put("gameType", gameType);
            invitation.put("inviter", me.uid);
            invitation.put("roomId", room);
            invitation.put("sendTime", System.currentTimeMillis());
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("image", me.image);
            msg.put("invitation", invitation);
            msg.put("nickname", me.nickname);
            msg.put("sex", me.sex);
            state.invitations.computeIfAbsent(other.uid, k -> Collections.synchronizedList(new ArrayList<>())).add(msg);
            return null;
        });
        // The message screen's poll: hands over (and forgets) the invitations sent to the asker.
        server.route("Web_QuanEr/friend/receive", form -> {
            User me = server.user(form);
            List<Map<String, Object>> mine = state.invitations.remove(me.uid);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("friendMessages", new ArrayList<>());
            data.put("invitationMsgs", mine == null ? new ArrayList<>() : new ArrayList<>(mine));
            data.put("systemMsgs", new ArrayList<>());
            return data;
        });
        server.route("Web_QuanEr/user/querywolf", form -> {
            server.user(form);
            User who = server.users.get(GameServer.parseLong(form.get("luid")));
            if (who == null) {
                throw new GameServer.Fail(NO_SUCH_USER);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("image", who.image);
            data.put("nickname", who.nickname);
            data.put("level", who.level);
            data.put("sex", who.sex);
            data.put("record", state.record(who.uid));
            return data;
        });
    }

    /** Whether b is on a's friend list. */
    public static boolean isFriend(GameServer server, long a, long b) {
        FriendRoutes state = STATE.get(server);
        return state != null && state.friendsOf(a).containsKey(b);
    }

    /** A user's game record as the player card shows it (counts and win percentages). */
    static Map<String, Object> record(GameServer server, long uid) {
        return STATE.get(server).record(uid);
    }

    /** Counts one finished game of a user: side is WOLF, GOD or CIVILIAN. */
    public static void recordGame(GameServer server, long uid, int side, boolean won, boolean escaped) {
        int[][] r = STATE.get(server).records.computeIfAbsent(uid, k -> new int[3][3]);
        synchronized (r) {
            r[side][0]++;
            r[side][1] += won ? 1 : 0;
            r[side][2] += escaped ? 1 : 0;
        }
    }

    /** Makes two users friends of each other, as an accepted friend request leaves them. */
    public static void befriend(GameServer server, long a, long b) {
        FriendRoutes state = STATE.get(server);
        state.friendsOf(a).putIfAbsent(b, "");
        state.friendsOf(b).putIfAbsent(a, "");
    }

    /** The remark a user gave a friend ("" for none), null if they are not friends. */
    public static String remarkOf(GameServer server, long uid, long friend) {
        return STATE.get(server).friendsOf(uid).get(friend);
    }

    /** The invitations waiting for a user, as friend/receive would hand them over (left in place). */
    public static String invitationsOf(GameServer server, long uid) {
        return String.valueOf(STATE.get(server).invitations.get(uid));
    }

    private Map<Long, String> friendsOf(long uid) {
        return friends.computeIfAbsent(uid, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /** The user that fUID names, who must exist and not be the asker. */
    private User other(GameServer server, User me, String fUID) {
        long uid = fuid(fUID);
        if (uid == me.uid) {
            throw new GameServer.Fail(SELF);
        }
        User other = server.users.get(uid);
        if (other == null) {
            throw new GameServer.Fail(NO_SUCH_USER);
        }
        return other;
    }

    /** The uid of fUID, which comes as the plain uid or as the IM identity (one letter + uid). */
    private static long fuid(Map<String, String> form) {
        return fuid(form.get("fUID"));
    }

    private static long fuid(String s) {
        if (s != null && !s.isEmpty() && Character.isLetter(s.charAt(0))) {
            s = s.substring(1);
        }
        return s == null ? -1 : GameServer.parseLong(s);
    }

    private List<Map<String, Object>> list(User me, long page, GameServer server) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<Long, String> mine = friendsOf(me.uid);
        List<Map.Entry<Long, String>> entries;
        synchronized (mine) {
            entries = new ArrayList<>(mine.entrySet());
        }
        for (int i = (int) Math.max(0, page) * PAGE; i < entries.size() && rows.size() < PAGE; i++) {
            User friend = server.users.get(entries.get(i).getKey());
            if (friend != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("fUID", "F" + friend.uid);
                row.put("nickname", friend.nickname);
                row.put("remark", entries.get(i).getValue());
                row.put("image", friend.image);
                rows.add(row);
            }
        }
        // An empty first page has no data: the list screen then shows its empty picture.
        return rows.isEmpty() && page <= 0 ? null : rows;
    }

    /** What every view of another user shows, with whether the asker has him as a friend. */
    private Map<String, Object> card(User me, User who) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("uid", who.uid);
        data.put("nickname", who.nickname);
        data.put("image", who.image);
        data.put("sex", who.sex);
        data.put("level", who.level);
        data.put("friendFlag", friendsOf(me.uid).containsKey(who.uid) ? 1 : 0);
        return data;
    }

    private Map<String, Object> record(long uid) {
        int[][] r = records.getOrDefault(uid, new int[3][3]);
        int games;
        int wins;
        int escapes;
        Map<String, Object> data = new LinkedHashMap<>();
        synchronized (r) {
            games = r[WOLF][0] + r[GOD][0] + r[CIVILIAN][0];
            wins = r[WOLF][1] + r[GOD][1] + r[CIVILIAN][1];
            escapes = r[WOLF][2] + r[GOD][2] + r[CIVILIAN][2];
            data.put("allNum", games);
            data.put("allProb", percent(wins, games));
            data.put("escapeProb", percent(escapes, games));
            data.put("wolfNum", r[WOLF][0]);
            data.put("wolfwinProb", percent(r[WOLF][1], r[WOLF][0]));
            data.put("godNum", r[GOD][0]);
            data.put("godProb", percent(r[GOD][1], r[GOD][0]));
            data.put("civilianNum", r[CIVILIAN][0]);
            data.put("civiwinProb", percent(r[CIVILIAN][1], r[CIVILIAN][0]));
        }
        return data;
    }

    private static String percent(int part, int whole) {
        return String.valueOf(whole == 0 ? 0 : Math.round(100f * part / whole));
    }
}

// Stand-in for the game's server: one game room as it keeps it in memory (players, seats, owner,
// ready states, setting) and its answers to the room requests, computed from its players' requests.
// Every answer's body is exactly what the client's message class reads for that cmd (the client
// reads the next frame where the last Deserialize stopped). The game steps themselves are not here.
package standin;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Room {
    /** The game modes (ChangeRoomSetting type) each gameType offers; the first is the default. */
    static final int[][] MODES = {{}, {1}, {2, 3, 4, 6, 7}, {8, 9}, {2}};
    static final int SPECTATOR = 13;
    /** The dictionary's "金币不足" and "操作失败". */
    static final int NO_GOLD = 126;
    static final int FAILED = 0;

    public final int id;
    /** 1 = public, 2 = private (包间). */
    public final int roomType;
    public final long privateMaster;
    public final int gameType;
    public int gameMode;
    /** Asked by room/find (153 / 154) when not empty. */
    public String password;
    public long owner;
    public boolean started;
    /** WerewolfGameStep ordinal: 1 = preparing; 2 (identity buying) once started. */
    public int step = 1;
    public int day;
    /** How many voice syncs (1022) came in. */
    public int voiceSyncs;
    /** Players by uid in the order they came in. */
    public final Map<Long, Player> players = new LinkedHashMap<>();
    private final RoomServer server;

    public static class Player {
        public final long uid;
        public final String nickname;
        public final String image;
        public int voiceUserId;
        public int ready;
        public int online = 1;
        /** 1..12 seated, 13 spectator. */
        public int seat;
        public int mainIdentity;
        public int otherIdentity;
        /** 3 alive (also between games), 1 dead, 2 the idiot shown (alive, no vote). */
        public int lifeState = 3;
        public int isPolice;
        /** 1 not running, 2 running for sheriff, 3 withdrawn. */
        public int policeState = 1;
        RoomServer.Conn conn;

        Player(User user) {
            uid = user.uid;
            nickname = user.nickname;
            image = user.image;
        }
    }

    Room(RoomServer server, int id, int gameType, long privateMaster) {
        this.server = server;
        this.id = id;
        this.gameType = gameType;
        this.privateMaster = privateMaster;
        this.roomType = privateMaster != 0 ? 2 : 1;
        this.gameMode = MODES[gameType][0];
    }

    synchronized boolean canQuickJoin(int type) {
        return type == gameType && roomType == 1 && !started && (password == null || password.isEmpty())
                && freeSeat() != SPECTATOR;
    }

    /** 1004: a new player takes the first free seat (else watches); one already here comes back online. */
    synchronized void enter(RoomServer.Conn conn, User user) {
        Player p = players.get(user.uid);
        boolean back = p != null;
        if (back) {
            if (p.conn != null && p.conn != conn) {
                p.conn.room = null;
            }
        } else {
            p = new Player(user);
            p.seat = freeSeat();
            players.put(p.uid, p);
            if (!players.containsKey(owner)) {
                owner = p.uid;
            }
        }
        p.conn = conn;
        conn.room = this;
        boolean wasOffline = p.online == 0;
        p.online = 1;
        conn.send(state(p));
        if (!back) {
            toOthers(p, player(new RoomServer.Out(CmdUtils.ENTER_ROOM_SYN), p).bytes());
        } else if (wasOffline) {
            toOthers(p, online(p));
        }
    }

    /** The socket closed: before the start that is leaving, in a game the player goes offline (1010). */
    synchronized void disconnected(RoomServer.Conn conn) {
        for (Player p : new ArrayList<>(players.values())) {
            if (p.conn == conn) {
                if (started) {
                    p.conn = null;
                    p.online = 0;
                    toOthers(p, online(p));
                } else {
                    leave(p);
                }
            }
        }
        conn.room = null;
    }

    synchronized void request(RoomServer.Conn conn, short cmd, long uid, ByteBuffer in) {
        Player p = players.get(uid);
        if (p == null || p.conn != conn) {
            return;
        }
        switch (cmd) {
            case CmdUtils.DROP_ROOM:
                leave(p);
                break;
            case CmdUtils.CHANGE_POSITION:
                changeSeat(p, in.get());
                break;
            case CmdUtils.CHANGE_ROOM_SETTING:
                changeSetting(p, in.get());
                break;
            case CmdUtils.ROOM_MASTER_DROP_PEOPLE:
                kick(p, in.getLong());
                break;
            case CmdUtils.NOTIFY_ENTER_SPEAK_ROOM:
                p.voiceUserId = in.getInt();
                toOthers(p, new RoomServer.Out(CmdUtils.ENTER_SPEAK_ROOM_SYN).l(p.uid).i(p.voiceUserId).bytes());
                break;
            case CmdUtils.TEXT_CHAT:
                String text = DeserializeHelper.ReadString(in, in.getShort());
                if (text.trim().isEmpty()) {
                    fail(p, cmd, FAILED);
                    break;
                }
                p.conn.send(new RoomServer.Out(cmd).b(1).bytes());
                toOthers(p, new RoomServer.Out(CmdUtils.TEXT_CHAT_SYN).l(p.uid).s(text).bytes());
                break;
            case CmdUtils.VOICE_CHAT:
                voiceSyncs++;
                p.conn.send(new RoomServer.Out(cmd).b(1).bytes());
                break;
            case CmdUtils.GIVE_FLOWER_IN_GAME_ROOM:
                long flowersTo = in.getLong();
                int count = in.getInt();
                gift(p, cmd, flowersTo, count, count);
                break;
            case CmdUtils.GIVE_EMOJI_IN_GAME_ROOM:
                gift(p, cmd, in.getLong(), in.getInt(), 10);
                break;
            case CmdUtils.READY_GAME:
                ready(p);
                break;
            case CmdUtils.START_GAME:
                start(p);
                break;
            case CmdUtils.SKIP_STEP:
                // Accepted from a seated, living player of a started game; moving the step on is
                // the game steps' part.
                if (started && p.seat != SPECTATOR && (p.lifeState != 1 || game != null && game.awaits(p.uid))) {
                    p.conn.send(new RoomServer.Out(cmd).b(1).bytes());
                    game.skip(p, in.get());
                } else {
                    fail(p, cmd, FAILED);
                }
                break;
            default:
                if (game != null) {
                    game.request(p, cmd, in);
                }
                break;
        }
    }

    /** 1002 / drop / kick: 1003 to the rest, 1006 when the owner went; an empty public room goes. */
    private void leave(Player p) {
        players.remove(p.uid);
        if (p.conn != null && p.conn.room == this) {
            p.conn.room = null;
        }
        p.conn = null;
        toOthers(p, new RoomServer.Out(CmdUtils.DROP_ROOM_SYN).l(p.uid).bytes());
        if (players.isEmpty()) {
            owner = 0;
            if (roomType == 1) {
                server.rooms.remove(id);
            }
        } else if (p.uid == owner) {
            Player next = players.values().iterator().next();
            owner = next.uid;
            next.ready = 0;
            toOthers(null, new RoomServer.Out(CmdUtils.OWNER_UPDATE_SYN).l(owner).bytes());
        }
    }

    /** 1007: seat 1..12 if free, 13 = watch; answer {1, seat} and 1008 {uid, seat} to the others. */
    private void changeSeat(Player p, int seat) {
        boolean taken = false;
        for (Player q : players.values()) {
            taken |= q.seat == seat && seat != SPECTATOR;
        }
        if (started || seat < 1 || seat > SPECTATOR || seat == p.seat || taken) {
            fail(p, CmdUtils.CHANGE_POSITION, FAILED);
            return;
        }
        p.seat = seat;
        if (seat == SPECTATOR) {
            p.ready = 0;
        }
        p.conn.send(new RoomServer.Out(CmdUtils.CHANGE_POSITION).b(1).b(seat).bytes());
        toOthers(p, new RoomServer.Out(CmdUtils.POSITION_SYN).l(p.uid).b(seat).bytes());
    }

    /** 1011 (owner, before the start): answer {1, mode}, 1012 {mode} to the others. */
    private void changeSetting(Player p, int mode) {
        boolean offered = false;
        for (int m : MODES[gameType]) {
            offered |= m == mode;
        }
        if (p.uid != owner || started || !offered) {
            fail(p, CmdUtils.CHANGE_ROOM_SETTING, FAILED);
            return;
        }
        gameMode = mode;
        p.conn.send(new RoomServer.Out(CmdUtils.CHANGE_ROOM_SETTING).b(1).b(mode).bytes());
        toOthers(p, new RoomServer.Out(CmdUtils.CHANGE_ROOM_SETTING_SYN).b(mode).bytes());
    }

    /** 1013: the owner (or the private room's master) pays 200 (50 for the master) to send one out. */
    private void kick(Player p, long targetUid) {
        Player target = players.get(targetUid);
        User user = server.server.users.get(p.uid);
        boolean master = roomType == 2 && p.uid == privateMaster;
        int cost = master ? 50 : 200;
        if ((p.uid != owner && !master) || started || target == null || target == p || user == null) {
            fail(p, CmdUtils.ROOM_MASTER_DROP_PEOPLE, FAILED);
            return;
        }
        if (user.gold < cost) {
            fail(p, CmdUtils.ROOM_MASTER_DROP_PEOPLE, NO_GOLD);
            return;
        }
        user.gold -= cost;
        p.conn.send(new RoomServer.Out(CmdUtils.ROOM_MASTER_DROP_PEOPLE).b(1).i(user.gold).bytes());
        if (target.conn != null) {
            target.conn.send(new RoomServer.Out(CmdUtils.NOTIFIED_EXIT_ROOM).b(0).bytes());
        }
        leave(target);
    }

    /** 1023 flowers (cost = count, the receiver gets them) / 1025 emoji (cost 10): answer and 1024 / 1026. */
    private void gift(Player p, short cmd, long toUid, int what, int cost) {
        User user = server.server.users.get(p.uid);
        User receiver = server.server.users.get(toUid);
        if (user == null || receiver == null || !players.containsKey(toUid) || toUid == p.uid || what <= 0) {
            fail(p, cmd, FAILED);
            return;
        }
        if (user.gold < cost) {
            fail(p, cmd, NO_GOLD);
            return;
        }
        user.gold -= cost;
        if (cmd == CmdUtils.GIVE_FLOWER_IN_GAME_ROOM) {
            receiver.flower += what;
        }
        p.conn.send(new RoomServer.Out(cmd).b(1).i(user.gold).l(toUid).i(what).bytes());
        toOthers(p, new RoomServer.Out((short) (cmd + 1)).l(p.uid).l(toUid).i(what).bytes());
    }

    /** 1100 toggles a seated non-owner's ready state: answer {1, state}, 1101 {uid, state} to the others. */
    private void ready(Player p) {
        if (started || p.seat == SPECTATOR || p.uid == owner) {
            fail(p, CmdUtils.READY_GAME, FAILED);
            return;
        }
        p.ready = p.ready == 0 ? 1 : 0;
        p.conn.send(new RoomServer.Out(CmdUtils.READY_GAME).b(1).b(p.ready).bytes());
        toOthers(p, new RoomServer.Out(CmdUtils.READY_GAME_SYN).l(p.uid).b(p.ready).bytes());
    }

    /**
     * 1102 (owner): the client's own rule (checkIsAllReady) — seated players, the owner counting as
     * ready; gameType 1 needs 6 ready and none unready, the others 12 ready. Then 1103 to everyone.
     */
    private void start(Player p) {
        int ready = 0;
        int unready = 0;
        for (Player q : players.values()) {
            if (q.seat != SPECTATOR) {
                if (q.ready != 0 || q.uid == owner) {
                    ready++;
                } else {
                    unready++;
                }
            }
        }
        boolean enough = gameType == 1 ? ready >= 6 && unready == 0 : ready >= 12;
        if (p.uid != owner || started || !enough) {
            fail(p, CmdUtils.START_GAME, FAILED);
            return;
        }
        started = true;
        step = 2;
        p.conn.send(new RoomServer.Out(CmdUtils.START_GAME).b(1).bytes());
        toOthers(null, new RoomServer.Out(CmdUtils.START_GAME_SYN).bytes());
        game = new GameSteps(this);
        game.begin();
    }

    /** The 1004 answer for {@code me}, in RequestEnterRoom.Deserialize's order. */
    private byte[] state(Player me) {
        RoomServer.Out out = new RoomServer.Out(CmdUtils.ENTER_ROOM).b(1).b(roomType).l(owner).b(gameType).b(gameMode);
        if (roomType == 2) {
            PrivateRoomRoutes.PrivateRoom own = PrivateRoomRoutes.find(server.server, id);
            out.l(privateMaster).b(own != null && own.isFan(me.uid) ? 1 : 0);
        }
        out.h(players.size());
        for (Player q : players.values()) {
            player(out, q);
        }
        out.b(step).i(day).h(0); // no identities known to others here
        int identity = me.mainIdentity == 10 ? me.otherIdentity : me.mainIdentity;
        if (identity == 3) {
            out.h(0); // prophet: nobody checked
        } else if (identity == 5) {
            out.b(0).b(0); // witch: no drug used
        } else if (identity == 7) {
            out.l(0).l(0); // cupid: no lovers
        } else if (identity == 8) {
            out.l(0); // guard: nobody guarded
        } else if (me.otherIdentity == 12) {
            out.l(0).b(0);
        }
        return out.bytes();
    }

    /** One player record, as both RequestEnterRoom and ReqEnterRoomSyn (1005) read it. */
    private static RoomServer.Out player(RoomServer.Out out, Player q) {
        return out.l(q.uid).i(q.voiceUserId).s(q.image).s(q.nickname).b(q.ready).b(q.online).b(q.seat)
                .b(q.mainIdentity).b(q.otherIdentity).b(q.lifeState).b(q.isPolice).b(q.policeState);
    }

    private static byte[] online(Player p) {
        return new RoomServer.Out(CmdUtils.PLAYER_ONLINE_STATE_SYN).l(p.uid).b(p.online).bytes();
    }

    private int freeSeat() {
        for (int seat = 1; seat < SPECTATOR; seat++) {
            boolean taken = false;
            for (Player q : players.values()) {
                taken |= q.seat == seat;
            }
            if (!taken) {
                return seat;
            }
        }
        return SPECTATOR;
    }

    private static void fail(Player p, short cmd, int error) {
        p.conn.send(new RoomServer.Out(cmd).b(0).i(error).bytes());
    }

    /** To every connected player but {@code except} (null = everyone). */
    private void toOthers(Player except, byte[] frame) {
        for (Player q : players.values()) {
            if (q != except && q.conn != null) {
                q.conn.send(frame);
            }
        }
    }

    // ---- the game (GameSteps) ----

    /** The game being played (after 1103), null before and after. */
    public GameSteps game;

    Map<Long, User> users() {
        return server.server.users;
    }

    /** After 1233: back to waiting for ready players (step 1). */
    void gameOver() {
        started = false;
        step = 1;
        day = 0;
        game = null;
    }
}

// Stand-in for the game's server: one started game in a Room (after 1103), kept in memory. It deals
// the identities of the room's role set among the seated players and walks the steps in the order of
// the client's WerewolfGameStep (1200 {step, day}); a step ends when its players have acted (or
// passed, 1201) or its time runs out, and the outcomes (killed, saved, checked, elected, exiled) are
// computed from the actions received. A plain stand-in: no sheriff's 1.5 vote, no ranking or reward.
package standin;

import com.obsalor.app.Message.CmdUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Drives a single game as a step machine. `go` resets the per-step state, broadcasts the step and
 * day, and calls `enter`. `enter` fills `waiting`, or queues speakers for talk steps, and arms a
 * timeout on the shared daemon timer thread. A step ends either when `done` removes the last
 * awaited uid or when the timer fires; the timer locks the room and re-checks the step so a stale
 * timeout cannot end a later step. `end` settles votes or drugs, then advances past steps that
 * `skipped` rejects, wrapping 47 back to 31, until `checkOver` jumps to 48, where `result` resets
 * the players and hands control back through `room.gameOver()`.
 */
public class GameSteps {
    /** Step times in ms: steps that only show something, steps and turns that wait for players, buying. */
    public static volatile long showMillis = 2000;
    public static volatile long actMillis = 15000;
    public static volatile long buyMillis = 10000;
    /** Tests may fix the next deal: identities by seat order, then the thief's two cards (if any). */
    public static volatile int[] nextDeal;
    /** The buying offer's prices (low, middle, high). */
    static final int[] PRICES = {100, 300, 600};
    /** The dictionary's "操作失败", "金币不足", "钻石不足". */
    static final int FAILED = 0;
    static final int NO_GOLD = 126;
    static final int NO_DIAMOND = 127;

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-game");
        t.setDaemon(true);
        return t;
    });
    private static final Random RANDOM = new Random();

    private final Room room;
    /** Seated players at the start, in seat order. */
    private final List<Room.Player> seated = new ArrayList<>();
    private int step;
    private int day = 1;
    private ScheduledFuture<?> timeout;
    /** Who this step still waits for. */
    private final Set<Long> waiting = new LinkedHashSet<>();
    /** The players still to speak in a talk step, and the one speaking. */
    private final List<Long> speakers = new ArrayList<>();
    private long speaker;

    private final Map<Long, Integer> bought = new HashMap<>();
    private final Map<Long, Integer> boughtPrice = new HashMap<>();
    private int thiefFirst;
    private int thiefSecond;
    private final Map<Long, Long> lovers = new HashMap<>();
    private long guardLast;
    private long guarded;
    private final Map<Long, Long> wolfVotes = new LinkedHashMap<>();
    private long victim;
    private long saved;
    private long poisoned;
    private boolean antidoteUsed;
    private boolean poisonUsed;
    private final List<Long> deadTonight = new ArrayList<>();
    private final Map<Long, Long> votes = new LinkedHashMap<>();
    private final List<Long> tied = new ArrayList<>();
    private long police;
    private long orderFrom;
    private long exiled;
    /** How each dead player died, for the result: 1 self-reveal, 2 wolves, 3 exile, 4 poison, 5 shot, 6 lover. */
    private final Map<Long, Integer> deathReasons = new HashMap<>();
    /** Players who may use a death skill in the coming skill step. */
    private final Set<Long> skillUsers = new LinkedHashSet<>();
    private boolean over;

    GameSteps(Room room) {
        this.room = room;
        for (int seat = 1; seat < Room.SPECTATOR; seat++) {
            for (Room.Player p : room.players.values()) {
                if (p.seat == seat) {
                    seated.add(p);
                }
            }
        }
    }

    /** Called by the room right after 1103. */
    void begin() {
        go(2);
    }

    // ---- the step machine ----

    private void go(int next) {
        cancel();
        waiting.clear();
        speakers.clear();
        speaker = 0;
        step = next;
        if (step == 31) {
            // a new night: nobody guarded, killed, saved or poisoned yet (the guard's step may be skipped)
            day++;
            guarded = 0;
            victim = 0;
            saved = 0;
            poisoned = 0;
        }
        room.step = step;
        room.day = day;
        toAll(out(CmdUtils.STEP_SYN).b(step).i(day));
        enter();
    }

    private void enter() {
        switch (step) {
            case 2:
                offer();
                wait(alive(0), buyMillis);
                return;
            case 3:
                deal();
                break;
            case 5:
                Room.Player thief = holder(10);
                send(thief, out(CmdUtils.THIEF_OTHER_IDENTIFY_SYN).b(thiefFirst).b(thiefSecond));
                wait(thief, actMillis);
                return;
            case 6:
                wait(holder(7), actMillis);
                return;
            case 7:
                for (Map.Entry<Long, Long> e : lovers.entrySet()) {
                    send(room.players.get(e.getKey()), out(CmdUtils.LOVERS_IDENTIFY_SYN).l(e.getValue())
                            .b(room.players.get(e.getValue()).mainIdentity));
                }
                break;
            case 8:
            case 32:
                wait(holder(8), actMillis);
                return;
            case 9:
            case 33:
                wait(holder(3), actMillis);
                return;
            case 10:
            case 34:
                wolfVotes.clear();
                waiting.addAll(alive(2));
                arm(waiting.isEmpty() ? showMillis : actMillis);
                return;
            case 11:
            case 35:
            case 12:
            case 36:
                wait(holder(5), actMillis);
                return;
            case 14:
                waiting.addAll(alive(0));
                arm(waiting.isEmpty() ? showMillis : actMillis);
                return;
            case 16:
            case 18:
                votes.clear();
                for (Room.Player p : seated) {
                    if (p.lifeState == 3 && p.policeState == 1) {
                        waiting.add(p.uid);
                    }
                }
                arm(waiting.isEmpty() ? showMillis : actMillis);
                return;
            case 20:
            case 38:
                publishDeaths();
                if (over) {
                    return;
                }
                break;
            case 21:
            case 39:
                toAll(out(CmdUtils.BEAR_ROAR_RESULT_SYN).b(roars() ? 1 : 0));
                break;
            case 22:
            case 40:
            case 29:
            case 46:
                for (long uid : skillUsers) {
                    send(room.players.get(uid), out(CmdUtils.NOTIFY_USE_SKILL));
                    waiting.add(uid);
                }
                skillUsers.clear();
                arm(waiting.isEmpty() ? showMillis : actMillis);
                return;
            case 24:
            case 41:
                orderFrom = 0;
                Room.Player sheriff = room.players.get(police);
                if (sheriff != null && sheriff.lifeState != 1) {
                    wait(sheriff, actMillis);
                    return;
                }
                break;
            case 26:
            case 28:
            case 43:
            case 45:
                votes.clear();
                for (Room.Player p : seated) {
                    if (p.lifeState == 3) {
                        waiting.add(p.uid);
                    }
                }
                arm(waiting.isEmpty() ? showMillis : actMillis);
                return;
            case 48:
                result();
                return;
            default:
                if (talk()) {
                    return;
                }
                break;
        }
        arm(showMillis);
    }

    /** The talk steps: who speaks, in turn. */
    private boolean talk() {
        List<Long> who = new ArrayList<>();
        switch (step) {
            case 15:
                for (Room.Player p : seated) {
                    if (p.policeState == 2) {
                        who.add(p.uid);
                    }
                }
                break;
            case 17:
            case 27:
            case 44:
                who.addAll(tied);
                break;
            case 23:
                who.addAll(deadTonight);
                break;
            case 25:
            case 42:
                int start = 0;
                for (int i = 0; i < seated.size(); i++) {
                    if (seated.get(i).uid == orderFrom) {
                        start = i;
                    }
                }
                for (int i = 0; i < seated.size(); i++) {
                    Room.Player p = seated.get((start + i) % seated.size());
                    if (p.lifeState != 1) {
                        who.add(p.uid);
                    }
                }
                break;
            case 30:
            case 47:
                if (exiled != 0) {
                    who.add(exiled);
                }
                break;
            default:
                return false;
        }
        speakers.addAll(who);
        nextSpeaker();
        return true;
    }

    private void nextSpeaker() {
        cancel();
        if (speakers.isEmpty()) {
            arm(showMillis);
            speaker = 0;
            return;
        }
        speaker = speakers.remove(0);
        toAll(out(CmdUtils.NOTIFY_TALK).l(speaker));
        armTurn(actMillis);
    }

    /** The speaker's turn ends after that time, unless it is over by then. */
    private void armTurn(long millis) {
        int at = step;
        long who = speaker;
        timeout = TIMER.schedule(() -> {
            synchronized (room) {
                if (step == at && speaker == who && !over) {
                    nextSpeaker();
                }
            }
        }, millis, TimeUnit.MILLISECONDS);
    }

    private void wait(Room.Player p, long millis) {
        if (p != null && p.lifeState != 1) {
            waiting.add(p.uid);
        }
        arm(waiting.isEmpty() ? showMillis : millis);
    }

    private void wait(List<Long> uids, long millis) {
        waiting.addAll(uids);
        arm(waiting.isEmpty() ? showMillis : millis);
    }

    private void arm(long millis) {
        cancel();
        int at = step;
        timeout = TIMER.schedule(() -> {
            synchronized (room) {
                if (step == at && !over) {
                    end();
                }
            }
        }, millis, TimeUnit.MILLISECONDS);
    }

    private void cancel() {
        if (timeout != null) {
            timeout.cancel(false);
            timeout = null;
        }
    }

    /** One player of the awaited ones is done. */
    private void done(long uid) {
        if (waiting.remove(uid) && waiting.isEmpty()) {
            end();
        }
    }

    /** The step is over: settle it and go on. */
    private void end() {
        switch (step) {
            case 5:
                Room.Player thief = holder(10);
                if (thief.otherIdentity == 0) {
                    int pick = thiefFirst == 2 || thiefSecond == 2 ? 2 : (RANDOM.nextBoolean() ? thiefFirst : thiefSecond);
                    thief.otherIdentity = pick;
                    send(thief, out(CmdUtils.THIEF_RANDOM_OTHER_IDENTIFY_SYN).b(pick));
                }
                if (thief.otherIdentity == 2) {
                    wolfList();
                }
                break;
            case 14:
            case 15:
                if (candidates() < (step == 14 ? 1 : 2)) {
                    settlePolice();
                }
                break;
            case 10:
            case 34:
                settleWolves();
                break;
            case 16:
            case 18:
                settlePolice();
                break;
            case 26:
            case 28:
            case 43:
            case 45:
                settleExile();
                if (over) {
                    return;
                }
                break;
            default:
                break;
        }
        int next = step == 47 ? 31 : step + 1;
        while (skipped(next)) {
            next = next == 47 ? 31 : next + 1;
        }
        go(next);
    }

    private boolean skipped(int s) {
        switch (s) {
            case 5:
                return holder(10) == null;
            case 6:
                return holder(7) == null;
            case 7:
                return lovers.isEmpty();
            case 8:
            case 32:
                return holder(8) == null;
            case 9:
            case 33:
                return holder(3) == null;
            case 11:
            case 12:
            case 35:
            case 36:
                return holder(5) == null;
            case 15:
                return candidates() == 0;
            case 16:
                return candidates() < 2;
            case 17:
            case 18:
                return tied.isEmpty();
            case 21:
            case 39:
                return holder(4) == null;
            case 22:
            case 29:
            case 40:
            case 46:
                return skillUsers.isEmpty();
            case 23:
                return deadTonight.isEmpty();
            case 27:
            case 28:
            case 44:
            case 45:
                return tied.isEmpty();
            case 30:
            case 47:
                return exiled == 0;
            default:
                return false;
        }
    }

    // ---- the players' requests ----

    /** A request during the game (room already checked the sender is a player of this room). */
    void request(Room.Player p, short cmd, ByteBuffer in) {
        if (over) {
            return;
        }
        switch (cmd) {
            case CmdUtils.BUY_IDENTIFY:
                buy(p, in.getInt(), in.get());
                break;
            case CmdUtils.THIEF_SELECT_OTHER_IDENTIFY:
                int pick = in.get();
                boolean forced = thiefFirst == 2 || thiefSecond == 2;
                if (step != 5 || p.mainIdentity != 10 || p.otherIdentity != 0 || (pick != thiefFirst && pick != thiefSecond)
                        || (forced && pick != 2)) {
                    fail(p, cmd, FAILED);
                    break;
                }
                p.otherIdentity = pick;
                send(p, out(cmd).b(1).b(pick));
                done(p.uid);
                break;
            case CmdUtils.CUPID_SELECT_LOVERS:
                Room.Player one = room.players.get(in.getLong());
                Room.Player two = room.players.get(in.getLong());
                if (step != 6 || role(p) != 7 || !lovers.isEmpty() || one == null || two == null || one == two
                        || !seated.contains(one) || !seated.contains(two)) {
                    fail(p, cmd, FAILED);
                    break;
                }
                lovers.put(one.uid, two.uid);
                lovers.put(two.uid, one.uid);
                one.otherIdentity = one.mainIdentity == 10 ? one.otherIdentity : 12;
                two.otherIdentity = two.mainIdentity == 10 ? two.otherIdentity : 12;
                send(p, out(cmd).b(1));
                done(p.uid);
                break;
            case CmdUtils.GUARD_SELECT_TARGET:
                Room.Player kept = room.players.get(in.getLong());
                if ((step != 8 && step != 32) || role(p) != 8 || guarded != 0 || kept == null || kept.lifeState == 1
                        || kept.uid == guardLast) {
                    fail(p, cmd, FAILED);
                    break;
                }
                guarded = kept.uid;
                send(p, out(cmd).b(1).l(kept.uid));
                done(p.uid);
                break;
            case CmdUtils.PROPHET_SELECT_PEOPLE:
                Room.Player checked = room.players.get(in.getLong());
                if ((step != 9 && step != 33) || role(p) != 3 || !waiting.contains(p.uid) || checked == null
                        || checked == p || !seated.contains(checked)) {
                    fail(p, cmd, FAILED);
                    break;
                }
                send(p, out(cmd).b(1).l(checked.uid).b(role(checked) == 2 ? 1 : 2));
                done(p.uid);
                break;
            case CmdUtils.WOLF_VOTE_PEOPLE:
                Room.Player target = room.players.get(in.getLong());
                if ((step != 10 && step != 34) || role(p) != 2 || p.lifeState == 1 || target == null
                        || target.lifeState == 1 || !seated.contains(target)) {
                    fail(p, cmd, FAILED);
                    break;
                }
                wolfVotes.put(p.uid, target.uid);
                send(p, out(cmd).b(1));
                RoomServer.Out sync = wolfVoteList(out(CmdUtils.WOLF_VOTE_PEOPLE_SYN).b(0));
                for (long wolf : alive(2)) {
                    send(room.players.get(wolf), sync);
                }
                done(p.uid);
                break;
            case CmdUtils.WITCH_USE_DRUG:
                drug(p, in.get(), in.getLong());
                break;
            case CmdUtils.WOLF_SHOW_HIM_SELF:
                boolean daytime = step >= 13 && step <= 30 || step >= 37 && step <= 47;
                if (!daytime || role(p) != 2 || p.lifeState != 3 || lovers.containsKey(p.uid)) {
                    fail(p, cmd, FAILED);
                    break;
                }
                send(p, out(cmd).b(1));
                toOthers(p, out(CmdUtils.WOLF_SHOW_HIM_SELF_SYN).l(p.uid));
                die(p, 1);
                if (!checkOver()) {
                    go(31);
                }
                break;
            case CmdUtils.CAMPAGIN_POLICE:
                int op = in.get();
                int state = op == 1 ? 2 : 3;
                boolean may = op == 1 ? step == 14 && p.policeState == 1 : (step == 14 || step == 15) && p.policeState == 2;
                if (!may || p.lifeState != 3) {
                    fail(p, cmd, FAILED);
                    break;
                }
                p.policeState = state;
                send(p, out(cmd).b(1).b(state));
                toOthers(p, out(CmdUtils.CAMPAGIN_POLICE_SYN).l(p.uid).b(state));
                if (step == 15) {
                    speakers.remove(Long.valueOf(p.uid));
                    if (speaker == p.uid) {
                        nextSpeaker();
                    }
                } else {
                    done(p.uid);
                }
                break;
            case CmdUtils.CAMPAGIN_POLICE_VOTE:
                Room.Player wanted = room.players.get(in.getLong());
                boolean second = step == 18;
                if (!waiting.contains(p.uid) || (step != 16 && !second) || wanted == null || wanted.policeState != 2
                        || (second && !tied.contains(wanted.uid))) {
                    fail(p, cmd, FAILED);
                    break;
                }
                votes.put(p.uid, wanted.uid);
                send(p, out(cmd).b(1));
                done(p.uid);
                break;
            case CmdUtils.USER_USE_SKILL:
                skill(p, cmd, in.getLong(), in.get());
                break;
            case CmdUtils.NOTIFY_POLICE_SET_SAY_ORDER:
                Room.Player first = room.players.get(in.getLong());
                if ((step != 24 && step != 41) || p.uid != police || first == null || first.lifeState == 1) {
                    fail(p, cmd, FAILED);
                    break;
                }
                orderFrom = first.uid;
                send(p, out(cmd).b(1));
                done(p.uid);
                break;
            case CmdUtils.KILL_PEOPLE_VOTE:
                Room.Player voted = room.players.get(in.getLong());
                boolean pk = step == 28 || step == 45;
                if (!waiting.contains(p.uid) || voted == null || voted.lifeState == 1 || !seated.contains(voted)
                        || (pk && !tied.contains(voted.uid))) {
                    fail(p, cmd, FAILED);
                    break;
                }
                votes.put(p.uid, voted.uid);
                send(p, out(cmd).b(1));
                done(p.uid);
                break;
            case CmdUtils.BUY_SKILL_CARD_ADD_TIME:
                addTime(p, in.getInt());
                break;
            default:
                break;
        }
    }

    /** 1201, already answered by the room: the speaker ends the turn, an awaited player passes. */
    void skip(Room.Player p, int atStep) {
        if (over || atStep != step) {
            return; // a pass sent for a step already over
        }
        if (speaker == p.uid) {
            nextSpeaker();
        } else {
            speakers.remove(Long.valueOf(p.uid));
            done(p.uid);
        }
    }

    private void buy(Room.Player p, int price, int identity) {
        User user = room.users().get(p.uid);
        boolean offered = false;
        for (int i : offer) {
            offered |= i == identity;
        }
        int tier = -1;
        for (int i = 0; i < PRICES.length; i++) {
            tier = PRICES[i] == price ? i : tier;
        }
        if (step != 2 || !waiting.contains(p.uid) || !offered || tier < 0 || user == null) {
            fail(p, CmdUtils.BUY_IDENTIFY, FAILED);
            return;
        }
        if (user.gold < price) {
            fail(p, CmdUtils.BUY_IDENTIFY, NO_GOLD);
            return;
        }
        user.gold -= price;
        bought.put(p.uid, identity);
        boughtPrice.put(p.uid, price);
        send(p, out(CmdUtils.BUY_IDENTIFY).b(1));
        send(p, out(CmdUtils.BUYING_IDENTIFY_SUCCESS_SYN).i(user.diamond));
        done(p.uid);
    }

    private void drug(Room.Player p, int type, long targetUid) {
        Room.Player target = room.players.get(targetUid);
        boolean ok = role(p) == 5 && p.lifeState == 3 && target != null && waiting.contains(p.uid);
        if (type == 1) {
            // the antidote: once, on tonight's victim, not on herself after the first night
            ok &= (step == 11 || step == 35) && !antidoteUsed && targetUid == victim && (targetUid != p.uid || day == 1);
        } else {
            // the poison: once, not in the night the antidote was used
            ok &= type == 2 && (step == 12 || step == 36) && !poisonUsed && saved == 0 && target.lifeState != 1;
        }
        if (!ok) {
            fail(p, CmdUtils.WITCH_USE_DRUG, FAILED);
            return;
        }
        if (type == 1) {
            antidoteUsed = true;
            saved = targetUid;
        } else {
            poisonUsed = true;
            poisoned = targetUid;
        }
        send(p, out(CmdUtils.WITCH_USE_DRUG).b(1).b(type));
        done(p.uid);
    }

    /** 1227: type 1 the hunter shoots, type 2 the sheriff hands the badge on (0 = tears it). */
    private void skill(Room.Player p, short cmd, long targetUid, int type) {
        Room.Player target = room.players.get(targetUid);
        boolean ok = waiting.contains(p.uid) && (step == 22 || step == 29 || step == 40 || step == 46);
        if (type == 1) {
            ok &= role(p) == 6 && target != null && target != p && target.lifeState != 1;
        } else {
            ok &= type == 2 && p.uid == police && (targetUid == 0 || target != null && target.lifeState != 1);
        }
        if (!ok) {
            fail(p, cmd, FAILED);
            return;
        }
        send(p, out(cmd).b(1));
        if (type == 1) {
            Room.Player bring = die(target, 5);
            toAll(out(CmdUtils.HUNTER_SKILL_SYN).l(p.uid).l(target.uid).l(bring == null ? 0 : bring.uid));
            if (checkOver()) {
                return;
            }
            if (target.uid == police) {
                skillUsers.add(target.uid);
            }
        } else {
            p.isPolice = 0;
            police = targetUid;
            if (target != null) {
                target.isPolice = 1;
                toAll(out(CmdUtils.CAMPAGIN_POLICE_UPDATE_SYN).l(targetUid));
            }
        }
        done(p.uid);
    }

    /** 1236: only the one speaking now; 1 diamond for each 15 s. */
    private void addTime(Room.Player p, int seconds) {
        User user = room.users().get(p.uid);
        int cost = seconds / 15;
        if (speaker != p.uid || (seconds != 15 && seconds != 30) || user == null) {
            fail(p, CmdUtils.BUY_SKILL_CARD_ADD_TIME, FAILED);
            return;
        }
        if (user.diamond < cost) {
            fail(p, CmdUtils.BUY_SKILL_CARD_ADD_TIME, NO_DIAMOND);
            return;
        }
        user.diamond -= cost;
        long left = timeout == null ? 0 : timeout.getDelay(TimeUnit.MILLISECONDS);
        long total = Math.max(left, 0) + seconds * 1000L;
        cancel();
        armTurn(total);
        send(p, out(CmdUtils.BUY_SKILL_CARD_ADD_TIME).b(1).i(user.diamond));
        toAll(out(CmdUtils.BUY_SKILL_CARD_ADD_TIME_SYN).l(p.uid).l(seconds * 1000L).l(total));
    }

    // ---- outcomes ----

    private int[] offer = {};

    /** 1234 to every seated player: three identities of the role set and the three prices. */
    private void offer() {
        List<Integer> kinds = new ArrayList<>();
        for (int i : deck()) {
            if (i != 1 && !kinds.contains(i) && kinds.size() < 3) {
                kinds.add(i);
            }
        }
        offer = new int[] {kinds.get(0), kinds.get(1), kinds.get(2)};
        for (Room.Player p : seated) {
            send(p, out(CmdUtils.CAN_BUYING_IDENTIFY_SYN).i(PRICES[0]).i(PRICES[1]).i(PRICES[2])
                    .b(offer[0]).b(offer[1]).b(offer[2]));
        }
    }

    /** The room's role set for its mode, cut down to the seats taken (gods and wolves first). */
    private List<Integer> deck() {
        int[] gods;
        switch (room.gameMode) {
            case 3:
            case 8:
            case 10:
                gods = new int[] {3, 6, 5, 9};
                break;
            case 4:
                gods = new int[] {3, 6, 5, 7};
                break;
            case 6:
            case 11:
                gods = new int[] {4, 6, 5, 8};
                break;
            case 7:
                gods = new int[] {3, 6, 5, 10};
                break;
            default:
                gods = new int[] {3, 6, 5, 8};
                break;
        }
        int[] order = {2, gods[0], gods[1], gods[2], 2, 1, gods[3], 2, 1, 2, 1, 1};
        List<Integer> deck = new ArrayList<>();
        for (int i = 0; i < seated.size(); i++) {
            deck.add(order[i]);
        }
        return deck;
    }

    /** Step 3: the identities (bought ones first, by price), 1203 to each, 1211 to the wolves. */
    private void deal() {
        List<Integer> deck = deck();
        Collections.shuffle(deck, RANDOM);
        int[] fixed = nextDeal;
        nextDeal = null;
        Map<Long, Integer> given = new HashMap<>();
        if (fixed != null) {
            for (int i = 0; i < seated.size(); i++) {
                given.put(seated.get(i).uid, fixed[i]);
            }
        } else {
            List<Long> buyers = new ArrayList<>(bought.keySet());
            buyers.sort((a, b) -> boughtPrice.get(b) - boughtPrice.get(a));
            for (long uid : buyers) {
                if (deck.remove(bought.get(uid))) {
                    given.put(uid, bought.get(uid));
                }
            }
            for (Room.Player p : seated) {
                if (!given.containsKey(p.uid)) {
                    given.put(p.uid, deck.remove(0));
                }
            }
        }
        for (Room.Player p : seated) {
            p.mainIdentity = given.get(p.uid);
            p.otherIdentity = 0;
            p.lifeState = 3;
            send(p, out(CmdUtils.MAIN_IDENTIFY_SYN).b(p.mainIdentity));
        }
        if (holder(10) != null) {
            boolean fromTest = fixed != null && fixed.length >= seated.size() + 2;
            thiefFirst = fromTest ? fixed[seated.size()] : 1;
            thiefSecond = fromTest ? fixed[seated.size() + 1] : (RANDOM.nextBoolean() ? 2 : 1);
        }
        wolfList();
    }

    private void wolfList() {
        RoomServer.Out list = out(CmdUtils.WOLF_IDENTIFY_SYN);
        List<Long> wolves = new ArrayList<>();
        for (Room.Player p : seated) {
            if (role(p) == 2) {
                wolves.add(p.uid);
            }
        }
        list.h(wolves.size());
        for (long uid : wolves) {
            list.l(uid);
        }
        for (long uid : wolves) {
            send(room.players.get(uid), list);
        }
    }

    private RoomServer.Out wolfVoteList(RoomServer.Out out) {
        Map<Long, List<Long>> by = new LinkedHashMap<>();
        for (Map.Entry<Long, Long> e : wolfVotes.entrySet()) {
            by.computeIfAbsent(e.getValue(), k -> new ArrayList<>()).add(e.getKey());
        }
        return units(out, by);
    }

    private static RoomServer.Out units(RoomServer.Out out, Map<Long, List<Long>> by) {
        out.h(by.size());
        for (Map.Entry<Long, List<Long>> e : by.entrySet()) {
            out.l(e.getKey()).h(e.getValue().size());
            for (long voter : e.getValue()) {
                out.l(voter);
            }
        }
        return out;
    }

    /** The wolves' choice: the most voted (the first of them on a tie). 1213 end, 1214 to the witch. */
    private void settleWolves() {
        Map<Long, Integer> count = new LinkedHashMap<>();
        for (long target : wolfVotes.values()) {
            count.merge(target, 1, Integer::sum);
        }
        victim = 0;
        int best = 0;
        for (Map.Entry<Long, Integer> e : count.entrySet()) {
            if (e.getValue() > best) {
                best = e.getValue();
                victim = e.getKey();
            }
        }
        RoomServer.Out end = wolfVoteList(out(CmdUtils.WOLF_VOTE_PEOPLE_SYN).b(1));
        for (Room.Player p : seated) {
            if (role(p) == 2) {
                send(p, end);
            }
        }
        Room.Player witch = holder(5);
        if (witch != null && witch.lifeState != 1) {
            RoomServer.Out dying = out(CmdUtils.WOLF_KILL_PEOPLE_SYN);
            if (victim != 0) {
                dying.h(1).l(victim);
            } else {
                dying.h(0);
            }
            send(witch, dying);
        }
    }

    /** Day: tonight's dead (the victim unless saved xor guarded, the poisoned, their lovers). 1224 to all. */
    private void publishDeaths() {
        deadTonight.clear();
        skillUsers.clear();
        boolean protectedOnce = (victim == saved) != (victim == guarded);
        if (victim != 0 && !protectedOnce) {
            deadTonight.add(victim);
        }
        if (poisoned != 0 && !deadTonight.contains(poisoned)) {
            deadTonight.add(poisoned);
        }
        guardLast = guarded;
        for (long uid : new ArrayList<>(deadTonight)) {
            Room.Player bring = die(room.players.get(uid), uid == poisoned ? 4 : 2);
            if (bring != null && !deadTonight.contains(bring.uid)) {
                deadTonight.add(bring.uid);
            }
        }
        RoomServer.Out out = out(CmdUtils.PUBLISH_DEAD_IN_NIGHT).h(deadTonight.size());
        for (long uid : deadTonight) {
            out.l(uid);
            Room.Player p = room.players.get(uid);
            if ((role(p) == 6 && uid != poisoned) || uid == police) {
                skillUsers.add(uid);
            }
        }
        toAll(out);
        if (day > 1) {
            deadTonight.clear(); // last words only after the first night
        }
        checkOver();
    }

    /** The sheriff: the most voted; a tie goes to a second vote among the tied, then no sheriff. */
    private void settlePolice() {
        List<Long> top = top();
        if (step == 14 || step == 15) {
            top.clear();
            for (Room.Player p : seated) {
                if (p.policeState == 2 && p.lifeState == 3) {
                    top.add(p.uid);
                }
            }
        }
        long elected = top.size() == 1 ? top.get(0) : 0;
        boolean again = top.size() > 1 && step == 16;
        if (top.size() > 1 && step != 16) {
            top.clear();
        }
        tied.clear();
        if (again) {
            tied.addAll(top);
        }
        RoomServer.Out out = out(CmdUtils.CAMPAGIN_POLICE_RESULT_SYN).b(again ? 0 : 1).l(elected);
        units(out, byTarget()).h(tied.size());
        for (long uid : tied) {
            out.l(uid);
        }
        if (!again) {
            elect(elected);
        }
        toAll(out);
    }

    private void elect(long uid) {
        police = uid;
        Room.Player p = room.players.get(uid);
        if (p != null) {
            p.isPolice = 1;
        }
    }

    /** The exile: 1231 to all; the only most voted goes (1232), a tie is voted again, then nobody. */
    private void settleExile() {
        List<Long> top = top();
        boolean pk = step == 28 || step == 45;
        RoomServer.Out out = out(CmdUtils.KILL_PEOPLE_VOTE_SYN);
        units(out, byTarget());
        List<Long> again = top.size() > 1 && !pk ? top : Collections.emptyList();
        out.h(again.size());
        for (long uid : again) {
            out.l(uid);
        }
        toAll(out);
        tied.clear();
        tied.addAll(again);
        exiled = 0;
        skillUsers.clear();
        if (top.size() == 1) {
            Room.Player p = room.players.get(top.get(0));
            boolean idiot = role(p) == 9 && p.lifeState == 3;
            Room.Player bring = null;
            if (idiot) {
                p.lifeState = 2;
            } else {
                bring = die(p, 3);
                exiled = p.uid;
                if (role(p) == 6 || p.uid == police) {
                    skillUsers.add(p.uid);
                }
            }
            toAll(out(CmdUtils.KILL_PEOPLE_VOTE_DEAD_SYN).l(p.uid).b(p.lifeState).l(bring == null ? 0 : bring.uid));
            checkOver();
        }
    }

    private Map<Long, List<Long>> byTarget() {
        Map<Long, List<Long>> by = new LinkedHashMap<>();
        for (Map.Entry<Long, Long> e : votes.entrySet()) {
            by.computeIfAbsent(e.getValue(), k -> new ArrayList<>()).add(e.getKey());
        }
        return by;
    }

    private List<Long> top() {
        List<Long> top = new ArrayList<>();
        int best = 0;
        for (Map.Entry<Long, List<Long>> e : byTarget().entrySet()) {
            if (e.getValue().size() > best) {
                best = e.getValue().size();
                top.clear();
            }
            if (e.getValue().size() == best) {
                top.add(e.getKey());
            }
        }
        return top;
    }

    /** A player dies; a living lover goes too (returned). */
    private Room.Player die(Room.Player p, int reason) {
        p.lifeState = 1;
        deathReasons.put(p.uid, reason);
        Long other = lovers.get(p.uid);
        Room.Player lover = other == null ? null : room.players.get(other);
        if (lover != null && lover.lifeState != 1) {
            lover.lifeState = 1;
            deathReasons.put(lover.uid, 6);
            return lover;
        }
        return null;
    }

    private boolean roars() {
        Room.Player bear = holder(4);
        if (bear == null || bear.lifeState == 1) {
            return false;
        }
        int at = seated.indexOf(bear);
        for (int d : new int[] {-1, 1}) {
            for (int i = 1; i < seated.size(); i++) {
                Room.Player q = seated.get(((at + d * i) % seated.size() + seated.size()) % seated.size());
                if (q.lifeState != 1) {
                    if (role(q) == 2) {
                        return true;
                    }
                    break;
                }
            }
        }
        return false;
    }

    /** Wolves win with no villagers or no gods left; the good win with no wolves left; mixed lovers alone win too. */
    private boolean checkOver() {
        int wolves = 0;
        int villagers = 0;
        int gods = 0;
        int others = 0;
        boolean thirdSide = mixedLovers();
        for (Room.Player p : seated) {
            if (p.lifeState == 1) {
                continue;
            }
            int r = role(p);
            if (r == 2) {
                wolves++;
            } else if (r == 1) {
                villagers++;
            } else {
                gods++;
            }
            others += lovers.containsKey(p.uid) || (thirdSide && r == 7) ? 0 : 1;
        }
        int winner = thirdSide && others == 0 && wolves + villagers + gods > 0 ? 3
                : wolves == 0 ? 2 : villagers == 0 || gods == 0 ? 1 : 0;
        if (winner == 0) {
            return false;
        }
        winnerSide = winner;
        cancel();
        go(48);
        return true;
    }

    private int winnerSide;

    private boolean mixedLovers() {
        for (Map.Entry<Long, Long> e : lovers.entrySet()) {
            if ((role(room.players.get(e.getKey())) == 2) != (role(room.players.get(e.getValue())) == 2)) {
                return true;
            }
        }
        return false;
    }

    /** 1233 to each player (teams 1 wolves, 2 the good, 3 mixed lovers and cupid), then the room waits again. */
    private void result() {
        over = true;
        Map<Integer, List<Room.Player>> teams = new LinkedHashMap<>();
        boolean third = mixedLovers();
        for (Room.Player p : seated) {
            int team = third && (lovers.containsKey(p.uid) || role(p) == 7) ? 3 : role(p) == 2 ? 1 : 2;
            teams.computeIfAbsent(team, k -> new ArrayList<>()).add(p);
        }
        for (Room.Player to : new ArrayList<>(room.players.values())) {
            User user = room.users().get(to.uid);
            RoomServer.Out out = out(CmdUtils.GAME_RESULT).b(winnerSide).h(teams.size());
            for (Map.Entry<Integer, List<Room.Player>> e : teams.entrySet()) {
                out.b(e.getKey()).h(e.getValue().size());
                for (Room.Player p : e.getValue()) {
                    out.l(p.uid).b(p.lifeState).b(p.lifeState == 1 ? deathReasons.get(p.uid) : 0).b(role(p));
                }
            }
            out.i(user == null ? 0 : user.gold).i(user == null ? 0 : user.level);
            send(to, out);
        }
        for (Room.Player p : room.players.values()) {
            p.ready = 0;
            p.mainIdentity = 0;
            p.otherIdentity = 0;
            p.lifeState = 3;
            p.isPolice = 0;
            p.policeState = 1;
        }
        room.gameOver();
    }

    /** Whether the step (or the turn to speak) now waits for this player. */
    public boolean awaits(long uid) {
        synchronized (room) {
            return !over && (waiting.contains(uid) || speaker == uid);
        }
    }

    // ---- helpers ----

    /** The identity a player plays with (a thief plays the card he took). */
    private static int role(Room.Player p) {
        return p.mainIdentity == 10 && p.otherIdentity != 0 && p.otherIdentity != 12 ? p.otherIdentity : p.mainIdentity;
    }

    private Room.Player holder(int identity) {
        for (Room.Player p : seated) {
            if (role(p) == identity || (identity == 10 && p.mainIdentity == 10)) {
                return p;
            }
        }
        return null;
    }

    /** Living seated players with that identity (0 = any). */
    private List<Long> alive(int identity) {
        List<Long> uids = new ArrayList<>();
        for (Room.Player p : seated) {
            if (p.lifeState != 1 && (identity == 0 || role(p) == identity)) {
                uids.add(p.uid);
            }
        }
        return uids;
    }

    private int candidates() {
        int n = 0;
        for (Room.Player p : seated) {
            if (p.policeState == 2 && p.lifeState == 3) {
                n++;
            }
        }
        return n;
    }

    private static RoomServer.Out out(short cmd) {
        return new RoomServer.Out(cmd);
    }

    private static void send(Room.Player p, RoomServer.Out out) {
        if (p != null && p.conn != null) {
            p.conn.send(out.bytes());
        }
    }

    private void toAll(RoomServer.Out out) {
        byte[] frame = out.bytes();
        for (Room.Player q : room.players.values()) {
            if (q.conn != null) {
                q.conn.send(frame);
            }
        }
    }

    private void toOthers(Room.Player except, RoomServer.Out out) {
        byte[] frame = out.bytes();
        for (Room.Player q : room.players.values()) {
            if (q != except && q.conn != null) {
                q.conn.send(frame);
            }
        }
    }

    private static void fail(Room.Player p, short cmd, int error) {
        send(p, out(cmd).b(0).i(error));
    }
}

package com.obsalor.app.Gameroom;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.obsalor.app.App;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.GameStepSyn;
import com.obsalor.app.Message.SocketMessages.NotifyTalk;
import com.obsalor.app.Message.SocketMessages.NotifyUseSkill;
import com.obsalor.app.Message.SocketMessages.RequestReadyGame;
import com.obsalor.app.Message.SocketMessages.RequestStartGame;
import com.obsalor.app.Message.SocketMessages.SkipGameStep;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.WolfKillChatBaseClass;
import com.obsalor.app.bean.WolfKillChatList.WolfKillTextChat;
import com.obsalor.lib.cache.ACache;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.GameSteps;
import standin.Room;
import standin.RoomServer;
import standin.User;

import static org.robolectric.Shadows.shadowOf;

/**
 * A game table for the room-screen tests: other players are raw clients speaking the protocol with
 * the app's own message classes; the user under test comes in as the home tab does (room/find, then
 * the 1004 reply opens the real EnterRoomActivity) and takes the next seat; later raw players sit after it.
 */
final class Table {
    final Room room;
    final List<Seat> seats = new ArrayList<>();
    final User me;
    final int mySeat;
    EnterRoomActivity screen;

    /** {@code others} raw players, then the user under test; identities by seat (null = dealt at random). */
    Table(int gameType, int gameMode, int others, int[] deal) throws Exception {
        this(gameType, gameMode, others, 0, deal);
    }

    /** As above, then {@code later} raw players who come in after the user, in the seats after theirs. */
    Table(int gameType, int gameMode, int others, int later, int[] deal) throws Exception {
        GameSteps.showMillis = 30;
        // a step waits for the user under test this long, however slowly a busy machine runs the screen
        GameSteps.actMillis = 60000;
        GameSteps.buyMillis = 60000;
        RoomServer rooms = RoomServer.of(StandIn.server());
        room = rooms.openRoom(gameType, 0);
        room.gameMode = gameMode;
        sit(others);
        mySeat = others + 1;
        me = StandIn.login("me");
        me.level = 10; // standard rooms (gameType 2) need Lv 3
        UserPersonalInfo info = (UserPersonalInfo) ACache.get(App.getInstance()).getAsObject("user_info");
        info.setLevel(10);
        ACache.get(App.getInstance()).put("user_info", info);
        LanncherActivity home = Robolectric.buildActivity(LanncherActivity.class).setup().get();
        IndexFragment index = (IndexFragment) App.getActivityOrFragmentByClassName(IndexFragment.class.getName());
        index.postSearchRoom(room.id);
        StandIn.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The screen's global-layout listener sets new layout params on every pass, which asks for
        // the next pass: frames come only when the clock moves.
        ShadowChoreographer.setPaused(true);
        screen = Robolectric.buildActivity(EnterRoomActivity.class, intent).setup().get();
        sit(later);
        GameSteps.nextDeal = deal;
    }

    private void sit(int count) throws IOException {
        for (int i = 0; i < count; i++) {
            User user = StandIn.server().newUser("p" + (seats.size() + 1));
            user.token = "token-" + user.uid;
            Seat seat = new Seat(user, room);
            seats.add(seat);
            StandIn.await(() -> seat.last(CmdUtils.ENTER_ROOM) != null);
        }
    }

    /**
     * Everyone else gets ready, the user under test clicks ready, the first raw player starts once
     * the stand-in has every seat ready: it reads each socket on its own thread, so a ready sent
     * first may be taken after the start.
     */
    void start() {
        for (Seat seat : seats.subList(1, seats.size())) {
            RequestReadyGame ready = (RequestReadyGame) MessageFactory.CreateInstance(CmdUtils.READY_GAME);
            ready.setReqReadyGame(seat.user.uid, seat.user.token, room.id);
            seat.send(ready);
        }
        await(() -> screen.mPresenter.mapUid.size() == seats.size() + 1);
        screen.findViewById(R.id.iv_btn_begin).performClick();
        for (Seat seat : seats.subList(1, seats.size())) {
            await(() -> room.players.get(seat.user.uid).ready == 1);
        }
        await(() -> room.players.get(me.uid).ready == 1);
        RequestStartGame start = (RequestStartGame) MessageFactory.CreateInstance(CmdUtils.START_GAME);
        start.setReqStartGame(seats.get(0).user.uid, seats.get(0).user.token, room.id);
        seats.get(0).send(start);
        await(() -> (int) field("btnFlag") == 3);
    }

    /**
     * Runs the main looper a frame at a time until the condition holds: the screen's layout pass
     * holds a barrier on the queue until the next frame, so the clock has to move.
     */
    static void await(BooleanSupplier condition) {
        RoomSupport.await(condition, 60000);
    }

    /** Runs the screen until the server has taken the user's action in this step: a later pass may overtake it. */
    void awaitActed() {
        int step = (byte) field("currentGameStep");
        try {
            await(() -> room.step != step || !room.game.awaits(me.uid));
        } catch (AssertionError e) {
            throw new AssertionError("at step " + room.step + " (screen " + field("currentGameStep") + ", day " + room.day + ")");
        }
    }

    /** A private field of the screen (its game state). */
    Object field(String name) {
        try {
            java.lang.reflect.Field f = EnterRoomActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the game run to that step: the user under test passes (1201, as its pass button sends)
     * each step and turn that waits for it on the way.
     */
    void passUntil(int target) {
        String[] passed = {""};
        try {
            passing(target, passed);
        } catch (AssertionError e) {
            throw new AssertionError("at step " + room.step + " (screen " + field("currentGameStep") + ", day "
                    + room.day + ", awaits me " + (room.game != null && room.game.awaits(me.uid)) + ") waiting for "
                    + target);
        }
    }

    private void passing(int target, String[] passed) {
        await(() -> {
            int step = room.step;
            int seen = (byte) field("currentGameStep");
            if (step == target && seen == target) {
                return true;
            }
            String key = room.day + "/" + step;
            if (seen == step && room.game != null && room.game.awaits(me.uid) && !key.equals(passed[0])) {
                passed[0] = key;
                SkipGameStep skip = (SkipGameStep) MessageFactory.CreateInstance(CmdUtils.SKIP_STEP);
                skip.setSkipGameStep(me.uid, me.token, room.id, (byte) step);
                IndexFragment.socketClientCreateRoom.sendMessage(skip);
            }
            return false;
        });
    }

    /** The first 1218 (turn to speak) a raw player got after the step began. */
    static long firstSpeaker(Seat seat, int step) {
        boolean in = false;
        for (IMessage m : seat.received) {
            in |= m instanceof GameStepSyn && ((GameStepSyn) m).nowStep == step;
            if (in && m instanceof NotifyTalk) {
                return ((NotifyTalk) m).needTalkUid;
            }
        }
        return 0;
    }

    Seat seat(int number) {
        return seats.get(number > mySeat ? number - 2 : number - 1);
    }

    long uid(int seatNumber) {
        return seatNumber == mySeat ? me.uid : seat(seatNumber).user.uid;
    }

    /** The vote/select button over a seat (1..6 left, 7..12 right). */
    View voteButton(int seatNumber) {
        int[] ids = {R.id.iv_vote1, R.id.iv_vote2, R.id.iv_vote3, R.id.iv_vote4, R.id.iv_vote5, R.id.iv_vote6,
                R.id.iv_right_vote1, R.id.iv_right_vote2, R.id.iv_right_vote3, R.id.iv_right_vote4,
                R.id.iv_right_vote5, R.id.iv_right_vote6};
        return screen.findViewById(ids[seatNumber - 1]);
    }

    /** The room chat's text lines, oldest first. */
    List<String> chatLines() {
        List<String> lines = new ArrayList<>();
        for (WolfKillChatBaseClass entry : new ArrayList<>(screen.newChatContentList)) {
            if (entry instanceof WolfKillTextChat) {
                lines.add(((WolfKillTextChat) entry).chatStrContent);
            }
        }
        return lines;
    }

    /** Where the last vote result (1231) stands in the room's chat. */
    int voteEntry() {
        List<WolfKillChatBaseClass> chat = screen.newChatContentList;
        for (int i = chat.size() - 1; i >= 0; i--) {
            if ("votePeople".equals(chat.get(i).voteType)) {
                return i;
            }
        }
        throw new AssertionError("no vote result in the chat");
    }

    /** A finger's swipe from the screen's left edge to the right: the history drawer opens. */
    void swipeOpenHistory() {
        DrawerLayout drawer = screen.findViewById(R.id.dl_history_chat_msg);
        float y = drawer.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        Touch.send(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 2, y, 0));
        int x = 2;
        while (x < drawer.getWidth() * 3 / 4) { // past the drawer's width: it opens whole when let go
            x += 50;
            RoomSupport.frame();
            Touch.send(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        Touch.send(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        await(() -> drawer.isDrawerOpen(Gravity.START));
    }

    void close() {
        for (Seat seat : seats) {
            seat.close();
        }
        if (IndexFragment.socketClientCreateRoom != null) {
            IndexFragment.socketClientCreateRoom.Close();
        }
        IndexFragment.socketClientCreateRoom = null;
        App.activities.clear();
    }

    /**
     * A raw player. By default it passes (1201) every step, its turn to speak and its death skill;
     * {@code onStep} replaces that for the steps a test plays it in.
     */
    static final class Seat extends RawPlayer {
        final Map<Integer, Consumer<Seat>> onStep = new ConcurrentHashMap<>();
        volatile int step;

        Seat(User user, Room room) throws IOException {
            super(user, room);
        }

        void skip(int step) {
            SkipGameStep skip = (SkipGameStep) MessageFactory.CreateInstance(CmdUtils.SKIP_STEP);
            skip.setSkipGameStep(user.uid, user.token, roomId, (byte) step);
            send(skip);
        }

        @Override
        void react(IMessage message) {
            if (message instanceof GameStepSyn) {
                step = ((GameStepSyn) message).nowStep;
                Consumer<Seat> play = onStep.get(step);
                if (play != null) {
                    play.accept(this);
                } else {
                    skip(step);
                }
            } else if (message instanceof NotifyTalk && ((NotifyTalk) message).needTalkUid == user.uid
                    || message instanceof NotifyUseSkill) {
                skip(step);
            }
        }
    }
}

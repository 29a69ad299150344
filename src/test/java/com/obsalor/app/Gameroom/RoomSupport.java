package com.obsalor.app.Gameroom;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obsalor.app.App;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.UI.Home.LanncherActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import standin.Room;
import standin.User;

import static org.robolectric.Shadows.shadowOf;

/** The room screen as the home tab opens it, the room's other players, and waiting on both. */
final class RoomSupport {
    private final List<RawPlayer> others = new ArrayList<>();
    /** The last room screen that {@link #enter} opened, to take it through its lifecycle. */
    ActivityController<EnterRoomActivity> controller;

    /**
     * The room screen for {@code room}, opened from the home tab by its number. Its global-layout listener sets
     * new layout params on every pass (which asks for the next pass), so frames run only when
     * {@link #await} moves the clock.
     */
    EnterRoomActivity enter(Room room) {
        ShadowChoreographer.setPaused(true);
        LanncherActivity home = Robolectric.buildActivity(LanncherActivity.class).setup().get();
        ((IndexFragment) App.getActivityOrFragmentByClassName(IndexFragment.class.getName())).postSearchRoom(room.id);
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        controller = Robolectric.buildActivity(EnterRoomActivity.class, intent).setup();
        frame();
        return controller.get();
    }

    /**
     * The room screen of {@code me}, alive with that identity, coming back into {@code room}'s game
     * at {@code step}: the screen rebuilds the game from the 1004 answer (reconnectMethod).
     */
    EnterRoomActivity rejoin(Room room, User me, int step, int identity) {
        enter(room).finish();
        room.started = true;
        room.step = step;
        room.players.get(me.uid).mainIdentity = identity;
        room.players.get(me.uid).lifeState = 3;
        IndexFragment.socketClientCreateRoom.Close();
        await(() -> room.players.get(me.uid).online == 0);
        App.activities.clear();
        return enter(room);
    }

    /** A form POST to the stand-in, as the client's HTTP calls make it; returns the answer's JSON. */
    static String post(String path, String... form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + StandIn.server().port() + "/" + path)
                .openConnection(Proxy.NO_PROXY);
        http.setDoOutput(true);
        http.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    RawPlayer other(String name, Room room) throws Exception {
        User user = StandIn.server().newUser(name);
        user.token = "token-" + user.uid;
        RawPlayer player = new RawPlayer(user, room);
        others.add(player);
        await(() -> room.players.containsKey(user.uid));
        return player;
    }

    /** One frame: the pending layout pass, then the messages behind it. */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    /** A finger's tap on the view, then a frame: the click it posts waits behind the layout pass's barrier. */
    static void tap(View view) {
        Touch.tap(view);
        frame();
    }

    /** Runs frames until the condition holds (answers arrive on other threads). */
    static void await(BooleanSupplier condition) {
        await(condition, 60000);
    }

    /** Runs frames until the condition holds, for at most that many milliseconds. */
    static void await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            frame();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    void close() throws Exception {
        for (RawPlayer other : others) {
            other.close();
        }
        if (IndexFragment.socketClientCreateRoom != null) {
            IndexFragment.socketClientCreateRoom.Close();
        }
        IndexFragment.socketClientCreateRoom = null;
        App.activities.clear();
    }
}

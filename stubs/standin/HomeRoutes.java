// Stand-in for the game's server: the home tab's banners, the balance sync and the nearby-player
// search (plain, in memory; each user's place is the one last reported with a nearby search, his
// room the one he sits in on the room stand-in).
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HomeRoutes {
    private static final Map<GameServer, HomeRoutes> STATE = Collections.synchronizedMap(new WeakHashMap<>());
    private static final double EARTH_RADIUS_METRES = 6371000;

    /** Banner rows in the order the home page shows them: {type, picture, link}. */
    private final List<Map<String, Object>> banners = new CopyOnWriteArrayList<>();
    /** uid -> {longitude, latitude, time of the report in ms}. */
    private final Map<Long, double[]> places = new ConcurrentHashMap<>();
    /** Users with a task reward waiting to be collected. */
    private final Set<Long> taskDots = ConcurrentHashMap.newKeySet();
    /** While set, the home page's banner list can't be had (the request fails). */
    private volatile boolean homeDown;

    private HomeRoutes(GameServer server) {
        // The banners the server starts with: an event carousel (type 0 opens its link) and the
        // quick-start pictures of game types 1 to 4, served by this server (placeholders in files/).
        addBanner("0", Arrays.asList(server.serveFile("event1.png"), server.serveFile("event2.png")),
                Arrays.asList("http://m.app.example/web/online/online_sp.html", "http://app.example/web/event2.html"));
        for (int type = 1; type <= 4; type++) {
            addBanner(String.valueOf(type), Collections.singletonList(server.serveFile("quick" + type + ".png")),
                    Collections.singletonList(""));
        }
    }

    static void register(GameServer server) {
        HomeRoutes state = new HomeRoutes(server);
        STATE.put(server, state);
        server.route("Web_QuanEr/UI/Home", form -> {
            if (state.homeDown) {
                throw new GameServer.Fail(0);
            }
            return new ArrayList<>(state.banners);
        });
        server.route("Web_QuanEr/user/sync", form -> {
            User user = server.user(form);
            Map<String, Object> redDot = new LinkedHashMap<>();
            redDot.put("task", state.taskDots.contains(user.uid) ? 1 : 0);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("gold", user.gold);
            data.put("diamond", user.diamond);
            data.put("flower", user.flower);
            data.put("redDot", redDot);
            return data;
        });
        server.route("Web_QuanEr/friend/nearbySearch", form -> state.nearby(server, server.user(form), form));
    }

    /** The banners of this server, to add to or clear (a test's or the operator's list). */
    public static List<Map<String, Object>> banners(GameServer server) {
        return STATE.get(server).banners;
    }

    /** Makes the banner list request fail (true) or answer again (false). */
    public static void setHomeDown(GameServer server, boolean down) {
        STATE.get(server).homeDown = down;
    }

    /** Records where a user is, as that user's own nearby search would. */
    public static void putPlace(GameServer server, long uid, double longitude, double latitude) {
        STATE.get(server).places.put(uid, new double[]{longitude, latitude, System.currentTimeMillis()});
    }

    /** Shows or hides the home page's task red dot of a user (a task reward waits, or not). */
    public static void setTaskRedDot(GameServer server, long uid, boolean waiting) {
        if (waiting) {
            STATE.get(server).taskDots.add(uid);
        } else {
            STATE.get(server).taskDots.remove(uid);
        }
    }

    private void addBanner(String type, List<String> pictures, List<String> links) {
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("type", type);
        banner.put("picture", pictures);
        banner.put("link", links);
        banners.add(banner);
    }

    /** Records where the asker is, then lists the other users with a known place, nearest first. */
    private List<Map<String, Object>> nearby(GameServer server, User me, Map<String, String> form) {
        double longitude;
        double latitude;
        try {
            longitude = Double.parseDouble(form.get("longitude"));
            latitude = Double.parseDouble(form.get("latitude"));
        } catch (RuntimeException e) {
            throw new GameServer.Fail(0);
        }
        long now = System.currentTimeMillis();
        places.put(me.uid, new double[]{longitude, latitude, now});
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Long, double[]> place : places.entrySet()) {
            User other = server.users.get(place.getKey());
            if (other == null || other.uid == me.uid) {
                continue;
            }
            double[] at = place.getValue();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", other.uid);
            row.put("nickname", other.nickname);
            row.put("image", other.image);
            row.put("sex", other.sex);
            row.put("distance", (int) Math.round(distance(longitude, latitude, at[0], at[1])));
            row.put("loginTime", (int) ((now - (long) at[2]) / 1000));
            row.put("level", other.level);
            row.put("friendFlag", FriendRoutes.isFriend(server, me.uid, other.uid) ? 1 : 0);
            // The room the user sits in now, if any (0 for none).
            row.put("gameType", 0);
            row.put("roomID", 0);
            for (Room room : RoomServer.of(server).rooms.values()) {
                synchronized (room) {
                    if (room.players.containsKey(other.uid)) {
                        row.put("gameType", room.gameType);
                        row.put("roomID", room.id);
                    }
                }
            }
            list.add(row);
        }
        list.sort((a, b) -> Integer.compare((Integer) a.get("distance"), (Integer) b.get("distance")));
        return list;
    }

    /** Great-circle distance in metres between two points given in degrees. */
    private static double distance(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}

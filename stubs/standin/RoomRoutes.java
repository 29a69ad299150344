// Stand-in for the game's server: the HTTP side of the game rooms (room/apply, room/find), which
// answers with the address of the stand-in's own room socket (RoomServer) on this machine.
package standin;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

final class RoomRoutes {
    static final int ROOM_MISSING = 44;
    static final int PASSWORD_NEEDED = 153;
    static final int WRONG_PASSWORD = 154;
    /** Level too low for a standard (gameType 2, Lv 3) or an advanced (gameType 3, Lv 10) room. */
    static final int LEVEL_UNDER_3 = 139;
    static final int LEVEL_UNDER_10 = 141;

    private RoomRoutes() {
    }

    static void register(GameServer server) throws IOException {
        RoomServer rooms = RoomServer.start(server);
        // applyType 2 = quick start (an open room of that gameType, else a new one), 3 = create.
        server.route("Web_QuanEr/room/apply", form -> {
            User user = server.user(form);
            int gameType = (int) GameServer.parseLong(form.get("gameType"));
            if (gameType < 1 || gameType >= Room.MODES.length) {
                throw new GameServer.Fail(0);
            }
            checkLevel(user, gameType);
            String applyType = form.get("applyType");
            if ("2".equals(applyType)) {
                return address(rooms, rooms.quickRoom(gameType));
            } else if ("3".equals(applyType)) {
                return address(rooms, rooms.openRoom(gameType, 0));
            }
            throw new GameServer.Fail(0);
        });
        server.route("Web_QuanEr/room/find", form -> {
            User user = server.user(form);
            Room room = rooms.rooms.get((int) GameServer.parseLong(form.get("room")));
            if (room == null) {
                throw new GameServer.Fail(ROOM_MISSING);
            }
            String password = form.get("password");
            // A private room: PrivateRoomRoutes knows its expiry (148), level and password.
            PrivateRoomRoutes.PrivateRoom own = PrivateRoomRoutes.find(server, room.id);
            int error = own == null ? 0 : own.enterError(user, password);
            if (error != 0) {
                throw new GameServer.Fail(error);
            }
            checkLevel(user, room.gameType);
            if (own == null && room.password != null && !room.password.isEmpty()) {
                if (password == null) {
                    throw new GameServer.Fail(PASSWORD_NEEDED);
                }
                if (!room.password.equals(password)) {
                    throw new GameServer.Fail(WRONG_PASSWORD);
                }
            }
            return address(rooms, room);
        });
    }

    private static void checkLevel(User user, int gameType) {
        if (gameType == 2 && user.level < 3) {
            throw new GameServer.Fail(LEVEL_UNDER_3);
        }
        if (gameType == 3 && user.level < 10) {
            throw new GameServer.Fail(LEVEL_UNDER_10);
        }
    }

    /** What GameRoomInfoRequest / GameRoomInfoSearch read: ip, port, room. */
    private static Map<String, Object> address(RoomServer rooms, Room room) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("ip", "127.0.0.1");
        map.put("port", rooms.port());
        map.put("room", room.id);
        return map;
    }
}

// Stand-in for the game's server: the room socket. One ServerSocket on 127.0.0.1 and a thread per
// client, speaking the client's room protocol (Message/IMessage): a frame is size (4 bytes, the
// 8-byte header included), cmd (2), version (2), body; every request body starts with uid (long),
// token (short length + UTF-8) and room id (int). The rooms themselves are kept here, in memory.
package standin;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RoomServer {
    private static final Map<GameServer, RoomServer> BY_SERVER = new ConcurrentHashMap<>();

    final GameServer server;
    /** The rooms by number; a public room is removed when its last player leaves. */
    public final Map<Integer, Room> rooms = new ConcurrentHashMap<>();
    private final ServerSocket listener;
    private int nextRoom = 10001;

    private RoomServer(GameServer server) throws IOException {
        this.server = server;
        listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    static RoomServer start(GameServer server) throws IOException {
        RoomServer rooms = new RoomServer(server);
        BY_SERVER.put(server, rooms);
        daemon(rooms::accept);
        return rooms;
    }

    /** The room side of a running GameServer (for other routes and tests). */
    public static RoomServer of(GameServer server) {
        return BY_SERVER.get(server);
    }

    public int port() {
        return listener.getLocalPort();
    }

    public void stop() {
        BY_SERVER.remove(server);
        try {
            listener.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    /** A new, empty room; privateMaster != 0 makes it a private room (roomType 2) that stays when empty. */
    public synchronized Room openRoom(int gameType, long privateMaster) {
        Room room = new Room(this, nextRoom++, gameType, privateMaster);
        rooms.put(room.id, room);
        return room;
    }

    /** Quick start: a public room of that gameType that has not started and has a free seat, else a new one. */
    synchronized Room quickRoom(int gameType) {
        for (Room room : rooms.values()) {
            if (room.canQuickJoin(gameType)) {
                return room;
            }
        }
        return openRoom(gameType, 0);
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Socket socket = listener.accept();
                socket.setTcpNoDelay(true);
                Conn conn = new Conn(socket);
                daemon(() -> serve(conn));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Conn conn) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(conn.socket.getInputStream()));
            while (true) {
                int size = in.readInt();
                short cmd = in.readShort();
                in.readShort(); // version
                if (size < 8 || size > 65536) {
                    break;
                }
                byte[] body = new byte[size - 8];
                in.readFully(body);
                try {
                    request(conn, cmd, ByteBuffer.wrap(body));
                } catch (RuntimeException badBody) {
                    // a body shorter than its cmd needs: the frame is ignored
                }
            }
        } catch (IOException closed) {
            // the client went away
        } finally {
            Room room = conn.room;
            if (room != null) {
                room.disconnected(conn);
            }
            try {
                conn.socket.close();
            } catch (IOException ignored) {
                // closed anyway
            }
        }
    }

    private void request(Conn conn, short cmd, ByteBuffer in) {
        long uid = in.getLong();
        String token = DeserializeHelper.ReadString(in, in.getShort());
        int roomId = in.getInt();
        if (cmd != CmdUtils.ENTER_ROOM) {
            Room room = conn.room;
            if (room != null) {
                room.request(conn, cmd, uid, in);
            }
            return;
        }
        User user = server.users.get(uid);
        Room room = rooms.get(roomId);
        int error = user == null || user.token == null || !user.token.equals(token) ? 1 : room == null ? RoomRoutes.ROOM_MISSING : 0;
        if (error != 0) {
            conn.send(new Out(CmdUtils.ENTER_ROOM).b(0).i(error).bytes());
            return;
        }
        Room old = conn.room;
        if (old != null && old != room) {
            old.disconnected(conn);
        }
        room.enter(conn, user);
    }

    private static void daemon(Runnable run) {
        Thread thread = new Thread(run, "standin-room");
        thread.setDaemon(true);
        thread.start();
    }

    /** One client's socket; the room it is in (null before 1004 and after leaving). */
    static final class Conn {
        final Socket socket;
        volatile Room room;

        Conn(Socket socket) {
            this.socket = socket;
        }

        /** One frame in one write, so the client's reader gets whole frames. */
        synchronized void send(byte[] frame) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(frame);
                out.flush();
            } catch (IOException gone) {
                // its reader thread ends the connection
            }
        }
    }

    /** A frame the client's MessageListenThread reads, body written with the client's SerializeHelper. */
    static final class Out {
        private final ByteBuffer buf = ByteBuffer.allocate(25600);

        Out(short cmd) {
            buf.putInt(0);
            buf.putShort(cmd);
            buf.putShort(CmdUtils.MESSAGE_VERSION);
        }

        Out b(int value) {
            SerializeHelper.WriteByte(buf, (byte) value);
            return this;
        }

        Out h(int value) {
            SerializeHelper.WriteShort(buf, (short) value);
            return this;
        }

        Out i(int value) {
            SerializeHelper.WriteInteger(buf, value);
            return this;
        }

        Out l(long value) {
            SerializeHelper.WriteLong(buf, value);
            return this;
        }

        Out s(String value) {
            SerializeHelper.WriteString(buf, value == null ? "" : value);
            return this;
        }

        byte[] bytes() {
            buf.putInt(0, buf.position());
            return Arrays.copyOf(buf.array(), buf.position());
        }
    }
}

package com.obsalor.app.Gameroom;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.RequestEnterRoom;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Room;
import standin.RoomServer;
import standin.User;

/** Another player of the room: a plain socket speaking the protocol with the app's own message classes. */
class RawPlayer {
    final User user;
    final int roomId;
    final Socket socket;
    /** Every frame received, read by the app's message class for its cmd. */
    final List<IMessage> received = new CopyOnWriteArrayList<>();

    RawPlayer(User user, Room room) throws IOException {
        this.user = user;
        roomId = room.id;
        socket = new Socket("127.0.0.1", RoomServer.of(com.obsalor.app.StandIn.server()).port());
        Thread reader = new Thread(this::read, "player-" + user.uid);
        reader.setDaemon(true);
        reader.start();
        RequestEnterRoom enter = (RequestEnterRoom) MessageFactory.CreateInstance(CmdUtils.ENTER_ROOM);
        enter.setReqEnteroom(user.uid, user.token, room.id);
        send(enter);
    }

    synchronized void send(IMessage message) {
        try {
            socket.getOutputStream().write(message.BegSerialize());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The last frame of that cmd received, or null. */
    IMessage last(int cmd) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).GetCMD() == cmd) {
                return received.get(i);
            }
        }
        return null;
    }

    /** What the player does with a frame once it is kept; this one does nothing more. */
    void react(IMessage message) {
    }

    private void read() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int size = in.readInt();
                short cmd = in.readShort();
                in.readShort();
                byte[] body = new byte[size - 8];
                in.readFully(body);
                IMessage message = MessageFactory.CreateInstance(cmd);
                if (message == null) {
                    continue;
                }
                try {
                    message.SetCMD(cmd);
                    message.BegDeserialize(ByteBuffer.wrap(body));
                    received.add(message);
                    react(message);
                } catch (RuntimeException e) {
                    e.printStackTrace(); // shows in the test output; the player keeps reading
                }
            }
        } catch (IOException closed) {
            // the test closed it
        }
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // closed
        }
    }
}

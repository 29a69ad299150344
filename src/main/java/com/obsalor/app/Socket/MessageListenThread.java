/*
 * Reads the bytes the socket has available and splits them into frames, each a size field, a short
 * command and a short version followed by a body. MessageFactory builds the message for the
 * command, the message deserializes its own body, and the result is queued on the SocketClient for
 * MessageHandlerThread to dispatch. A frame cut off at the end of a read is saved in the static
 * fields and prepended to the next read by fixBytes.
 */
package com.obsalor.app.Socket;

import android.util.Log;

import com.obsalor.app.Base.IThread;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class MessageListenThread extends IThread{
	private SocketClient socketClient = null;
	/**
	 * Static, so the pending partial frame is shared by every instance. A nonzero value means
	 * dividePageFrontPart holds bytes waiting for the rest of their frame.
	 */
	public static int dividePackageLength = 0;
	public static byte[] dividePageFrontPart = new byte[]{};
	private int tempSize;
	private short tempCmd;

	public MessageListenThread(SocketClient _socketClient) {
		socketClient = _socketClient;
	}
	
	
	
	private void ReadMessage(byte[] buffer) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(buffer.length);
		byteBuffer.put(buffer);
		byteBuffer.flip();
		int remaining;
		while (true) {
			remaining = buffer.length - byteBuffer.position();
			// Fewer than four bytes cannot hold the size field, so up to three trailing bytes are
			// saved as a partial frame.
			if(remaining < 4){
				if(remaining > 0){
					dividePackageLength = remaining;
					dividePageFrontPart = new byte[remaining];
					System.arraycopy(buffer, byteBuffer.position(), dividePageFrontPart, 0, remaining);
				}
				return;
			}
			int startPosition = byteBuffer.position();
			int frameEnd = -1;
			try {
				int size = DeserializeHelper.ReadInt(byteBuffer);
				tempSize = size;
				// MIN_MESSAGE_SIZE of 8 equals the header alone (4 + 2 + 2 bytes), so a smaller
				// size cannot be a frame and the rest of the buffer is dropped.
				if(size < MIN_MESSAGE_SIZE){
					return;
				}
				// The size counts from the start of its own four-byte field, hence position minus
				// 4 as the frame start. For example, with 30 bytes left and a size of 40, the 30
				// bytes are saved and parsing stops until more data arrives.
				checkPackages(buffer, size, byteBuffer.position()-4);
                if(0 < dividePackageLength){
                	Log.i("haha","发生分包了");
                	return;
                }
				frameEnd = startPosition + size;
				short cmd = DeserializeHelper.ReadShort(byteBuffer);
				tempCmd = cmd;
				Log.i("haha","CMD："+cmd);
				short version = DeserializeHelper.ReadShort(byteBuffer);
				IMessage message = MessageFactory.CreateInstance(cmd);
				message.SetSize(size);
				message.SetCMD(cmd);
				message.SetVersion(version);
				message.BegDeserialize(byteBuffer);
				socketClient.GetMessages().Enqueue(message);
				// On success the next frame starts wherever BegDeserialize left the position;
				// frameEnd is used only to recover after an exception.
				continue;
			} catch (Exception e) {
				e.printStackTrace();
				// After a failed frame, parsing resumes at the frame's end when that end lies
				// inside the buffer. If nothing was consumed, parsing stops so the loop does not
				// retry the same bytes.
				if(frameEnd > startPosition && frameEnd <= byteBuffer.limit()){
					byteBuffer.position(frameEnd);
					continue;
				}
				if(byteBuffer.position() <= startPosition){
					return;
				}
			}
		}
	}



	@Override
	protected void Update() {
		if(socketClient == null || !socketClient.IsConnected()){
			System.gc();
			return;
		}		
		try {
			InputStream inputStream = socketClient.getInputStream();
			int bufSize = inputStream.available();
			if(0==bufSize){
				System.gc();
				return;
			}
			byte[] buffer = new byte[bufSize];
			inputStream.read(buffer);
			fixBytes(buffer);

			if(buffer.length < MIN_MESSAGE_SIZE){
				System.gc();
				return;
			}
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
			System.gc();
		}		
	}
	private void fixBytes(byte[] buffer) {
		if(0 == dividePackageLength){
			ReadMessage(buffer);
		} else{
			if(0 < dividePageFrontPart.length){
				byte[] finalBuffer = new byte[dividePageFrontPart.length+buffer.length];
				System.arraycopy(dividePageFrontPart, 0, finalBuffer, 0, dividePageFrontPart.length);
				System.arraycopy(buffer, 0, finalBuffer, dividePageFrontPart.length, buffer.length);
				dividePackageLength = 0;
				dividePageFrontPart = new byte[]{};
				ReadMessage(finalBuffer);
			}
		}
	}
	public void checkPackages(byte[] buffer, int packageLength,int startPosition) {
		ArrayList<Byte> byteData = new ArrayList<Byte>();
		for (int i = 0; i < buffer.length; i++) {
			byteData.add(buffer[i]);
		}
		// Compares the declared size with the bytes from the frame start to the buffer end. Only a
		// shortfall saves those bytes; an exact fit or a surplus clears any pending state.
		if (packageLength == byteData.size() - startPosition) {
			dividePackageLength = 0;
			dividePageFrontPart = new byte[] {};
		} else if (packageLength > byteData.size() - startPosition) {
			// 包不完整，保留前半部分等待后续数据
			dividePackageLength = byteData.size() - startPosition;
			byte[] needDivideData = new byte[byteData.size() - startPosition];
			System.arraycopy(buffer, startPosition, needDivideData, 0,byteData.size() - startPosition);
			dividePageFrontPart = needDivideData;
		} else {
			dividePackageLength = 0;
			dividePageFrontPart = new byte[] {};
		}
	}

	private static final int MIN_MESSAGE_SIZE = 8;
}

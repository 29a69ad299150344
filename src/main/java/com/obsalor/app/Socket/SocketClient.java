/*
 * Owns one TCP connection and the two threads around it. Start connects and launches
 * MessageListenThread, which parses incoming frames into the shared queue, and
 * MessageHandlerThread, which calls Update to pass queued messages to handlers chosen by command.
 * sendMessage serializes and writes each outgoing message on a new thread per call. Close shuts
 * the streams, socket and threads and empties the queue.
 */
package com.obsalor.app.Socket;

import com.obsalor.app.Base.CCQueue;
import com.obsalor.app.Message.DestionMessageHandler;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.MessageHandlerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketClient {
	public int port = 0;
	public String ip = "";
	public Socket socket = null;
	private InputStream inputStream = null;
	private OutputStream outputStream = null;
	private CCQueue<IMessage> messageQueue = new CCQueue<IMessage>();
	private MessageListenThread listenThread = new MessageListenThread(this);
	private MessageHandlerThread handlerThread = new MessageHandlerThread(this);
	
	public SocketClient(String _ip, int _port) {
		ip = _ip;
		port = _port;
	}
	
	public  boolean IsConnected() {
		if(socket == null){
			return false;
		}
		// Socket.isConnected stays true after close once a connection was made, so isClosed is
		// checked as well.
		return socket.isConnected() && !socket.isClosed();
	}
	
	public InputStream getInputStream(){
		return inputStream;
	}
	public OutputStream getOutputStream() {
		return outputStream;
	}

	public CCQueue<IMessage> GetMessages() {
		return messageQueue;
	}
	
	public void Close() {
		try {
			if(inputStream != null){
				inputStream.close();
			}
			if(outputStream != null){
				outputStream.close();
			}
			if(socket != null){
				socket.close();
			}
			listenThread.Close();
			handlerThread.Close();
			messageQueue.Clear();
		} catch (Exception e ) {
			e.printStackTrace();
		}
	}

	public boolean Start() {
		boolean isConnected = false;
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(ip,port));
			socket.setKeepAlive(true);
			inputStream = socket.getInputStream();
			outputStream = socket.getOutputStream();
			// The streams are set before the threads start, because the listener asks for
			// inputStream as soon as it runs.
			listenThread.start();
			handlerThread.start();
			isConnected = socket.isConnected();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isConnected;
	}
	
	public void Update() {
		while (0 < messageQueue.Size()) {
			IMessage message = messageQueue.Dequeue();
			if(message == null){
				break;
			}
			// A message whose command has no handler is dequeued and dropped.
			DestionMessageHandler hander = (DestionMessageHandler) MessageHandlerFactory.Instance().GetHandler(message.GetCMD());
			if(hander != null){
				hander.Handle(message);
			}
			System.gc();
		}
	}
	
	public void sendMessage(final IMessage message){
		new Thread(){
			public void run() {
				byte[] buffer;
				try {
					buffer = message.BegSerialize();
					// Locking on the client keeps bytes from concurrent sends from interleaving on
					// the stream.
					synchronized (SocketClient.this) {
						if(outputStream != null && buffer != null){
						   outputStream.write(buffer);
						   outputStream.flush();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	
	
}

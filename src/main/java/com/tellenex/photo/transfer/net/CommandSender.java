/*
 * Opens a new TCP connection, writes the five-byte D0001 header and closes the connection again.
 * This is the header that FileReceiver answers with message 1015. Connect failures, including a
 * connect that takes longer than three seconds, and write failures are swallowed, so the caller
 * never learns whether the command arrived.
 */
package com.tellenex.photo.transfer.net;

import com.tellenex.photo.transfer.core.DeviceType;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.http.util.EncodingUtils;

/**
 * 传输相关指令的发送
 */
public class CommandSender {

	/**
	 * 发送D0001指令
	 * 
	 * @param port
	 *            端口
	 * @param address
	 *            ip地址
	 * @param operator
	 *            未使用
	 */
	public void sendCommand(int port, String address, DeviceType operator) {
		Socket socket = new Socket();
		DataOutputStream output = null;
		InetSocketAddress socketAddress = new InetSocketAddress(address, port);
		//关键参数在这里
		int connectTimeout = 3 * 1000;   //单位：ms
		try {
			socket.connect(socketAddress, connectTimeout);
			output = new DataOutputStream(socket.getOutputStream());
			StringBuilder commandBuilder = new StringBuilder("D");
			commandBuilder.append("0001");
			// The command is ASCII, so its UTF-8 encoding is exactly the five bytes written.
			output.write(EncodingUtils.getBytes(commandBuilder.toString(), "utf-8"), 0, 5);
			output.flush();
		} catch (Exception e) {
			// 发送失败时忽略
		} finally {
			closeQuietly(socket, output);
		}
	}
	
	/**
	 * The stream is closed before the socket, and either one may be null; an IOException is only
	 * printed.
	 */
	public void closeQuietly(Socket socket, DataOutputStream output) {
		try {
			if (output != null) {
				output.close();
			}
			if (socket != null && !socket.isClosed()) {
				socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Sends a list of images over one TCP connection and reports progress to a Handler. run connects
 * and calls sendFiles. sendFiles writes a count header for mobile targets, then one framed record
 * for each image that still exists on disk, starting at startIndex. Sending stops early when
 * AppUtil.sendCancelled is set or when an unpurchased transfer reaches its free limit. The socket
 * is always closed through close at the end.
 */
package com.tellenex.photo.transfer.net;

import android.os.Handler;
import android.os.Message;

import com.tellenex.photo.transfer.core.AppUtil;
import com.tellenex.photo.transfer.core.DeviceType;
import com.tellenex.photo.transfer.core.ImageInfo;
import com.tellenex.photo.transfer.core.TransferLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

public class FileSender implements Runnable {
	
	private Socket socket;
	private int port;
	private String ip;
	private DeviceType deviceType;
	private DataOutputStream output;
	/**
	 * A reused four-byte little-endian scratch buffer for every integer sent; clear resets its
	 * position, so each putInt overwrites bytes 0 to 3.
	 */
	ByteBuffer lengthBuffer;
	private byte[] buffer;
	private Handler handler;
	private int startIndex;
	private ArrayList files;
	
	public FileSender(int port, String ip, Handler handler, DeviceType deviceType,
			int startIndex, ArrayList files) {
		this.port = port;
		this.ip = ip;
		this.handler = handler;
		this.deviceType = deviceType;
		lengthBuffer = ByteBuffer.allocate(4);  
		lengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
		this.startIndex = startIndex;
		this.files = files;
		
		TransferLog.info("transfer", toString());
	}

	@Override
	public void run() {
		socket = new Socket();
		InetSocketAddress serverAddr = new InetSocketAddress(ip, port);
		try {
			socket.setKeepAlive(true);
			// Reads time out after 15 seconds and the connect attempt after 5 seconds.
			socket.setSoTimeout(15000);
			socket.connect(serverAddr, 5000);
			sendFiles(socket);
		} catch (Exception e) {
			e.printStackTrace();
			if (null != handler) {
				if (AppUtil.sendCancelled) {
					return;
				}
				// A failure to connect reports code 1011 with arg1 0, unless the user has
				// cancelled, in which case nothing is sent.
				Message msg = handler.obtainMessage(1011,
						0, 0);
				msg.sendToTarget();
			}
		} finally {
			lengthBuffer = null;
			buffer = null;
		}
		
	}

	private void sendFiles(Socket socket) {
		// send actual files
		int curFileIndex = startIndex;
		DataInputStream input = null;
		try {
			output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			int length = files.size();
			TransferLog.info("transfer", "send count: " + length);
			
			// 手机要发送数量
			if (DeviceType.MOBILE == deviceType) {
				// 发送命令D0000，随后写入要发送的文件个数
				String dataCmd = "D" + "0000";
				byte[] buff = EncodingUtils.getBytes(dataCmd, "utf-8");
				output.write(buff, 0, 5);
				// 只计存在的文件：不存在的不发送
				int count = 0;
				// The count covers only files that exist now, which matches the files the loop
				// below will frame unless it stops early.
				for (int i = startIndex; i < length; i++) {
					if (new File(((ImageInfo) files.get(i)).imagePath).exists()) {
						count++;
					}
				}
				lengthBuffer.clear();
				lengthBuffer.putInt(count);
				byte[] numBuff = lengthBuffer.array();
				output.write(numBuff, 0, 4);
				output.flush();
			}
			
			buffer = new byte[1048576];
			ImageInfo image;
			File file;
			for (; curFileIndex < length; curFileIndex++) {
				// 发现用户又连接wifi了，马上停止发送
				if (AppUtil.sendCancelled) {
					return;
				}
				// An unpurchased sender stops before the next file once displayMode reaches 20,
				// and reports 1014; the loop raises displayMode by one for each file sent.
				if (!AppUtil.transferPurchased) {
					if (AppUtil.displayMode >= 20) {
						if (null != handler) {
							handler.sendEmptyMessage(1014);
						}
						return;
					}
				}
				
				image = (ImageInfo) files.get(curFileIndex);
				file = new File(image.imagePath);

				if (file.exists()) {
					// Progress code 1012 carries the list size and the one-based position in the
					// full list, and that position counts missing files too.
					if (null != handler) {
						// 文件总数和当前发送到哪个文件了
						Message msg = handler.obtainMessage(1012,
								length, curFileIndex+1);
						msg.sendToTarget();
					}

					// 发送command
					String command = "dr7";
					byte[] commandByte = EncodingUtils.getBytes(command, "utf-8");
					// 写入命令
					output.write(commandByte, 0, 3);

					// 发送文件名 写入文件名长度XXXX
					byte[] nameByte = EncodingUtils.getBytes(file.getName(), "utf-8");
					// Each record is "dr7", the name length and the file length, then the name
					// bytes and the content. A 2048-byte file a.jpg goes as dr7, 05 00 00 00, 00
					// 08 00 00, a.jpg and its 2048 bytes.
					lengthBuffer.clear();
					lengthBuffer.putInt(nameByte.length);
					byte[] len = lengthBuffer.array();
					output.write(len, 0, 4);
	
					// 发送文件大小
					int fileLen = (int) file.length();
					TransferLog.info("transfer", curFileIndex + " send file size:" + fileLen );
					lengthBuffer.clear();
					lengthBuffer.putInt(fileLen);
					len = lengthBuffer.array();
					output.write(len, 0, 4);
					
					// 发送文件名
					output.write(EncodingUtils.getBytes(file.getName(), "utf-8"));
	
					// 写入文件内容
					input = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
					int read = 0;
					while (true) {
						// Cancellation is checked after every chunk of up to 1 MiB, so a large
						// file stops mid-stream and the receiver gets a partial record.
						read = input.read(buffer, 0, 1048576);
						if (-1 == read) {
							break;
						} else {
							// 发现用户又连接wifi了，马上停止发送
							if (AppUtil.sendCancelled) {
								output.flush();
								return;
							}
							output.write(buffer, 0, read);
						}
					}
					output.flush();
					input.close();
					
					// 发送计数
					if (!AppUtil.transferPurchased) {
						AppUtil.displayMode++;
					}
				}
			}
			
			if (null != handler) {
				handler.sendEmptyMessage(1010);
			}
		} catch (Exception e) {
			e.printStackTrace();
			TransferLog.info("transfer", "2--send file: \n" + e.toString());
			if (null != handler) {
				// 发现用户又连接wifi了，马上停止发送,也不要显示发送失败的提示了
				if (AppUtil.sendCancelled) {
					return;
				}
				// Any failure while sending reports 1011 with the index of the file that was in
				// progress.
				Message msg = handler.obtainMessage(1011,
						curFileIndex, 0);
				msg.sendToTarget();
			}
		} finally {
			this.close();
			if (null != input) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public void close() {
		try {
			TransferLog.info("transfer", "close send server");
			// Output is half-closed before the stream and socket are closed. The fields are nulled
			// in every case, so a second close does nothing.
			if (socket != null && !socket.isOutputShutdown()) {
				socket.shutdownOutput();
			}
			if (output != null) { // 客户端关闭
				output.close();
			}
			if (socket != null && !socket.isClosed()) {
				socket.close();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			output = null;
			socket = null;
		}
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("send to devices");
		sb.append("[");
		sb.append("   ip:" + ip);
		sb.append("   port:" + port);
		sb.append("   type:" + deviceType);
		sb.append("]");
		return sb.toString();
	}
}

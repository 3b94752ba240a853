/*
 * Listens for discovery datagrams on a port chosen by device type and reports them to a Handler. A
 * packet starting with BC from a device already in the shared list only refreshes that device's
 * lastTime. From an unknown sender, it is parsed into a DeviceInfo and passed to the handler as
 * message 1000; this class never adds to the list itself. The loop runs until
 * AppUtil.searchStopped is set or close makes receive throw.
 */
package com.tellenex.photo.transfer.net;

import android.os.Handler;
import android.os.Message;

import com.tellenex.photo.transfer.core.AppUtil;
import com.tellenex.photo.transfer.core.DeviceInfo;
import com.tellenex.photo.transfer.core.DeviceType;
import com.tellenex.photo.transfer.core.LockedArrayList;
import com.tellenex.photo.transfer.core.TransferLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;

public class UdpListener implements Runnable {
	
	private DatagramSocket socket = null;
	
	private int port;
	private LockedArrayList deviceList;
	private Handler handler;
	private DeviceType deviceType;
	
	
	/**
	 * 
	 * @param handler 用来给窗口发消息的
	 * @param deviceType 手机还是电脑
	 * @param deviceList 发现的设备列表
	 */
	public UdpListener(Handler handler, DeviceType deviceType, LockedArrayList deviceList) {
		if (DeviceType.COMPUTER == deviceType) {
			port = 2007; // COMPUTER发来的UDP自动搜索port
		} else {
			port = 2009; // MOBILE发来的UDP自动搜索port
		}
		this.handler = handler;
		this.deviceType = deviceType;
		this.deviceList = deviceList;
	}
	
	@Override
	public void run(){
		TransferLog.info("transfer", "udp monitor start");
		byte[] buffer = new byte[1024];
		socket = null;
		try {
			if (socket == null) {
				socket = new DatagramSocket(null);
				socket.setReuseAddress(true);
				// The 4-second timeout lets the loop recheck searchStopped and raise message 1002
				// whenever no packet arrives in that window.
				socket.setSoTimeout(4000);
				socket.setBroadcast(true);
				socket.bind(new InetSocketAddress(port));
			}
			
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			while (!AppUtil.searchStopped) {
				try {
					socket.receive(packet);
					String strType = new String(buffer, 0, 2, "UTF-8").trim();
					if (strType.equalsIgnoreCase("BC")) { // 设备信息
						DeviceInfo host = new DeviceInfo();
						host.ip = packet.getAddress().getHostAddress();
						// Membership is judged on a DeviceInfo holding only the sender's address,
						// and the update is made under AppUtil.cacheLock.
						if (deviceList != null && deviceList.contains(host)) {
							synchronized (AppUtil.cacheLock) {
								int index = deviceList.indexOf(host);
								DeviceInfo temp = (DeviceInfo) deviceList.get(index);
								temp.lastTime = System.currentTimeMillis();
							}
						} else {
							// Bytes 2 to 4 hold the name length as decimal text, and the name
							// starts at byte 5. For example, BC007MyPhone gives length 7, which
							// passes because 7 <= 12 - 5, and the name MyPhone.
							String strLength = new String(buffer, 2, 3, "UTF-8").trim();
							int nameLength = parseNameLength(strLength);
							if (nameLength >= 0 && nameLength <= packet.getLength() - 5) {
								String strName = new String(buffer, 5, nameLength, "UTF-8").trim();
								
								host.name = strName;
								host.lastTime = System.currentTimeMillis();
								host.type = deviceType;
								// 添加和刷新列表
								if (null != handler) {
									Message msg = handler.obtainMessage(1000, host);
									msg.sendToTarget();
								}
								TransferLog.info("transfer", host.toString());
							}
						}
					}
					Thread.sleep(10);
				} catch (SocketTimeoutException e) {
					// 4s超时
					TransferLog.info("transfer", "time out Exception: \n" + e.toString());
					if (null != handler) {
						handler.sendEmptyMessage(1002);
					}
				} catch (InterruptedException e) {
				}
			}
		} catch (IOException e) {
			TransferLog.info("transfer", "IOException: \n" + e.toString());
		} catch (Exception e) {
			TransferLog.info("transfer", "Exception: \n" + e.toString());
		}
	}
	
	/**
	 * Returns -1 for text that is not a number; the bounds check then rejects it, so the packet is
	 * ignored.
	 */
	private static int parseNameLength(String strLength) {
		try {
			return Integer.parseInt(strLength);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
	
	public void close() {
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}

}

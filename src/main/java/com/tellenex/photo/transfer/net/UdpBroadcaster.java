/*
 * Repeats one UTF-8 datagram to the broadcast address on a fixed port about ten times a second,
 * until AppUtil.broadcastStopped is set or close runs. The address comes from the
 * broadcast.address system property and defaults to 255.255.255.255.
 */
package com.tellenex.photo.transfer.net;

import com.tellenex.photo.transfer.core.AppUtil;
import com.tellenex.photo.transfer.core.TransferLog;

import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * UDP广播
 */
public class UdpBroadcaster implements Runnable {
	
	/**
	 * Volatile so that the sending loop sees the null written by close from another thread, and
	 * ends.
	 */
	private volatile DatagramSocket socket = null;
	
	private int port;
	private byte[] data;

	public UdpBroadcaster(int port, String content) {
		this.port = port;
		try {
			data = content.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		try {
			socket = new DatagramSocket();
			socket.setBroadcast(true);
			DatagramPacket packet = new DatagramPacket(data, data.length,
					InetAddress.getByName(System.getProperty("broadcast.address", "255.255.255.255")), port);
			
			// 无传输情况一直广播，close() 后停止
			while (!AppUtil.broadcastStopped && socket != null) {
				// A failed send is only logged, so the loop keeps broadcasting.
				try {
					socket.send(packet);
					Thread.sleep(100);
				} catch (Exception e) {				
					TransferLog.info("transfer", "1---udp broadcase: \n"
							+ e.toString());
					
				} 
			}
		} catch (Exception e) {
			TransferLog.info("transfer", "2---udp broadcase: \n" + e.toString());
		} 
	}
	
	public void close() {
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}

}

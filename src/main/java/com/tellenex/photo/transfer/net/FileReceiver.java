/*
 * Runs as a background TCP server that takes one sender at a time and saves the files it streams
 * into saveDir. It reports progress and the outcome to a Handler as message codes. run binds the
 * port and loops on accept, handing each connection to receiveFiles, which parses the header and
 * file records. Each file is written under a timestamp name, and its path is appended to
 * AppUtil.imageList. A shared 1 MiB buffer serves both the field reads and the file copying, and
 * cancellation is polled through AppUtil.receiveCancelled.
 */
package com.tellenex.photo.transfer.net;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextUtils;

import com.tellenex.photo.transfer.core.AppUtil;
import com.tellenex.photo.transfer.core.TransferLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 传输图片.
 */
public class FileReceiver implements Runnable {

	/** 接收进程发送过来的Handler */
	private Handler handler;
	/** 保存路径 */
	private String saveDir;
	/** 监听端口 */
	private int port;
	/** 数据读取Stream */
	private DataInputStream input;
	/** Socket */
	private Socket client;
	/** 用于接受一个TCP服务器socket */
	private ServerSocket serverSocket;
	/** 接收流的缓冲区 */
	private byte buffer[];
	/** SD剩的容量 */
	private StatFs storageStats;
	/** 日期格式器，用于拼文件名 */
	private SimpleDateFormat dateFormat;
	
	/**
	 * 构造。
	 * 
	 * @param handler
	 *            handler
	 * @param port
	 *            端口
	 * @param saveDir
	 *            保存文件的路径
	 */
	public FileReceiver(Handler handler, int port, String saveDir) {
		this.handler = handler;
		this.port = port;
		this.saveDir = saveDir;
		// The field is always null in a new instance, so the formatter is always created here. The
		// pattern gives an 18-character stamp: 8 date digits, an underscore, then 9 time digits
		// including milliseconds.
		if (dateFormat == null) {
			dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);
		}
	}

	/**
	 * 进行监听，一有数据，便使用IOStream进行读取
	 * 
	 */
	@Override
	public void run() {
		try {
            /* 创建一个ServerSocket.为其指定一个端口 */
			serverSocket = new ServerSocket();
			// Address reuse lets the port be bound again right after an earlier socket on it was
			// closed.
			serverSocket.setReuseAddress(true);
			serverSocket.bind(new InetSocketAddress(port));
			// The loop has no exit condition. It ends only when an exception gets past the inner
			// IOException catch, for example an interrupt during the sleep, or a
			// NullPointerException once stop has cleared serverSocket. The outer catch then calls
			// stop.
			while (true) {
				// 监听，直到有数据接入，便返回一个Socket，进行连接
				try {
					// Connections are served one at a time, and the next accept waits until
					// receiveFiles returns and the pause has passed.
					this.client = this.serverSocket.accept();
					receiveFiles();
					Thread.sleep(2500);  //传输结束之后，休眠2.5s
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			TransferLog.info("transfer", "0--receive file: " + e.toString());
			stop();
		}
	}

	/**
	 * 用于接收数据，接收完（未）成功后，返回结果。
	 * 
	 */
	private void receiveFiles() {
		TransferLog.info("transfer", "start ---- receive file: ");
		String dataHead = null;
		DataOutputStream output = null;
		StringBuilder fileNameBuilder = null;
		// -1：出错，-2：取消，-3：空间不足，1：完成，100：数据头为D0001
		int status = -1; // 状态
		try {
			try {
				// The flag is reset for each connection, so a cancel from an earlier transfer
				// doesn't abort this one.
				AppUtil.receiveCancelled = false;
				// 1048576 bytes is 1 MiB, which caps each copy chunk. A string length above it
				// makes readFully throw, and the transfer ends as status -1.
				this.buffer = new byte[1048576];
				client.setKeepAlive(true);
				// A sender that stalls for 15 s causes a SocketTimeoutException, which ends the
				// transfer as status -1.
				client.setSoTimeout(15000);
				this.input = new DataInputStream(new BufferedInputStream(client.getInputStream()));
				// 数据头：5个字节
				dataHead = readString(input, 5);
				TransferLog.info("transfer", "receive data head: " + dataHead);
				//对接收到的数据头处理
				if ("D0000".equals(dataHead)) {//接收到文件，进行接收
					//文件个数(4字节)之后，每个文件依次是：
					//3字节的类型，dr7为带数据的文件，dr8不读取数据，直接跳过
					//4字节表明是文件名字符串+文件扩展名的长度number
					//4字节表明是文件的字节长度
					//后面跟着的number指定的字节为文件名和扩展名，文件扩展名以'.'隔断
					//后面跟着的所有字节为文件数据
					int fileCount = readInt(input, 4);   // 文件个数
					TransferLog.info("transfer", "receive data count: " + fileCount);
					// A count of zero or less leaves status at -1 and sends no 1007, so an empty
					// transfer is reported as an error.
					if (fileCount > 0) {
						if (handler != null) {
							// arg1 of 1007 carries the total file count.
							handler.obtainMessage(1007, fileCount, 0).sendToTarget();
						}
						// Success is assumed up front, and every failure or cancel below
						// overwrites the status before it breaks out.
						status = 1;
						for (int i = 0; i < fileCount; i ++) {
							if (AppUtil.receiveCancelled) {//已取消，跳出循环终止传输
								status = -2;
								break;
							}
							String fileType = readString(input, 3);   
							TransferLog.info("transfer", "receive data type: " + fileType);
							if ("dr7".equals(fileType)) {
								if (handler != null) {
									// arg1 of 1008 carries the total and arg2 the 1-based index;
									// the third of 10 files sends (10, 3). dr8 records send no
									// progress message.
									handler.obtainMessage(1008, fileCount, i + 1).sendToTarget();
								}
								int fileNameLength = readInt(input, 4);   
								TransferLog.info("transfer", "receive data file name length: " + fileNameLength);
								if (fileNameLength > 0) {
									int fileSize = readInt(input, 4);
									TransferLog.info("transfer", i + "  receive data file size: " + fileSize);
									if (fileSize > 0) {
										// Free space is checked per file before its name is read.
										// A -3 stops the transfer but keeps the files already
										// saved.
										if (fileSize > getFreeSpace()) {//空间不足
											status = -3;
											break;
										}
										String fileName = readString(input, fileNameLength);
										// 拆为文件名与扩展名，以扩展名是'.'字符为标志
										String extendName = getExtension(fileName);
										//保存文件
										TransferLog.info("transfer", "receive data file: " + fileName + "   " + extendName);
										fileNameBuilder = new StringBuilder(this.saveDir);
										// Only the extension of the sender's name is kept. saveDir
										// is concatenated directly, so it must end with a path
										// separator.
										fileNameBuilder.append(dateFormat.format(new Date(System.currentTimeMillis()))).append(extendName.trim());
										output = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(fileNameBuilder.toString())));
										while (fileSize > 0) {
											if (AppUtil.receiveCancelled) {
												//删除已经传输过来的该文件
												deleteFile(fileNameBuilder.toString());
												status = -2;
												break;
											}
											// Copies in chunks of at most 1 MiB and checks for
											// cancel before each one. For example, 2,500,000 bytes
											// are copied as 1,048,576, then 1,048,576, then
											// 402,848.
											if (fileSize <= 1048576) {
												input.readFully(this.buffer, 0, fileSize);
												output.write(this.buffer, 0, fileSize);
												fileSize = fileSize - fileSize;
												
											} else {
												input.readFully(this.buffer, 0, 1048576);
												output.write(this.buffer, 0, 1048576); 
												fileSize = fileSize - 1048576;
											}
										}
										
										if (-2 == status) {//接收过程中被取消了
											break;
										}
										
										output.flush();
										output.close();
										output = null;
										
										// Only fully written files are added to the list. Clearing
										// fileNameBuilder keeps the error and cancel branches from
										// deleting a finished file.
										AppUtil.imageList.add(fileNameBuilder.toString());
										fileNameBuilder = null;
									} else {
										// A size of zero or less, including any length with the
										// top bit set, which reads as negative, counts as an
										// error.
										status = -1;
										break;
									}
								} else {
									status = -1;
									break;
								}
							} else if (!"dr8".equals(fileType)) {//未知的类型
								status = -1;
								break;
							}
						}
					}
				}else if ("D0001".equals(dataHead)) {
					status = 100;
				}else {
					// Status 0 matches none of the branches below, so an unknown header sends no
					// message.
					status = 0;
				}
			} catch (Exception e) {
				status = -1;
				TransferLog.info("transfer", "6--receive file: " + e.toString());
			} finally {
				// Closes a file whose copy was cut short by a break or an exception, before the
				// branches below delete it.
				if (output != null) {
					try {
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
						TransferLog.info("transfer", "7--receive file: " + e.toString());
					}
				}
			}
			// Each status becomes one handler message: -1 gives 1006, -2 gives 1009, -3 gives
			// 1005, 1 gives 1004 and 100 gives 1015.
			if (-1 == status) {//出错，删除未接收完的文件
				if (fileNameBuilder != null) {
					deleteFile(fileNameBuilder.toString());
				}
				
				if (handler != null) {
					handler.sendEmptyMessage(1006);
				}
				
			}else if (-2 == status) {//取消，删除未接收完的文件
				if (fileNameBuilder != null) {
					deleteFile(fileNameBuilder.toString());
				}
				if (handler != null) {
					handler.sendEmptyMessage(1009);
				}
			}else if (-3 == status) {//空间不足
				if (handler != null) {
					handler.sendEmptyMessage(1005);
				}
				
			}else if (1 == status) {//数据传输完成
				if (handler != null) {
					handler.sendEmptyMessage(1004);
				}
				
			}else if (100 == status) {
				if (handler != null) {
					handler.sendEmptyMessage(1015);
				}
			}
		} finally {
			// This runs even if a handler call throws, so the connection and the buffer are always
			// released.
			closeConnection();
			buffer = null;
		}
	}
	
	/**
	 * 删除文件
	 * 
	 * @param fileName
	 */
	private void deleteFile(String fileName) {
		File deleteFile = new File(fileName.toString());
		if (deleteFile.exists()) {
			deleteFile.delete();
		}
	}

	/**
	 * 从文件名中拆开扩展名
	 * 
	 * @param fileName
	 *            文件名
	 * @return 扩展名，包括'.'字符
	 */
	private String getExtension(String fileName) {
		// Falls back to .jpg for an empty name or one with no dot. Only the last path part counts,
		// so "a/b/photo.png" gives ".png" and "a.b/photo" gives ".jpg".
		String extendName = ".jpg";
		try {
			String baseName = TextUtils.isEmpty(fileName) ? null : new File(fileName).getName();
			if (!TextUtils.isEmpty(baseName) && baseName.contains(".")) {
				extendName = baseName.substring(baseName.lastIndexOf("."));
			}
		} catch (Exception e) {
			// do nothing
		}
		return extendName;
	}

	/**
	 * 获取剩余的存储空间(Byte)
	 * 
	 * @return 剩余的存储空间
	 */
	@SuppressLint("NewApi")
	private long getFreeSpace() {
		// Created lazily for the external storage root and kept until stop clears it.
		if (this.storageStats == null) {
			this.storageStats = new StatFs(Environment.getExternalStorageDirectory().getPath());
		}
		// Older releases multiply block count by block size, casting to long first. For example,
		// 3,000,000 blocks of 4096 bytes is 12,288,000,000, which would overflow an int.
		if (Build.VERSION.SDK_INT > 17) {
			return this.storageStats.getAvailableBytes();
		}
		return (long) storageStats.getAvailableBlocks() * storageStats.getBlockSize();
	}

	/**
	 * 从数据流中读取一个字符串
	 * 
	 * @param inputStream
	 *            数据流
	 * @param length
	 *            字符串长度
	 * @return 结果字符串
	 * @throws IOException
	 *             IO异常
	 */
	private String readString(DataInputStream inputStream, int length) throws IOException {
		String response = null;
		// Overwrites the start of the shared buffer. A length of zero or less reads nothing and
		// returns null, which then matches no header or type.
		if (length > 0) {
			inputStream.readFully(this.buffer, 0, length);
			response = new String(this.buffer, 0, length, "utf-8");
		}
		return response;
	}

	/**
	 * 从数据流中读取一个整型
	 * 
	 * @param inputStream
	 *            数据流
	 * @param length
	 *            整型byte长度
	 * @return 结果整型
	 * @throws IOException
	 *             IO异常
	 */
	private int readInt(DataInputStream inputStream, int length) throws IOException {
		int response = -1;
		if (length > 0) {
			inputStream.readFully(this.buffer, 0, length);
			// Decodes the bytes as little-endian, so bytes 0A 00 00 00 give 10. A length of zero
			// or less returns -1 without reading.
			response = ByteBuffer.wrap(buffer, 0, length).order(ByteOrder.LITTLE_ENDIAN).getInt();
		}
		return response;
	}

	/**
	 * 关闭连接
	 */
	public void closeConnection() {
		try {
			// Input is shut down before the stream and socket close. The fields are nulled in
			// finally, so a repeated call does nothing.
			if (this.client != null && ! this.client.isInputShutdown()) {
				this.client.shutdownInput();
			}
			if (this.input != null) {
				this.input.close();
			}
			if (this.client != null && ! this.client.isClosed()) {
				this.client.close();
			}
		} catch (IOException e) {
			TransferLog.info("transfer", "3--receive file: " + e.toString());
		} finally {
			this.input = null;
			this.client = null;
		}
	}

	/**
	 * 关闭Socket.
	 */
	public void stop() {
		// Clearing the handler first stops a transfer that is still running from posting further
		// results.
		this.handler = null;
		if (this.serverSocket != null && ! this.serverSocket.isClosed()) {
			try {
				this.serverSocket.close();
			} catch (IOException e) {
				TransferLog.info("transfer", "4--receive file: " + e.toString());
				try {
					this.serverSocket.close();
				} catch (IOException e1) {
					TransferLog.info("transfer", "5--receive file: " + e1.toString());
				}
			}
			this.serverSocket = null;
		}
		this.storageStats = null;
	}
	
	
}

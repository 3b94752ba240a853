// Stand-in for the desktop receiver, the computer side of "Send to a computer": it announces "BC", the
// name's UTF-8 byte count in 3 characters and the name on UDP 2007 to the address that the system property
// broadcast.address names (255.255.255.255 when unset), takes TCP connections on 1986 and saves each dr7
// record (4-byte little-endian name length, 4-byte little-endian size, name, data) into the folder named on
// its command line. A D0001 command is let pass.
// Run: java -Dbroadcast.address=127.0.0.1 -cp target/classes desktop.DesktopReceiver FOLDER [NAME]
package desktop;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class DesktopReceiver implements Runnable {
    private final File folder;
    private final byte[] announcement;
    private final ServerSocket server = new ServerSocket();
    private final DatagramSocket udp = new DatagramSocket();
    private volatile boolean running = true;

    public DesktopReceiver(File folder, String name) throws IOException {
        this.folder = folder;
        int length = name.getBytes(StandardCharsets.UTF_8).length;
        announcement = String.format(Locale.US, "BC%3d%s", length, name).getBytes(StandardCharsets.UTF_8);
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(1986));
        udp.setBroadcast(true);
    }

    public static void main(String[] args) throws IOException {
        DesktopReceiver receiver = new DesktopReceiver(new File(args[0]), args.length > 1 ? args[1] : "Desktop");
        new Thread(receiver::announce).start();
        receiver.run();
    }

    /** Announces the name twice a second until closed. */
    public void announce() {
        try {
            InetAddress target = InetAddress.getByName(System.getProperty("broadcast.address", "255.255.255.255"));
            while (running) {
                udp.send(new DatagramPacket(announcement, announcement.length, target, 2007));
                Thread.sleep(500);
            }
        } catch (Exception e) {
            System.err.println("announce stopped: " + e);
        }
    }

    /** Takes connections until closed. */
    @Override
    public void run() {
        while (running) {
            try (Socket socket = server.accept()) {
                receive(new DataInputStream(new BufferedInputStream(socket.getInputStream())));
            } catch (IOException e) {
                if (running) {
                    System.err.println("receive failed: " + e);
                }
            }
        }
    }

    private void receive(DataInputStream input) throws IOException {
        byte[] type = new byte[3];
        for (int first; (first = input.read()) != -1; ) {
            type[0] = (byte) first;
            input.readFully(type, 1, 2);
            String record = new String(type, StandardCharsets.UTF_8);
            if ("D00".equals(record)) {
                input.readFully(type, 0, 2);
                continue;
            }
            if (!"dr7".equals(record)) {
                throw new IOException("unknown record " + record);
            }
            byte[] name = new byte[Integer.reverseBytes(input.readInt())];
            int size = Integer.reverseBytes(input.readInt());
            input.readFully(name);
            File file = new File(folder, new File(new String(name, StandardCharsets.UTF_8)).getName());
            try (OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[65536];
                for (int read; size > 0; size -= read) {
                    read = input.read(buffer, 0, Math.min(buffer.length, size));
                    if (read < 0) {
                        throw new IOException("connection closed inside " + file.getName());
                    }
                    output.write(buffer, 0, read);
                }
            } catch (IOException e) {
                file.delete();
                throw e;
            }
            System.out.println("saved " + file);
        }
    }

    public void close() throws IOException {
        running = false;
        server.close();
        udp.close();
    }
}

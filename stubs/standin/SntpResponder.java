// Part of the stand-ins: the SNTP server on this machine that the TrueTime stand-in asks (the host that the app
// names cannot be reached from any run here). It answers NTP v3/v4 client packets on the loopback address with
// this machine's clock, as a stratum-1 server. The start and the tests run it: start() binds the port of the
// TrueTime stand-in's settings (com/instacart/library/truetime/truetime.properties), stop() closes it.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Properties;

public final class SntpResponder {
    private static DatagramSocket socket;

    private SntpResponder() {}

    /** Starts answering on the port that the TrueTime stand-in asks; returns that port. Running already: no-op. */
    public static int start() throws IOException {
        Properties settings = new Properties();
        try (InputStream in = SntpResponder.class.getResourceAsStream(
                "/com/instacart/library/truetime/truetime.properties")) {
            settings.load(in);
        }
        return start(Integer.parseInt(settings.getProperty("ntp.port")));
    }

    /** Starts answering on this loopback port (0: any free one); returns the port. Running already: no-op. */
    public static synchronized int start(int port) throws IOException {
        if (socket == null) {
            DatagramSocket bound = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            Thread thread = new Thread(() -> serve(bound), "SntpResponder");
            thread.setDaemon(true);
            thread.start();
            socket = bound;
        }
        return socket.getLocalPort();
    }

    public static synchronized void stop() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    private static void serve(DatagramSocket socket) {
        byte[] request = new byte[512];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(request, request.length);
            try {
                socket.receive(packet);
                long receiveTime = System.currentTimeMillis();
                int version = (request[0] >> 3) & 7;
                int mode = request[0] & 7;
                if (packet.getLength() < 48 || mode != 3 || version < 3 || version > 4) {
                    continue; // only NTP v3/v4 client packets get an answer
                }
                byte[] answer = new byte[48];
                answer[0] = (byte) ((version << 3) | 4); // leap indicator 0, the client's version, mode 4 (server)
                answer[1] = 1; // stratum 1: the machine's own clock is the reference
                answer[2] = request[2]; // poll interval, as asked
                answer[3] = (byte) -10; // precision 2^-10 s: a millisecond clock
                answer[12] = 'L';
                answer[13] = 'O';
                answer[14] = 'C';
                answer[15] = 'L';
                NtpTimestamp.write(answer, 16, receiveTime); // reference time
                System.arraycopy(request, 40, answer, 24, 8); // originate time: the client's transmit time
                NtpTimestamp.write(answer, 32, receiveTime); // receive time
                NtpTimestamp.write(answer, 40, System.currentTimeMillis()); // transmit time
                socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }
}

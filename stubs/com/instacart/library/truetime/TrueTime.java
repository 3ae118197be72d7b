// Stand-in for TrueTime (com.instacart.library.truetime, not served). initialize() does a real SNTP query over UDP
// and keeps the server's time against the device's uptime clock; now() gives that time plus the uptime since the
// sync, and throws until a sync has succeeded. The host that the app names cannot be reached from any run here,
// so the host and port come from truetime.properties beside this file (this machine, where the start and the
// tests run standin.SntpResponder).
package com.instacart.library.truetime;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;

import standin.NtpTimestamp;

public class TrueTime {
    private static final String TAG = "TrueTime";
    private static final TrueTime INSTANCE = new TrueTime();

    private static volatile boolean initialized;
    private static volatile long syncedTime;
    private static volatile long syncedUptime;

    private String ntpHost;

    public static TrueTime build() {
        return INSTANCE;
    }

    public synchronized TrueTime withNtpHost(String ntpHost) {
        this.ntpHost = ntpHost;
        return this;
    }

    /** Blocks for one SNTP exchange; throws IOException when there is no valid answer. */
    public void initialize() throws IOException {
        Properties settings = new Properties();
        try (InputStream in = TrueTime.class.getResourceAsStream("truetime.properties")) {
            settings.load(in);
        }
        String host = settings.getProperty("ntp.host");
        int port = Integer.parseInt(settings.getProperty("ntp.port"));
        int timeout = Integer.parseInt(settings.getProperty("ntp.timeoutMillis"));
        Log.i(TAG, "NTP host " + ntpHost + " is set to " + host + ":" + port);

        byte[] buffer = new byte[48];
        buffer[0] = 0x1B; // leap indicator 0, version 3, mode 3 (client)
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeout);
            long requestTime = System.currentTimeMillis();
            long requestNanos = System.nanoTime();
            NtpTimestamp.write(buffer, 40, requestTime);
            byte[] sent = Arrays.copyOfRange(buffer, 40, 48);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), port));
            DatagramPacket response = new DatagramPacket(new byte[48], 48);
            socket.receive(response);
            long responseTime = requestTime + (System.nanoTime() - requestNanos) / 1_000_000L;
            long responseUptime = SystemClock.elapsedRealtime();

            byte[] answer = response.getData();
            int leap = (answer[0] >> 6) & 3;
            int mode = answer[0] & 7;
            int stratum = answer[1] & 0xff;
            if (response.getLength() < 48 || leap == 3 || (mode != 4 && mode != 5) || stratum < 1 || stratum > 15
                    || !Arrays.equals(sent, Arrays.copyOfRange(answer, 24, 32))) {
                throw new IOException("Invalid NTP server response");
            }
            long receiveTime = NtpTimestamp.read(answer, 32);
            long transmitTime = NtpTimestamp.read(answer, 40);
            long offset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
            syncedTime = responseTime + offset;
            syncedUptime = responseUptime;
            initialized = true;
            Log.i(TAG, "synced, clock offset " + offset + " ms");
        }
    }

    public static Date now() {
        if (!initialized) {
            throw new IllegalStateException("You need to call init() on TrueTime at least once.");
        }
        return new Date(syncedTime + (SystemClock.elapsedRealtime() - syncedUptime));
    }

    public static boolean isInitialized() {
        return initialized;
    }
}

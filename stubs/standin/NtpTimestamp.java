// Part of the stand-ins: the 64-bit NTP timestamp (seconds since 1900 and a 32-bit fraction, big-endian) that the
// TrueTime stand-in and standin.SntpResponder both write and read.
package standin;

public final class NtpTimestamp {
    /** Seconds from 1900-01-01 (NTP's epoch) to 1970-01-01. */
    private static final long NTP_EPOCH_OFFSET_SECONDS = 2208988800L;

    private NtpTimestamp() {}

    public static void write(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000L + NTP_EPOCH_OFFSET_SECONDS;
        long fraction = (millis % 1000L) * 0x100000000L / 1000L;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    public static long read(byte[] buffer, int offset) {
        long seconds = 0;
        long fraction = 0;
        for (int i = 0; i < 4; i++) {
            seconds = (seconds << 8) | (buffer[offset + i] & 0xff);
            fraction = (fraction << 8) | (buffer[offset + 4 + i] & 0xff);
        }
        return (seconds - NTP_EPOCH_OFFSET_SECONDS) * 1000L + fraction * 1000L / 0x100000000L;
    }
}

// Stand-in for the ping library's pinger (not served by any registry).
// Resolves a host, then times InetAddress.isReachable against it.
package e.c.a;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class b {
    private final InetAddress address;
    private int timeoutMs = 1000;

    private b(InetAddress address) {
        this.address = address;
    }

    /** Resolves the host; throws when it cannot be resolved. */
    public static b b(String host) throws UnknownHostException {
        return new b(InetAddress.getByName(host));
    }

    /** Sets the time-out of one ping, in ms. */
    public b e(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    /** Pings once (blocking) and returns the time it took; an I/O error still reports the time. */
    public PingResult a() {
        long start = System.nanoTime();
        try {
            address.isReachable(timeoutMs);
        } catch (IOException ignored) {
            // the elapsed time is still reported
        }
        float ms = (System.nanoTime() - start) / 1000000f;
        return new PingResult(ms);
    }
}

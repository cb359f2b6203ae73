// Stand-in for the ping library's pinger (not served by any registry).
// Resolves a host, then times InetAddress.isReachable against it.
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class Ping {
    private final InetAddress address;
    private int timeoutMs = 1000;

    private Ping(InetAddress address) {
        this.address = address;
    }

    /** Resolves the host; throws when it cannot be resolved. */
    public static Ping onAddress(String host) throws UnknownHostException {
        return new Ping(InetAddress.getByName(host));
    }

    /** Sets the time-out of one ping, in ms. */
    public Ping setTimeOutMillis(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    /** Pings once (blocking) and returns the time it took; an I/O error still reports the time. */
    public PingResult doPing() {
        long start = System.nanoTime();
        try {
            // Whether the host answered is dropped and only the elapsed time is kept, while the
            // library's PingResult also reports reachability.
            address.isReachable(timeoutMs);
        } catch (IOException ignored) {
            // the elapsed time is still reported
        }
        float ms = (System.nanoTime() - start) / 1000000f;
        return new PingResult(ms);
    }
}

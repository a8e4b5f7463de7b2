// Stand-in for aSmack's PingManager: XEP-0199 pings to the server, periodically and on request.
package org.jivesoftware.smackx.ping;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Only sends pings to the server, on a fixed 30-minute delay and on request. Pings that arrive
 * from the server get no reply, and the ping feature is not announced through service discovery,
 * whereas Smack's PingManager answers incoming pings with a pong and adds that feature.
 */
public class PingManager {
    private static final long PING_INTERVAL_MS = 30 * 60 * 1000;
    private static final Map<Connection, PingManager> INSTANCES = new WeakHashMap<>();
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "Smack Ping");
            t.setDaemon(true);
            return t;
        }
    });

    private final Connection connection;
    private final Set<PingFailedListener> listeners = new CopyOnWriteArraySet<>();
    private final ScheduledFuture<?> task;

    private PingManager(Connection connection) {
        this.connection = connection;
        task = TIMER.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if (PingManager.this.connection.isAuthenticated()) {
                    pingMyServer();
                }
            }
        }, PING_INTERVAL_MS, PING_INTERVAL_MS, TimeUnit.MILLISECONDS);
        connection.addConnectionListener(new AbstractConnectionListener() {
            @Override
            public void connectionClosed() {
                task.cancel(false);
            }
        });
    }

    public static synchronized PingManager getInstanceFor(Connection connection) {
        PingManager manager = INSTANCES.get(connection);
        if (manager == null) {
            manager = new PingManager(connection);
            INSTANCES.put(connection, manager);
        }
        return manager;
    }

    public void registerPingFailedListener(PingFailedListener listener) {
        listeners.add(listener);
    }

    public void unregisterPingFailedListener(PingFailedListener listener) {
        listeners.remove(listener);
    }

    /** Pings the server; when connected and no answer comes in the reply timeout, tells the listeners. */
    public boolean pingMyServer() {
        if (!connection.isConnected()) {
            return false;
        }
        Ping ping = new Ping(connection.getServiceName());
        PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(ping.getPacketID()));
        Packet reply;
        try {
            connection.sendPacket(ping);
            reply = collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
        } finally {
            collector.cancel();
        }
        if (reply == null) {
            for (PingFailedListener listener : listeners) {
                listener.pingFailed();
            }
            return false;
        }
        return true;
    }

    private static class Ping extends IQ {
        Ping(String to) {
            setType(IQ.Type.GET);
            setTo(to);
        }

        @Override
        public String getChildElementXML() {
            return "<ping xmlns='urn:xmpp:ping'/>";
        }
    }
}

// Stand-in for the backend's STOMP-over-WebSocket servers (chat-ai, drive-ws, ws-chat, bullet-chat; part of the Backend stand-in), written from the STOMP 1.2 spec.
package backend;

import io.undertow.Handlers;
import io.undertow.server.handlers.PathHandler;
import io.undertow.websockets.core.AbstractReceiveListener;
import io.undertow.websockets.core.BufferedTextMessage;
import io.undertow.websockets.core.CloseMessage;
import io.undertow.websockets.core.WebSocketChannel;
import io.undertow.websockets.core.WebSockets;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * STOMP 1.2 frames over WebSocket text messages: CONNECT/STOMP → CONNECTED (heart-beats as the client asks),
 * SUBSCRIBE, UNSUBSCRIBE, SEND, DISCONNECT, RECEIPT, MESSAGE, ERROR. What a SEND does is the endpoint's
 * {@link Handler}; areas set theirs with {@link #on}.
 */
public class Stomp {
    /** The socket paths the app opens (wss://chat.example / rccar.example :8443 + path). */
    public static final String[] ENDPOINTS = {"/prod-api/chat-ai/websocket", "/prod-api/drive-ws/websocket",
            "/prod-api/ws-chat/websocket", "/prod-api/bullet-chat/websocket"};
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stomp-heartbeat");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    public final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final AtomicLong ids = new AtomicLong();

    public interface Handler {
        void onSend(Session s, String destination, String body) throws Exception;

        default void onConnect(Session s) {
        }
    }

    /** Sets what SENDs to an endpoint do. */
    public void on(String endpoint, Handler h) {
        handlers.put(endpoint, h);
    }

    void endpoints() {
        for (String e : ENDPOINTS) handlers.putIfAbsent(e, (s, d, body) -> { });
    }

    void mount(PathHandler root) {
        for (String e : ENDPOINTS) {
            root.addExactPath(e, Handlers.websocket((ex, ch) -> {
                Session s = new Session(e, ch, ex.getQueryString());
                sessions.add(s);
                ch.getReceiveSetter().set(new AbstractReceiveListener() {
                    @Override
                    protected void onFullTextMessage(WebSocketChannel c, BufferedTextMessage m) {
                        s.receive(m.getData());
                    }

                    @Override
                    protected void onCloseMessage(CloseMessage cm, WebSocketChannel c) {
                        s.closed();
                    }
                });
                ch.addCloseTask(c -> s.closed());
                ch.resumeReceives();
            }));
        }
    }

    /** Sends a MESSAGE to every session of an endpoint that subscribed to the destination and passes the filter. */
    public void broadcast(String endpoint, String destination, String body, Predicate<Session> to) {
        for (Session s : sessions) if (s.endpoint.equals(endpoint) && to.test(s)) s.send(destination, body);
    }

    /** One client connection. */
    public class Session {
        public final String endpoint;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> connectHeaders = new LinkedHashMap<>();
        /** Free per-session state for the endpoint's handler. */
        public final Map<String, Object> attributes = new ConcurrentHashMap<>();
        final Map<String, String> subscriptions = new ConcurrentHashMap<>();
        private final WebSocketChannel channel;
        private boolean connected;
        private ScheduledFuture<?> beat;

        Session(String endpoint, WebSocketChannel channel, String queryString) {
            this.endpoint = endpoint;
            this.channel = channel;
            if (queryString != null) for (String kv : queryString.split("&")) {
                int at = kv.indexOf('=');
                if (at > 0) query.put(kv.substring(0, at), URLDecoder.decode(kv.substring(at + 1), StandardCharsets.UTF_8));
            }
        }

        public boolean subscribed(String destination) {
            return subscriptions.containsValue(destination);
        }

        /** MESSAGE to each of this session's subscriptions to the destination. */
        public void send(String destination, String body) {
            subscriptions.forEach((id, dest) -> {
                if (dest.equals(destination)) {
                    write(frame("MESSAGE", body, "subscription", id, "message-id", String.valueOf(ids.incrementAndGet()),
                            "destination", destination, "content-type", "application/json"));
                }
            });
        }

        private synchronized void write(String text) {
            if (channel.isOpen()) WebSockets.sendText(text, channel, null);
        }

        void closed() {
            sessions.remove(this);
            if (beat != null) beat.cancel(false);
        }

        void receive(String data) {
            // Incoming frames are split on every NUL, and the content-length header is never read.
            // A body that contains a NUL octet is therefore cut short. STOMP 1.2 differs: there,
            // content-length lets a body carry NUL octets.
            for (String raw : data.split("\0")) {
                String f = raw.replaceFirst("^[\r\n]+", "");
                if (f.isEmpty()) continue;
                int end = f.indexOf("\n\n"), skip = 2;
                if (f.contains("\r\n\r\n") && (end < 0 || f.indexOf("\r\n\r\n") < end)) {
                    end = f.indexOf("\r\n\r\n");
                    skip = 4;
                }
                String head = end < 0 ? f : f.substring(0, end), body = end < 0 ? "" : f.substring(end + skip);
                String[] lines = head.split("\r?\n");
                Map<String, String> h = new LinkedHashMap<>();
                for (int i = 1; i < lines.length; i++) {
                    int c = lines[i].indexOf(':');
                    if (c > 0) h.putIfAbsent(lines[i].substring(0, c), unescape(lines[i].substring(c + 1), lines[0]));
                }
                try {
                    handle(lines[0].trim(), h, body);
                } catch (Exception e) {
                    // After an ERROR frame the connection stays open, and any remaining frames in
                    // the message are still handled. STOMP 1.2 differs: there, the server closes
                    // the connection right after sending ERROR.
                    write(frame("ERROR", String.valueOf(e), "message", "server error"));
                }
            }
        }

        private void handle(String command, Map<String, String> h, String body) throws Exception {
            if (!connected && !command.equals("CONNECT") && !command.equals("STOMP")) {
                write(frame("ERROR", "", "message", "not connected"));
                return;
            }
            // ACK, NACK, BEGIN, COMMIT and ABORT fall through to the default branch and get an
            // "unknown command" ERROR. STOMP 1.2 defines all five as client frames.
            switch (command) {
                case "CONNECT":
                case "STOMP":
                    connected = true;
                    connectHeaders.putAll(h);
                    String[] hb = h.getOrDefault("heart-beat", "0,0").split(",");
                    long clientSends = Long.parseLong(hb[0].trim()), clientWants = Long.parseLong(hb[1].trim());
                    if (clientWants > 0) beat = TIMER.scheduleAtFixedRate(() -> write("\n"), clientWants, clientWants, TimeUnit.MILLISECONDS);
                    write(frame("CONNECTED", "", "version", "1.2", "heart-beat", clientWants + "," + clientSends));
                    handlers.get(endpoint).onConnect(this);
                    break;
                case "SUBSCRIBE":
                    subscriptions.put(h.get("id"), h.get("destination"));
                    break;
                case "UNSUBSCRIBE":
                    subscriptions.remove(h.get("id"));
                    break;
                case "SEND":
                    handlers.get(endpoint).onSend(this, h.get("destination"), body);
                    break;
                case "DISCONNECT":
                    break;
                default:
                    write(frame("ERROR", "", "message", "unknown command " + command));
                    return;
            }
            if (h.containsKey("receipt")) write(frame("RECEIPT", "", "receipt-id", h.get("receipt")));
            if (command.equals("DISCONNECT")) channel.sendClose();
        }
    }

    static String frame(String command, String body, String... headers) {
        StringBuilder sb = new StringBuilder(command).append('\n');
        for (int i = 0; i < headers.length; i += 2) {
            sb.append(headers[i]).append(':').append(command.equals("CONNECTED") ? headers[i + 1] : escape(headers[i + 1])).append('\n');
        }
        if (!body.isEmpty()) sb.append("content-length:").append(body.getBytes(StandardCharsets.UTF_8).length).append('\n');
        return sb.append('\n').append(body).append('\0').toString();
    }

    private static String escape(String v) {
        return v.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace(":", "\\c");
    }

    private static String unescape(String v, String command) {
        if (command.equals("CONNECT") || command.equals("CONNECTED")) return v;
        return v.replace("\\r", "\r").replace("\\n", "\n").replace("\\c", ":").replace("\\\\", "\\");
    }
}

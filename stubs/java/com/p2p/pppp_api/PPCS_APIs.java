// Stand-in for the P2P SDK (vendor native library, not served): cars on this machine, reachable by DID, that speak the car's wire format.
package com.p2p.pppp_api;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PPCS_APIs {
    private static volatile boolean initialized;
    private static int nextSession;
    private static final Map<String, Car> cars = new ConcurrentHashMap<>();
    private static final Map<Integer, Session> sessions = new ConcurrentHashMap<>();

    /** Puts a car online under this DID. */
    public static Car addCar(String did) {
        Car car = new Car(did);
        cars.put(did, car);
        return car;
    }

    public static synchronized int PPCS_Initialize(byte[] initString) {
        if (initialized) return -2;
        initialized = true;
        return 0;
    }

    public static synchronized int PPCS_DeInitialize() {
        if (!initialized) return -1;
        for (Integer s : sessions.keySet()) PPCS_Close(s);
        initialized = false;
        return 0;
    }

    public static String PPCS_GetAPIInformation() {
        return "{\"Version\":\"stand-in\",\"LastLoginAck\":" + (initialized ? 0 : -1) + "}";
    }

    public static int PPCS_LoginStatus_Check(byte[] status) {
        if (!initialized) return -1;
        status[0] = 1;
        return 0;
    }

    public static synchronized int PPCS_Connect(String did, byte mode, int udpPort) {
        if (!initialized) return -1;
        if (did == null || did.isEmpty()) return -4;
        Car car = cars.get(did.split(":")[0]);
        if (car == null || !car.online) return -6;
        if (mode == 0x7F || mode == 0x79) return 0; // online status / seconds since the last login
        return open(car, false).id;
    }

    private static Session open(Car car, boolean device) {
        Session s = new Session(nextSession++, car, device);
        sessions.put(s.id, s);
        car.sessions.add(s);
        Thread side = new Thread(device ? () -> TesterPeer.client(s) : car.listenTester ? () -> TesterPeer.device(s) : new CarCamera(s),
                "car " + car.did + " session " + s.id);
        side.setDaemon(true);
        side.setPriority(Thread.MIN_PRIORITY);
        side.start();
        return s;
    }

    public static int PPCS_ConnectByServer(String did, byte mode, int udpPort, String serverString) {
        return PPCS_Connect(did, mode, udpPort);
    }

    public static int PPCS_Connect_Break() {
        return 0;
    }

    /** A car on this machine connects at once as the client of the SDK's read/write tester (TesterPeer.client). */
    public static synchronized int PPCS_Listen(String did, int timeoutSec, int udpPort, byte mode, String license) {
        if (!initialized) return -1;
        if (did == null || did.isEmpty()) return -4;
        return open(new Car(did.split(":")[0]), true).id;
    }

    public static int PPCS_Listen_Break() {
        return 0;
    }

    public static int PPCS_Check(int session, st_PPCS_Session info) {
        Session s = sessions.get(session);
        if (s == null) return initialized ? -11 : -1;
        info.skt = session;
        info.did = s.car.did;
        info.remoteIp = info.myLanIp = "127.0.0.1";
        info.mode = 3;
        info.isDevice = s.device;
        info.supportPkt = true;
        return 0;
    }

    public static int PPCS_Close(int session) {
        Session s = sessions.remove(session);
        if (s == null) return initialized ? -11 : -1;
        s.car.sessions.remove(s);
        s.close(false);
        return 0;
    }

    public static int PPCS_ForceClose(int session) {
        return PPCS_Close(session);
    }

    public static int PPCS_Write(int session, byte channel, byte[] data, int len) {
        Session s = sessions.get(session);
        if (s == null) return initialized ? -11 : -1;
        if (s.remoteClosed) return -12;
        byte[] d = Arrays.copyOf(data, len);
        if (s.device || s.car.listenTester) s.pushOut(channel, d);
        else if (channel == 0) s.car.onCommands(s, d);
        else if (channel == 1) s.car.voice.add(d);
        return len;
    }

    public static int PPCS_Read(int session, byte channel, byte[] buf, int[] size, int timeoutMs) {
        Session s = sessions.get(session);
        if (s == null) { size[0] = 0; return initialized ? -11 : -1; }
        return s.read(false, channel, buf, size, timeoutMs, false);
    }

    public static int PPCS_Check_Buffer(int session, byte channel, int[] writeSize, int[] readSize) {
        Session s = sessions.get(session);
        if (s == null) return initialized ? -11 : -1;
        writeSize[0] = s.queued(s.out, channel); // what the car has not taken yet (commands and voice: none)
        if (readSize != null) readSize[0] = s.queued(s.in, channel);
        return 0;
    }

    public static int PPCS_PktSend(int session, byte channel, byte[] pkt, int len) {
        return PPCS_Write(session, channel, pkt, len);
    }

    public static int PPCS_PktRecv(int session, byte channel, byte[] buf, int[] size, int timeoutMs) {
        Session s = sessions.get(session);
        if (s == null) { size[0] = 0; return initialized ? -11 : -1; }
        return s.read(false, channel, buf, size, timeoutMs, true);
    }

    /** Milliseconds of the wall clock (read through java.time: Robolectric's System clock stands still between looper steps). */
    static long now() {
        return java.time.Instant.now().toEpochMilli();
    }

    /** Builds a packet: 38-byte header (magic, length, version, type, channel, id, MD5) + payload. */
    public static byte[] packet(int type, int id, byte[] payload) {
        try {
            return ByteBuffer.allocate(38 + payload.length).putInt(0x7EBCCBE7).putInt(payload.length)
                    .putShort((short) 1).putInt(type).putInt(2).putInt(id)
                    .put(MessageDigest.getInstance("MD5").digest(payload)).put(payload).array();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static final class Session {
        final int id;
        final Car car;
        /** Opened by PPCS_Listen: the app's side is the device. */
        final boolean device;
        /** By channel: what the car sent and the app has not read (in), what the app sent and the car has not read (out). */
        final ByteArrayOutputStream[] in = new ByteArrayOutputStream[8], out = new ByteArrayOutputStream[8];
        /** Closed by the app (closed) or by the car (remoteClosed). */
        volatile boolean closed, remoteClosed;

        Session(int id, Car car, boolean device) {
            this.id = id;
            this.car = car;
            this.device = device;
            for (int i = 0; i < in.length; i++) {
                in[i] = new ByteArrayOutputStream();
                out[i] = new ByteArrayOutputStream();
            }
        }

        boolean open() {
            return !closed && !remoteClosed;
        }

        synchronized void push(int ch, byte[] b) {
            in[ch].write(b, 0, b.length);
            notifyAll();
        }

        synchronized void pushOut(int ch, byte[] b) {
            out[ch].write(b, 0, b.length);
            notifyAll();
        }

        synchronized int queued(ByteArrayOutputStream[] side, int ch) {
            return side[ch].size();
        }

        synchronized void close(boolean remote) {
            if (remote) remoteClosed = true;
            else closed = true;
            notifyAll();
        }

        /**
         * Reads for the app (car false) or the car: waits until size[0] bytes are there (any, if partial), the timeout
         * (-1: none) ends or a side closes. What is there is taken even when short: -3 on timeout, -12 once the other
         * side closed; -11 when this side closed.
         */
        synchronized int read(boolean car, int ch, byte[] buf, int[] size, int timeoutMs, boolean partial) {
            ByteArrayOutputStream from = (car ? out : in)[ch];
            int want = size[0];
            long end = timeoutMs < 0 ? Long.MAX_VALUE : now() + timeoutMs;
            while (open() && from.size() < want && !(partial && from.size() > 0)) {
                long left = end - now();
                if (left <= 0) break;
                try {
                    wait(Math.min(left, 1000));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            size[0] = 0;
            if (car ? remoteClosed : closed) return -11;
            int n = Math.min(want, from.size());
            byte[] all = from.toByteArray();
            System.arraycopy(all, 0, buf, 0, n);
            from.reset();
            from.write(all, n, all.length - n);
            size[0] = n;
            return n == want || partial && n > 0 ? 0 : open() ? -3 : -12;
        }
    }

    /** A car: answers the app's commands on channel 0 and keeps what it was told. */
    public static final class Car {
        public final String did;
        public volatile boolean online = true;
        /** Battery as the car reports it: volts·1000/10.92 (1099 ≈ 12.0 V). */
        public volatile int battery = 1099;
        public volatile int signal = 4;
        /** Position text in NMEA ddmm.mmmm, as the car sends it. */
        public volatile String gps = "{\"latitude\":3015.1234,\"longitude\":12010.5678}";
        public volatile int ctrlMode = -1, videoQuality, download, upgrade;
        public volatile boolean talking, updating;
        /** Runs the SDK's listen tester (the peer of ReadWriteTester and ConnectionTester) instead of the car's firmware. */
        public volatile boolean listenTester;
        /** Type 6/14 controls by channel (1 steering, 2 throttle, 3 CH3): {direction, amount}. */
        public final Map<Integer, int[]> controls = new ConcurrentHashMap<>();
        /** Type 16 switches (channel → value) and type 33 channel modes (index → value). */
        public final Map<Integer, Integer> switches = new ConcurrentHashMap<>(), chnModes = new ConcurrentHashMap<>();
        /** Setting commands by type: {value0, value1, value2}. */
        public final Map<Integer, int[]> settings = new ConcurrentHashMap<>();
        /** Packets received on channel 1 (voice). */
        public final List<byte[]> voice = new CopyOnWriteArrayList<>();
        final List<Session> sessions = new CopyOnWriteArrayList<>();

        Car(String did) {
            this.did = did;
        }

        /** Sends a packet (type 1 audio, 2 video) on channel 1 of every open session. */
        public void send(int type, byte[] payload) {
            for (Session s : sessions) s.push(1, packet(type, s.id, payload));
        }

        /** Goes offline: open sessions end as closed by the remote side. */
        public void disconnect() {
            online = false;
            for (Session s : sessions) s.close(true);
        }

        void onCommands(Session s, byte[] d) {
            ByteBuffer b = ByteBuffer.wrap(d);
            for (int off = 0; off + 38 <= d.length; ) {
                int len = b.getInt(off + 4);
                if (b.getInt(off) != 0x7EBCCBE7 || len < 25 || off + 38 + len > d.length) return;
                byte[] p = Arrays.copyOfRange(d, off + 38, off + 38 + len);
                boolean ok = Arrays.equals(packet(0, 0, p), 22, 38, d, off + 22, off + 38);
                off += 38 + len;
                if (ok) onCommand(s, p);
            }
        }

        private void onCommand(Session s, byte[] p) {
            ByteBuffer b = ByteBuffer.wrap(p);
            int type = p[0] & 0xFF, v0 = b.getInt(5), v1 = b.getInt(13), v2 = b.getInt(21);
            switch (type) {
                case 6: case 14:
                    int[] was = controls.getOrDefault(v0, new int[2]); // a control not yet sent stands at 0
                    controls.put(v0, new int[]{v1, v2});
                    // each change shows, one line (a stop is a stop whichever way it was sent)
                    if (was[1] != v2 || v2 != 0 && was[0] != v1) {
                        System.out.println("car " + did + ": ch" + v0 + (v0 == 1 ? " steering" : v0 == 2 ? " throttle" : "") + " dir " + v1 + " amount " + v2);
                    }
                    break;
                case 16: switches.put(v0, v1); break;
                case 17: ctrlMode = v0; break;
                case 33: chnModes.put(v0, v1); break;
                case 0: case 1: case 2: case 3: case 5:
                    settings.put(type, new int[]{v0, v1, v2});
                    reply(s, type, v0, v1, v2, null);
                    break;
                case 8: case 9: case 10: case 11: case 13: settings.put(type, new int[]{v0, v1, v2}); break;
                case 26: reply(s, 26, v0, v1, v2, null); break;
                case 34: reply(s, 34, battery, 0, 0, null); break;
                case 0x23: talking = true; break;
                case 0x24: talking = false; break;
                case 0x25: updating = true; download = upgrade = 0; break;
                case 0x26:
                    if (updating && download < 100) download += 25;
                    else if (updating && upgrade < 100) upgrade += 25;
                    reply(s, 38, download, upgrade, 0, null);
                    break;
                case 0x28: reply(s, 40, 0, 0, 0, gps); break;
                case 0x29: videoQuality = v0; break;
                case 0x30: reply(s, 48, signal, 0, 0, null); break;
                default: break;
            }
        }

        /** Command payload: type(1), three 8-byte values (int in the low 4), text(255), text length(1). */
        private void reply(Session s, int type, int v0, int v1, int v2, String text) {
            byte[] t = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
            ByteBuffer p = ByteBuffer.allocate(281).put((byte) type).putInt(5, v0).putInt(13, v1).putInt(21, v2);
            p.position(25);
            p.put(t, 0, Math.min(t.length, 255)).put(280, (byte) Math.min(t.length, 255));
            s.push(0, packet(0, s.id, p.array()));
        }
    }
}

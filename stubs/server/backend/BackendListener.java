// Starts the backend stand-in once per test JVM, before Robolectric installs its security provider (surefire JUnit RunListener).
package backend;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public class BackendListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        start();
    }

    /** Starts the server; if port 8443 is taken, stops with what holds it. */
    public static Backend start() throws Exception {
        if (Backend.get() != null) return Backend.get();
        try (ServerSocket probe = new ServerSocket(Backend.PORT, 1, InetAddress.getByName(Backend.IP))) {
            probe.setReuseAddress(true);
        } catch (IOException e) {
            String msg = "Backend stand-in: port " + Backend.PORT + " on " + Backend.IP + " is taken by: " + holder();
            System.err.println(msg);
            throw new IllegalStateException(msg, e);
        }
        return Backend.start();
    }

    private static String holder() {
        try {
            Process p = new ProcessBuilder("ss", "-Hltnp", "sport = :" + Backend.PORT).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes()).trim();
            return out.isEmpty() ? "unknown (ss shows no listener)" : out;
        } catch (IOException e) {
            return "unknown (" + e.getMessage() + ")";
        }
    }
}

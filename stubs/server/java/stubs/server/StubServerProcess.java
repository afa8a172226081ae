/*
 * ensureStarted loops for up to ten minutes. If the port answers, it returns once admin/ping
 * reports this process's working directory as JSON, and otherwise sleeps and checks again. If the
 * port is silent, it starts a new JVM running StubServer, destroys it at shutdown, and polls the
 * port up to 300 times at 100 ms intervals. printedCode reads the last matching code from the log
 * only when this process started the server, and otherwise asks admin/sms. admin sends GET or POST
 * and returns the body, including error responses.
 */
package stubs.server;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test helper for the stand-in server: starts it as a separate JVM with the test class path when
 * its port does not answer (output in target/stub-server.log), and talks to its admin paths.
 */
public final class StubServerProcess {

    private static Process process;
    private static final File LOG = new File("target/stub-server.log");

    /**
     * Uses this checkout's server when it answers; while another checkout's server holds the port
     * (its test run), waits for it to go; then starts one.
     */
    public static synchronized void ensureStarted() {
        int port = StubServer.port();
        String dir = System.getProperty("user.dir");
        long deadline = System.currentTimeMillis() + 10 * 60 * 1000;
        try {
            while (System.currentTimeMillis() < deadline) {
                if (answers(port)) {
                    String ping = ping();
                    if (ping != null && ping.contains(StubServer.GSON.toJson(dir))) {
                        return;
                    }
                    Thread.sleep(500);
                    continue;
                }
                String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
                LOG.getParentFile().mkdirs();
                Process started = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), StubServer.class.getName())
                        .redirectErrorStream(true)
                        .redirectOutput(ProcessBuilder.Redirect.appendTo(LOG))
                        .start();
                Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
                for (int i = 0; i < 300 && started.isAlive() && !answers(port); i++) {
                    Thread.sleep(100);
                }
                if (started.isAlive()) {
                    process = started;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the stub server", e);
        }
        throw new IllegalStateException("port " + port + " stays held by another server, see " + LOG);
    }

    private static String ping() {
        try {
            return admin("admin/ping", null);
        } catch (Exception e) {
            return null;
        }
    }

    static boolean answers(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 300);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The SMS code the server printed last for the mobile (its log; else its admin path). */
    public static String printedCode(String mobile) {
        try {
            if (process != null && LOG.exists()) {
                String log = new String(Files.readAllBytes(LOG.toPath()), StandardCharsets.UTF_8);
                Matcher m = Pattern.compile("SMS code for " + mobile + ": (\\d+)").matcher(log);
                String code = null;
                while (m.find()) {
                    code = m.group(1);
                }
                if (code != null) {
                    return code;
                }
            }
        } catch (Exception ignored) {
        }
        String answer = admin("admin/sms?mobile=" + mobile, null);
        Matcher m = Pattern.compile("\"result\":\"(\\d+)\"").matcher(answer);
        return m.find() ? m.group(1) : null;
    }

    /** Calls a path of the server (GET, or POST with the JSON body) and answers its text. */
    public static String admin(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(StubServer.baseUrl() + path).openConnection();
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException("stub server call failed: " + path, e);
        }
    }
}

package stubs.server;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in speech synthesis: espeak-ng speaks the text to a WAV file, served at the URL that url()
 * gives (path tts/speak on this server). Public entry points: url, speak.
 */
public final class Tts {

    private Tts() {
    }

    static void register() {
        StubServer.on("tts/speak", req -> new StubServer.Raw("audio/wav",
                speak(req.query.getOrDefault("text", ""), req.query.getOrDefault("lan", "en"))));
    }

    /** Where this server speaks text in language lan ("zh", "en", ...). */
    public static String url(String text, String lan) {
        try {
            return StubServer.baseUrl() + "tts/speak?lan=" + URLEncoder.encode(lan, "UTF-8")
                    + "&text=" + URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text spoken as WAV (Mandarin voice for "zh", else English). */
    public static byte[] speak(String text, String lan) throws Exception {
        File out = File.createTempFile("tts", ".wav");
        try {
            Process p = new ProcessBuilder("espeak-ng", "-v", "zh".equals(lan) ? "cmn" : "en", "-w",
                    out.getAbsolutePath(), "--", text).redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            if (!p.waitFor(30, TimeUnit.SECONDS) || p.exitValue() != 0) {
                throw new IllegalStateException("espeak-ng failed");
            }
            return Files.readAllBytes(out.toPath());
        } finally {
            out.delete();
        }
    }
}

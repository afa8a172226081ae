package stubs.server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in text recognition: hands the image to Debian's tesseract-ocr (simplified Chinese and English models) and reads
 * its TSV output into lines with their words, each with a box in image pixels. Public entry
 * point: recognize.
 */
public final class Ocr {

    /** Recognised text with its box (left, top, width, height in image pixels). */
    public static class Box {
        public String text;
        public int left;
        public int top;
        public int width;
        public int height;
    }

    /** One line: its words joined by spaces, the box around them, and the words. */
    public static final class Line extends Box {
        public final List<Box> words = new ArrayList<>();
    }

    private Ocr() {
    }

    /** The image's text lines in reading order (any format tesseract reads: PNG, JPEG, ...). */
    public static List<Line> recognize(byte[] image) throws Exception {
        File in = File.createTempFile("ocr", ".img");
        try {
            Files.write(in.toPath(), image);
            Process p = new ProcessBuilder("tesseract", in.getAbsolutePath(), "stdout", "-l", "chi_sim+eng", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String tsv = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
                throw new IllegalArgumentException("tesseract cannot read the image");
            }
            return lines(tsv);
        } finally {
            in.delete();
        }
    }

    private static List<Line> lines(String tsv) {
        Map<String, Line> lines = new LinkedHashMap<>();
        for (String row : tsv.split("\n")) {
            String[] c = row.split("\t", -1);
            // level page block par line word left top width height conf text; level 5 = a word
            if (c.length < 12 || !"5".equals(c[0]) || c[11].trim().isEmpty()) {
                continue;
            }
            Box word = new Box();
            word.text = c[11].trim();
            word.left = Integer.parseInt(c[6]);
            word.top = Integer.parseInt(c[7]);
            word.width = Integer.parseInt(c[8]);
            word.height = Integer.parseInt(c[9]);
            Line line = lines.computeIfAbsent(c[2] + "/" + c[3] + "/" + c[4], k -> new Line());
            if (line.words.isEmpty()) {
                line.text = word.text;
                line.left = word.left;
                line.top = word.top;
            } else {
                // Chinese characters come as words of their own: they join without a space
                boolean han = isHan(line.text.codePointBefore(line.text.length())) && isHan(word.text.codePointAt(0));
                line.text += (han ? "" : " ") + word.text;
                int right = Math.max(line.left + line.width, word.left + word.width);
                int bottom = Math.max(line.top + line.height, word.top + word.height);
                line.left = Math.min(line.left, word.left);
                line.top = Math.min(line.top, word.top);
                line.width = right - line.left;
                line.height = bottom - line.top;
                line.words.add(word);
                continue;
            }
            line.width = word.width;
            line.height = word.height;
            line.words.add(word);
        }
        return new ArrayList<>(lines.values());
    }

    private static boolean isHan(int codePoint) {
        return Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN;
    }
}

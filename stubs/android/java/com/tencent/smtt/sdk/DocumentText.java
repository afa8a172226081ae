/*
 * Gives only the plain text of a document, split into paragraphs, with no layout, pictures or
 * pages; the TBS reader that this class backs renders the document itself.
 */
package com.tencent.smtt.sdk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Part of the TbsReaderView stand-in (plain Java, also used by the stand-in server): reads the
 * paragraphs of a document. Office Open XML (docx, xlsx, pptx) from its text nodes, PDF from the
 * strings shown by its (plain or Flate) content streams, other files (doc, xls, ppt, txt) from
 * their runs of readable UTF-16 or UTF-8 text.
 */
public final class DocumentText {

    /** Text nodes of Word (w:t), Excel (t) and PowerPoint (a:t). */
    public static final Pattern TEXT_NODE = Pattern.compile("<(w:t|a:t|t)(\\s[^>]*)?>([^<]*)</\\1>");
    private static final Pattern PARAGRAPH_END = Pattern.compile("</w:p>|</a:p>|</si>|</is>");

    public static String read(File file) {
        try {
            return String.join("\n", paragraphs(Files.readAllBytes(file.toPath())));
        } catch (Exception e) {
            return "";
        }
    }

    public static List<String> paragraphs(byte[] data) throws Exception {
        if (startsWith(data, "%PDF")) {
            return pdf(data);
        }
        if (startsWith(data, "PK")) {
            return zip(data);
        }
        return binary(data);
    }

    /** True for the parts of an Office zip that hold the shown text. */
    public static boolean isTextPart(String name) {
        return name.equals("word/document.xml") || name.equals("xl/sharedStrings.xml")
                || name.matches("xl/worksheets/sheet\\d+\\.xml") || name.matches("ppt/slides/slide\\d+\\.xml");
    }

    private static List<String> zip(byte[] data) throws Exception {
        TreeMap<String, String> parts = new TreeMap<>((a, b) -> a.length() != b.length() ? a.length() - b.length() : a.compareTo(b));
        int entries = 0;
        try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(data))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; entries++) {
                if (isTextPart(e.getName())) {
                    parts.put(e.getName(), new String(readAll(zin), StandardCharsets.UTF_8));
                }
            }
        }
        if (entries == 0) {
            throw new java.util.zip.ZipException("not a zip file");
        }
        List<String> out = new ArrayList<>();
        for (String xml : parts.values()) {
            for (String para : PARAGRAPH_END.split(xml)) {
                StringBuilder sb = new StringBuilder();
                Matcher m = TEXT_NODE.matcher(para);
                while (m.find()) {
                    sb.append(unescape(m.group(3)));
                }
                if (sb.toString().trim().length() > 0) {
                    out.add(sb.toString());
                }
            }
        }
        return out;
    }

    private static List<String> pdf(byte[] data) throws Exception {
        String all = new String(data, StandardCharsets.ISO_8859_1);
        // Only the FlateDecode filter is undone, and bytes are read as Latin-1 without the font's
        // encoding. A full PDF reader also applies other filters, object streams and font
        // encodings.
        Matcher streams = Pattern.compile("<<(.*?)>>\\s*stream\\r?\\n", Pattern.DOTALL).matcher(all);
        List<String> out = new ArrayList<>();
        while (streams.find()) {
            int start = streams.end();
            int end = all.indexOf("endstream", start);
            if (end < 0) {
                break;
            }
            byte[] body = all.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
            if (streams.group(1).contains("/FlateDecode")) {
                Inflater inflater = new Inflater();
                inflater.setInput(body);
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                while (!inflater.finished()) {
                    int n = inflater.inflate(buf);
                    if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        break;
                    }
                    bo.write(buf, 0, n);
                }
                body = bo.toByteArray();
            }
            pdfContent(new String(body, StandardCharsets.ISO_8859_1), out);
        }
        return out;
    }

    /** Strings of Tj/TJ/'/" operators; a new line at Td, TD, T* and ET. */
    private static void pdfContent(String content, List<String> out) {
        // Takes only literal strings in parentheses. Hex strings in angle brackets, which PDF also
        // allows as operands of Tj and TJ, are not read.
        Matcher m = Pattern.compile("\\((?:\\\\.|[^\\\\)])*\\)|\\b(Td|TD|T\\*|ET)\\b").matcher(content);
        StringBuilder line = new StringBuilder();
        while (m.find()) {
            String t = m.group();
            if (t.startsWith("(")) {
                line.append(pdfString(t.substring(1, t.length() - 1)));
            } else if (line.toString().trim().length() > 0) {
                out.add(line.toString());
                line.setLength(0);
            }
        }
        if (line.toString().trim().length() > 0) {
            out.add(line.toString());
        }
    }

    private static String pdfString(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                if (n >= '0' && n <= '7') {
                    int j = i;
                    while (j < s.length() && j < i + 3 && s.charAt(j) >= '0' && s.charAt(j) <= '7') {
                        j++;
                    }
                    sb.append((char) Integer.parseInt(s.substring(i, j), 8));
                    i = j - 1;
                } else {
                    sb.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n == 't' ? '\t' : n);
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Runs of at least three readable characters: UTF-8 text when it is valid, else UTF-16LE. */
    private static List<String> binary(byte[] data) {
        String s;
        try {
            // Doc, xls and ppt are not parsed by their binary formats. The whole file is decoded
            // as text and each readable run is kept, so runs from non-text parts can appear too.
            s = StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(data)).toString();
        } catch (java.nio.charset.CharacterCodingException e) {
            s = new String(data, StandardCharsets.UTF_16LE);
        }
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("[\\p{L}\\p{N}][\\p{L}\\p{N}\\p{P} \\t]{2,}").matcher(s);
        while (m.find()) {
            out.add(m.group().trim());
        }
        return out;
    }

    public static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    public static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }

    private static boolean startsWith(byte[] data, String head) {
        return data.length >= head.length() && new String(data, 0, head.length(), StandardCharsets.ISO_8859_1).equals(head);
    }
}

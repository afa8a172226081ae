/*
 * Answers the recognition and translation routes with reply maps shaped like those services'
 * answers, passing images to Ocr, each line of text to Glossary, and building speech links through
 * Tts.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the text recognition and text translation services (their answer shapes:
 * words_result; from, to, trans_result with src_tts, dst_tts and dict; error_code and error_msg on
 * refusal). Recognition hands on to Ocr (tesseract-ocr), translation to Glossary, speech to Tts.
 */
public final class TranslateApi {

    private TranslateApi() {
    }

    static void register() {
        StubServer.on("baidu/text/ocr", TranslateApi::ocr);
        StubServer.on("baidu/text/translate", TranslateApi::translate);
        Tts.register();
    }

    static Map<String, Object> error(String code, String msg) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("error_code", code);
        map.put("error_msg", msg);
        return map;
    }

    private static Object ocr(StubServer.Req req) {
        byte[] image;
        List<Ocr.Line> lines;
        try {
            image = Base64.getDecoder().decode(req.need("image"));
            lines = Ocr.recognize(image);
        } catch (Exception e) {
            return error("216201", "image format error");
        }
        List<Map<String, Object>> words = new ArrayList<>();
        for (Ocr.Line line : lines) {
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("words", line.text);
            words.add(w);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("log_id", System.nanoTime());
        map.put("words_result_num", words.size());
        map.put("words_result", words);
        return map;
    }

    private static Object translate(StubServer.Req req) {
        // No appid, salt or sign is read or checked here, whereas the real translation API refuses
        // a request whose signature is missing or wrong.
        String q = req.str("q");
        String to = req.str("to");
        if (q == null || q.trim().isEmpty() || to == null || to.isEmpty() || "auto".equals(to)) {
            return error("54000", "q, from or to is empty");
        }
        String from = req.str("from");
        if (from == null || from.isEmpty() || "auto".equals(from)) {
            from = Glossary.detect(q);
        }
        boolean dict = "1".equals(req.str("dict"));
        List<Map<String, Object>> result = new ArrayList<>();
        for (String src : q.split("\n")) {
            if (src.trim().isEmpty()) {
                continue;
            }
            String dst = Glossary.translate(src, from, to);
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("src", src);
            line.put("dst", dst);
            line.put("src_tts", Tts.url(src, from));
            line.put("dst_tts", Tts.url(dst, to));
            if (dict && Glossary.dict(src) != null) {
                line.put("dict", Glossary.dict(src));
            }
            result.add(line);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("from", from);
        map.put("to", to);
        map.put("trans_result", result);
        return map;
    }
}

/*
 * Handles pic/translate by taking the multipartFile part out of the raw body and decoding it with
 * ImageIO. For every line Ocr.recognize returns, it adds a block to the answer and paints that
 * line's Glossary translation over a white box on a copy of the image. The answer nests JSON
 * strings: the block list is serialized into content, and the whole bean is serialized again as
 * the result of answer. EXPIRED is shared by translate, renew and the admin route under the PicApi
 * class lock, and renew removes the token and puts a fresh UUID on every account that holds it.
 */
package stubs.server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the picture translation service: the multipart image goes through Ocr
 * (tesseract-ocr), each line through Glossary; the answer is the PicTransBean JSON (content: the
 * blocks with src, dst, rect and points in image pixels; pasteImg: the image with each
 * translation drawn over its block, base64 JPEG). A token a test has marked expired is answered
 * "expired" until pic/renew gives its account a new one.
 */
public final class PicApi {

    static final Set<String> EXPIRED = new HashSet<>();

    private PicApi() {
    }

    static void register() {
        StubServer.on("pic/translate", PicApi::translate);
        StubServer.on("pic/renew", PicApi::renew);
        StubServer.on("admin/expireToken", req -> {
            synchronized (PicApi.class) {
                EXPIRED.add(req.query.get("token"));
            }
            return StubServer.ok(null);
        });
        StubServer.onReset(() -> {
            synchronized (PicApi.class) {
                EXPIRED.clear();
            }
        });
    }

    static Map<String, Object> answer(String code, String msg, String result) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("result", result);
        return map;
    }

    static Object translate(StubServer.Req req) throws Exception {
        synchronized (PicApi.class) {
            if (EXPIRED.contains(req.query.get("token"))) {
                return answer("expired", "凭证已过期", null);
            }
        }
        String from = req.query.get("from");
        String to = req.query.get("to");
        byte[] image = filePart(req);
        BufferedImage picture = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
        if (picture == null || to == null || to.isEmpty() || "auto".equals(to)) {
            return answer("1", "图片或语言参数错误", null);
        }
        BufferedImage out = new BufferedImage(picture.getWidth(), picture.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(picture, 0, 0, null);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        List<Map<String, Object>> blocks = new ArrayList<>();
        for (Ocr.Line line : Ocr.recognize(image)) {
            String dst = Glossary.translate(line.text, from, to);
            Map<String, Object> block = new LinkedHashMap<>();
            block.put("src", line.text);
            block.put("dst", dst);
            block.put("rect", line.left + "_" + line.top + "_" + line.width + "_" + line.height);
            block.put("points", Arrays.asList(point(line.left, line.top), point(line.left + line.width, line.top),
                    point(line.left + line.width, line.top + line.height), point(line.left, line.top + line.height)));
            block.put("lineCount", 1);
            block.put("pasteImg", "");
            blocks.add(block);
            g.setColor(Color.WHITE);
            g.fillRect(line.left, line.top, line.width, line.height);
            g.setColor(Color.BLACK);
            g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(8, line.height * 3 / 4)));
            g.drawString(dst, line.left, line.top + line.height * 4 / 5);
        }
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", jpeg);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("returnCode", "0");
        bean.put("returnMsg", "成功");
        bean.put("content", StubServer.GSON.toJson(blocks));
        bean.put("pasteImg", Base64.getEncoder().encodeToString(jpeg.toByteArray()));
        bean.put("from", from);
        bean.put("to", to);
        bean.put("type", req.query.get("type"));
        return answer("0", "成功", StubServer.GSON.toJson(bean));
    }

    static Map<String, Integer> point(int x, int y) {
        Map<String, Integer> p = new LinkedHashMap<>();
        p.put("x", x);
        p.put("y", y);
        return p;
    }

    /** The bytes of the form part named multipartFile, or null. */
    static byte[] filePart(StubServer.Req req) {
        String type = req.contentType();
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        String body = new String(req.raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"multipartFile\"")) {
                String data = part.substring(head + 4);
                if (data.endsWith("\r\n")) {
                    data = data.substring(0, data.length() - 2);
                }
                return data.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    /** Gives the account holding an expired token a new one. */
    static synchronized Object renew(StubServer.Req req) {
        String token = req.query.get("token");
        if (!EXPIRED.remove(token)) {
            return answer("1", "凭证无效", null);
        }
        String fresh = UUID.randomUUID().toString().replace("-", "");
        synchronized (AccountApi.class) {
            for (AccountApi.Account a : AccountApi.BY_MOBILE.values()) {
                if (token.equals(a.token)) {
                    a.token = fresh;
                }
            }
        }
        return answer("0", "成功", fresh);
    }
}

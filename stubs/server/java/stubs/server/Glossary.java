package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in translator (no served package translates): a small Chinese/English word list, applied
 * word by word (longest match first); words it does not list pass through unchanged. Other
 * language pairs pass the text through. Public entry points: translate, detect, dict.
 */
public final class Glossary {

    /** english|part of speech|chinese */
    private static final String[] WORDS = {
            "hello|int.|你好", "world|n.|世界", "good|adj.|好", "morning|n.|早上", "night|n.|夜晚",
            "thank you|v.|谢谢", "please|adv.|请", "sorry|adj.|对不起", "welcome|v.|欢迎",
            "translate|v.|翻译", "translation|n.|译文", "text|n.|文本", "word|n.|单词",
            "language|n.|语言", "english|n.|英语", "chinese|n.|中文", "china|n.|中国",
            "camera|n.|相机", "photo|n.|照片", "picture|n.|图片", "document|n.|文档", "book|n.|书",
            "phone|n.|手机", "computer|n.|电脑", "apple|n.|苹果", "water|n.|水", "tea|n.|茶",
            "cat|n.|猫", "dog|n.|狗", "friend|n.|朋友", "teacher|n.|老师", "student|n.|学生",
            "school|n.|学校", "home|n.|家", "time|n.|时间", "today|n.|今天", "day|n.|天",
            "i|pron.|我", "you|pron.|你", "we|pron.|我们", "he|pron.|他", "she|pron.|她",
            "love|v.|爱", "like|v.|喜欢", "read|v.|读", "write|v.|写", "study|v.|学习",
            "open|v.|打开", "close|v.|关闭", "big|adj.|大", "small|adj.|小", "new|adj.|新",
            "old|adj.|旧", "is|v.|是", "are|v.|是", "yes|adv.|是的", "no|adv.|不", "and|conj.|和",
            "this|pron.|这", "that|pron.|那", "my|pron.|我的", "your|pron.|你的",
    };

    private static final Map<String, String[]> EN = new LinkedHashMap<>();
    private static final Map<String, String> ZH = new LinkedHashMap<>();
    private static final Pattern CJK = Pattern.compile("[\\u4e00-\\u9fff]");
    private static final Pattern EN_WORD = Pattern.compile("[A-Za-z']+");

    static {
        for (String line : WORDS) {
            String[] p = line.split("\\|");
            EN.put(p[0], p);
            ZH.putIfAbsent(p[2], p[0]);
        }
    }

    private Glossary() {
    }

    /** "zh" when the text holds a Chinese character, else "en". */
    public static String detect(String text) {
        return CJK.matcher(text).find() ? "zh" : "en";
    }

    /** Translates text from one language code to another ("auto" detects the source). */
    public static String translate(String text, String from, String to) {
        if (from == null || from.isEmpty() || "auto".equals(from)) {
            from = detect(text);
        }
        if ("en".equals(from) && "zh".equals(to)) {
            return enToZh(text);
        }
        if ("zh".equals(from) && "en".equals(to)) {
            return zhToEn(text);
        }
        return text;
    }

    private static String enToZh(String text) {
        List<int[]> words = new ArrayList<>();
        Matcher m = EN_WORD.matcher(text);
        while (m.find()) {
            words.add(new int[]{m.start(), m.end()});
        }
        StringBuilder out = new StringBuilder();
        int last = 0;
        boolean lastZh = false;
        for (int i = 0; i < words.size(); i++) {
            int start = words.get(i)[0];
            int end = words.get(i)[1];
            String[] hit = null;
            if (i + 1 < words.size() && words.get(i + 1)[0] == end + 1) {
                hit = EN.get(text.substring(start, words.get(i + 1)[1]).toLowerCase());
                if (hit != null) {
                    end = words.get(++i)[1];
                }
            }
            if (hit == null) {
                hit = EN.get(text.substring(start, end).toLowerCase());
            }
            String gap = text.substring(last, start);
            out.append(hit != null && lastZh && gap.trim().isEmpty() ? "" : gap);
            out.append(hit != null ? hit[2] : text.substring(start, end));
            lastZh = hit != null;
            last = end;
        }
        return out.append(text.substring(last)).toString();
    }

    private static String zhToEn(String text) {
        StringBuilder out = new StringBuilder();
        boolean lastEn = false;
        for (int i = 0; i < text.length(); ) {
            int len = Math.min(4, text.length() - i);
            while (len > 0 && !ZH.containsKey(text.substring(i, i + len))) {
                len--;
            }
            if (len > 0) {
                if (out.length() > 0 && !Character.isWhitespace(out.charAt(out.length() - 1))) {
                    out.append(' ');
                }
                out.append(ZH.get(text.substring(i, i + len)));
                i += len;
                lastEn = true;
            } else {
                char c = text.charAt(i++);
                if (lastEn && Character.isLetterOrDigit(c)) {
                    out.append(' ');
                }
                out.append(c == '，' ? ',' : c == '。' ? '.' : c);
                lastEn = false;
            }
        }
        return out.toString();
    }

    /**
     * The dictionary entry (a JSON string) when text is one listed word, else null: for an
     * English word lang 1 with edict and its parts of speech, for a Chinese word lang 0 with
     * zdict and its meanings.
     */
    public static String dict(String text) {
        String key = text.trim();
        String[] en = EN.get(key.toLowerCase());
        Map<String, Object> result = new LinkedHashMap<>();
        Map<String, Object> means = new LinkedHashMap<>();
        Map<String, Object> dict = new LinkedHashMap<>();
        if (en != null) {
            Map<String, Object> part = new LinkedHashMap<>();
            part.put("part", en[1]);
            part.put("means", new String[]{en[2]});
            Map<String, Object> symbol = new LinkedHashMap<>();
            symbol.put("parts", new Object[]{part});
            means.put("word_name", en[0]);
            means.put("symbols", new Object[]{symbol});
            result.put("edict", en[0]);
            result.put("zdict", "");
            dict.put("lang", 1);
        } else if (ZH.containsKey(key)) {
            means.put("word_name", key);
            means.put("word_means", new String[]{ZH.get(key)});
            result.put("edict", "");
            result.put("zdict", key);
            dict.put("lang", 0);
        } else {
            return null;
        }
        result.put("simple_means", means);
        dict.put("word_result", result);
        return StubServer.GSON.toJson(dict);
    }
}

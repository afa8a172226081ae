package com.brataren.fanyiruanjian.entity.bean.common;

import java.util.List;

/**
 * Text translation answer: one trans_result line per source line, each with its spoken forms
 * (src_tts, dst_tts: audio URLs) and, for a single dictionary word, dict (a JSON string).
 * error_code and error_msg are set instead when the service refuses the request.
 */
public class TextTranslateBean {

    private String from;
    private String to;
    private List<TransResultDTO> trans_result;
    private String error_code;
    private String error_msg;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public List<TransResultDTO> getTrans_result() {
        return trans_result;
    }

    public String getError_msg() {
        return error_msg;
    }

    public static class TransResultDTO {
        private String src;
        private String dst;
        private String src_tts;
        private String dst_tts;
        private String dict;

        public String getSrc() {
            return src;
        }

        public String getDst() {
            return dst;
        }

        public String getSrc_tts() {
            return src_tts;
        }

        public String getDst_tts() {
            return dst_tts;
        }

        public String getDict() {
            return dict;
        }
    }
}

package com.brataren.fanyiruanjian.entity.bean.fun;

import java.util.List;

/**
 * Text recognition answer: the recognised lines in reading order; error_code and error_msg are
 * set instead when the image could not be read.
 */
public class TextRecognitionBean {

    private long log_id;
    private int words_result_num;
    private List<WordsResultBean> words_result;
    private String error_code;
    private String error_msg;

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public String getError_msg() {
        return error_msg;
    }

    public static class WordsResultBean {
        private String words;

        public String getWords() {
            return words;
        }
    }
}

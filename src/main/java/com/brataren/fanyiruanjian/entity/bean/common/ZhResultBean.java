/*
 * Reads a Chinese word's dictionary entry down to word_result.simple_means.word_means, the list of
 * its meanings as strings; an absent level stays null, so a reader checks each getter before
 * descending.
 */
package com.brataren.fanyiruanjian.entity.bean.common;

import java.util.List;

/**
 * Dictionary entry of a Chinese word: its meanings.
 */
public class ZhResultBean {
    private WordResultDTO word_result;

    public WordResultDTO getWord_result() {
        return word_result;
    }

    public static class WordResultDTO {
        private SimpleMeansDTO simple_means;

        public SimpleMeansDTO getSimple_means() {
            return simple_means;
        }

        public static class SimpleMeansDTO {
            private List<String> word_means;

            public List<String> getWord_means() {
                return word_means;
            }
        }
    }
}

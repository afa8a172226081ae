/*
 * Reads only word_result.simple_means.word_name from a dictionary entry; each level is its own
 * nested class, and any level missing from the answer leaves its getter returning null.
 */
package com.brataren.fanyiruanjian.entity.bean.common;

/**
 * Dictionary entry read for its word name only.
 */
public class MeanBean {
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
            private String word_name;

            public String getWord_name() {
                return word_name;
            }
        }
    }
}

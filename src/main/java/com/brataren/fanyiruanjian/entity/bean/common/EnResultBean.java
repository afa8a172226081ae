/*
 * Holds an English word's dictionary entry as nested classes that follow the answer's JSON:
 * word_result, then simple_means, then a list of symbols, each holding parts that pair a part of
 * speech with its list of Chinese meanings. A reader walks the getters in that order, and any
 * level the answer leaves out stays null.
 */
package com.brataren.fanyiruanjian.entity.bean.common;

import java.util.List;

/**
 * Dictionary entry of an English word: its parts of speech with their Chinese meanings.
 */
public class EnResultBean {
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
            private List<SymbolsDTO> symbols;

            public List<SymbolsDTO> getSymbols() {
                return symbols;
            }

            public static class SymbolsDTO {
                private List<PartsDTO> parts;

                public List<PartsDTO> getParts() {
                    return parts;
                }

                /**
                 * One part of speech with its meanings, kept as the strings sent.
                 */
                public static class PartsDTO {
                    private String part;
                    private List<String> means;

                    public String getPart() {
                        return part;
                    }

                    public List<String> getMeans() {
                        return means;
                    }
                }
            }
        }
    }
}

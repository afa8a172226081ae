package com.brataren.fanyiruanjian.entity.bean.common;

/**
 * The recognizer's final answer as RecogResult's JSON: best_result is the most likely sentence.
 */
public class VoiceBean {
    private String best_result;

    public String getBest_result() {
        return best_result;
    }
}

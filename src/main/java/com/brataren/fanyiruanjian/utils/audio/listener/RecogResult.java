package com.brataren.fanyiruanjian.utils.audio.listener;

/**
 * One answer of MyRecognizer: the JSON it was given ({"results_recognition": [...],
 * "best_result": "..."}), read back through VoiceBean.
 */
public class RecogResult {
    private final String origalJson;

    public RecogResult(String origalJson) {
        this.origalJson = origalJson;
    }

    public String getOrigalJson() {
        return origalJson;
    }
}

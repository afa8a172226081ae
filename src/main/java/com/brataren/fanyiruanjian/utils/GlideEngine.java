/*
 * Keeps one lazily created engine; the lock makes concurrent first calls of getInstance share it.
 */
package com.brataren.fanyiruanjian.utils;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The album's image loader (one instance).
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    public static synchronized GlideEngine getInstance() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }
}

package com.velmetia.cityselect.listener;

import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches the list being moved by the finger and tells the callback, so the index strip can
 * follow the top row. It never takes the touch from the list.
 */
public class CityItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {

    public interface TouchCallback {
        void onListTouched();
    }

    private final TouchCallback callback;

    public CityItemTouchListener(Context context, TouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_MOVE || e.getAction() == MotionEvent.ACTION_UP) {
            callback.onListTouched();
        }
        return false;
    }
}

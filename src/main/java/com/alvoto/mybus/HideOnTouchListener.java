/*
 * Hides a view the first time it is touched, using GONE so it also leaves the layout. The touch is
 * not consumed, so the view's normal touch handling still runs.
 */
package com.alvoto.mybus;

import android.view.MotionEvent;
import android.view.View;

class HideOnTouchListener implements View.OnTouchListener {
    final MyLinesLoadTask task;

    HideOnTouchListener(MyLinesLoadTask task) {
        this.task = task;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        view.setVisibility(View.GONE);
        return false;
    }
}

/*
 * Gives a view a click listener whose click has no effect, so taps on it do nothing.
 */
package com.alvoto.mybus;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final PromptActivity activity;

    EmptyClickListener(PromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //do nothing
    }
}

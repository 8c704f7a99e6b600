/*
 * Launches PromptActivity through the fragment, so the chosen value comes back to the fragment's
 * onActivityResult. Because every touch is consumed, the field's own touch handling never runs,
 * and pressing it only ever opens the prompt.
 */
package com.alvoto.mybus;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Opens the prompt for the start field. Request code 0 tells this result apart from the end
 * field's code 1.
 */
class StartPromptTouchListener implements View.OnTouchListener {

	final TransferSearchFragment fragment;
	StartPromptTouchListener(TransferSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN starts the prompt, so one touch opens one activity.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Intent intent = new Intent(fragment.getActivity(), PromptActivity.class);
			fragment.startActivityForResult(intent, 0);
		}
		// Consumes every touch event, so the view never handles the touch itself.
		return true;
	}
}

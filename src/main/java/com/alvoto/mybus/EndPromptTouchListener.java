/*
 * Launches PromptActivity through the fragment rather than the activity, so Android delivers the
 * result to the fragment's own onActivityResult with request code 1.
 */
package com.alvoto.mybus;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Same as the start field's listener, but uses request code 1 so the two results can be told
 * apart.
 */
class EndPromptTouchListener implements View.OnTouchListener {

	final TransferSearchFragment fragment;
	EndPromptTouchListener(TransferSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Move and up events of the same gesture fall through without launching, so one press
		// opens one prompt.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Intent intent = new Intent(fragment.getActivity(), PromptActivity.class);
			fragment.startActivityForResult(intent, 1);
		}
		// Consumes every touch event, so the view never handles the touch itself.
		return true;
	}
}

/*
 * Makes Robolectric's Toast.getView return a view for text toasts: the first call creates an empty
 * LinearLayout and every later call returns it.
 */
package com.alvoto.mybus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's toast gives a text toast no view; on a device the app's target SDK (17) gets the
 * toast's layout, which MainActivity pads. This shadow hands out a layout the same way.
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {
	@Implementation
	@Override
	protected View getView() {
		// The layout is set only when none exists, so the padding the app puts on it stays on the
		// view the test reads back.
		if (super.getView() == null) {
			setView(new LinearLayout(RuntimeEnvironment.getApplication()));
		}
		return super.getView();
	}
}

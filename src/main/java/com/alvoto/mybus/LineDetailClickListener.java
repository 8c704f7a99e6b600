/*
 * Reloads the line detail on each click with a new task, since an AsyncTask instance can run only
 * once.
 */
package com.alvoto.mybus;

import android.view.View;

class LineDetailClickListener implements View.OnClickListener {
	
	final LineDetailActivity activity;
	LineDetailClickListener(LineDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new LoadLineDetailTask(activity).execute();
	}
}

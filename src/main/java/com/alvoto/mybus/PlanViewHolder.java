/*
 * Caches the views of one transfer-plan row so a recycled row can be filled again without looking
 * up its views a second time.
 */
package com.alvoto.mybus;

import android.widget.LinearLayout;
import android.widget.TextView;

public class PlanViewHolder {
	
	TextView sequenceView;
	TextView stationsView;
	TextView transferCountView;
	LinearLayout detailLayout;
	final TransferListActivity activity;
	
	public PlanViewHolder(TransferListActivity activity){
		this.activity = activity;
	}
}

/*
 * Lists saved bus lines so they can be reordered and deleted. DeleteClickListener writes a delete
 * to the line store at once. A move only marks the adapter as edited, and saveChanges then
 * rewrites the store in the current list order.
 */
package com.alvoto.mybus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvoto.mybus.R;
import com.alvoto.mybus.db.LineDao;
import com.alvoto.mybus.model.BusLine;

public class LineEditAdapter extends ListBackedAdapter {

	private LayoutInflater inflater;
	LineDao lineStore;
	/**
	 * A move that changes the order sets this to true, and saveChanges clears it.
	 */
	private boolean editing;
	
	/**
	 * With no store, getView attaches no delete handler, and saveChanges must not follow a move.
	 */
	public LineEditAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	public LineEditAdapter(Context context,LineDao lineStore) {
		this.lineStore = lineStore;
		inflater = LayoutInflater.from(context);
	}
	
	public void saveChanges() {
		if (editing) {
			// Clears the store and saves every item again so the stored order matches the list
			// order; each item must be a BusLine.
			lineStore.clear();
			for (int i = 0; i < items.size(); i++) {
				lineStore.saveLine((BusLine) getItem(i));
			}
			editing=false;
		}
	}
	
	@Override
	public void move(int index, int newIndex) {
		super.move(index, newIndex);
		if (index!=newIndex) {
			editing=true;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LineViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_line, null);
			viewHolder=new LineViewHolder();
			viewHolder.lineName=(TextView) convertView.findViewById(R.id.line_name);
			viewHolder.direction=(TextView) convertView.findViewById(R.id.line_direction);
			viewHolder.deleteButton=(ImageButton) convertView.findViewById(R.id.btn_delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder=(LineViewHolder) convertView.getTag();
		}
		
		final BusLine model=(BusLine) getItem(position);
		viewHolder.lineName.setText(model.getName());
		viewHolder.direction.setText(model.getDirection());
		// The listener is replaced on each bind, so it carries this row's current position and
		// line.
		if (lineStore!=null) {
			viewHolder.deleteButton.setVisibility(View.VISIBLE);
			viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, position, model));
		}
		return convertView;
	}
	
}

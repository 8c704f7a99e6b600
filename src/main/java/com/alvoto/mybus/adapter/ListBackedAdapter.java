/*
 * Base for the list adapters. It keeps the rows in one untyped list that subclasses fill and read
 * by position in getView, and each item's position also serves as its id.
 */
package com.alvoto.mybus.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public  abstract class ListBackedAdapter extends BaseAdapter {

	protected final List items = new ArrayList();
	
	@SuppressWarnings("unchecked")
	public void move(int index, int newIndex) {  
        // Inserting past the target and then removing the original puts the item at newIndex:
        // move(0,2) on [A,B,C,D] gives [B,C,A,D].
        if (index < newIndex) {  //向后移动  
        	items.add(newIndex + 1, items.get(index));  
        	items.remove(index);  
        } else if (index > newIndex) { //向前移动  
        	// Inserting first shifts the original up by one, so it is removed at index + 1:
        	// move(3,1) on [A,B,C,D] gives [A,D,B,C].
        	items.add(newIndex, items.get(index));  
        	items.remove(index + 1);  
        }  
    }  
	
	@SuppressWarnings("unchecked")
	public void addItem(Object item){
		items.add(item);
	}
	
	@SuppressWarnings("unchecked")
	public boolean addAll(List list){
		return items.addAll(list);
	}

	public void clearItems() {
		if (items!=null)
			items.clear();
	}

	public Object removeAt(int position) {
		return items.remove(position);
	}


	@Override
	public int getCount() {
		return items==null?0:items.size();
	}


	@Override
	public Object getItem(int position) {
		return items.get(position);
	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public boolean hasStableIds() {
		// Ids are positions, which change when rows move or go.
		return false;
	}
	
	@Override
	public boolean isEmpty() {
		return items==null?true:items.isEmpty();
	}
}

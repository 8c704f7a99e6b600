/*
 * Search prompt screen. Text typed into the input goes to PromptTextWatcher, suggestions are shown
 * through a PoiAdapter list, and an MKSearch reports its results to PromptSearchListener.
 */
package com.alvoto.mybus;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.baidu.mapapi.search.MKSearch;
import com.alvoto.mybus.adapter.PoiAdapter;

public class PromptActivity extends Activity {
	MKSearch search = null;// 搜索模块
	private ListView listView;
	PoiAdapter adapter;
	private EditText input;
	/**
	 * Built with this activity at construction time, before onCreate attaches it to the input.
	 */
	TextWatcher watcher = new PromptTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prompt);

		adapter = new PoiAdapter(this);
		input = (EditText) findViewById(R.id.input_prompt);
		input.addTextChangedListener(watcher);

		listView = (ListView) findViewById(R.id.listView_prompt);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PoiItemClickListener(this));
		((ImageButton) findViewById(R.id.btn_confirm)).setOnClickListener(
				new EmptyClickListener(this));

		search = new MKSearch();
		// Uses the map manager created in BusApplication.onCreate, which runs before any activity.
		search.init(BusApplication.getInstance().mapManager,
				new PromptSearchListener(this));
	}
}

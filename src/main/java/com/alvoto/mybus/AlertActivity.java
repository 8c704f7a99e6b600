/*
 * Sets up an alert for one bus line. It fills a spinner with the line's stations in list order.
 * Station selection, the number field, and the cancel and confirm buttons are each handed to a
 * listener object that is given this activity.
 */
package com.alvoto.mybus;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.alvoto.mybus.model.BusLine;
import com.alvoto.mybus.model.BusStation;

public class AlertActivity extends Activity {
	/**
	 * These fields are package-visible, so the listener classes in this package, which receive
	 * this activity, can reach them.
	 */
	BusLine line;
	BusStation station;
	int position;
	EditText numberInput;
	ArrayAdapter stationAdapter;
	private Spinner stationSpinner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert);

		// The starting intent must carry a serializable BusLine under "line", because the loop
		// below dereferences it. LineDetailActivity only sends one whose station list is not
		// empty.
		line = (BusLine) getIntent().getSerializableExtra("line");
		stationSpinner = (Spinner) findViewById(R.id.spinner_stattions);
		stationAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item);
		stationAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stationSpinner.setAdapter(stationAdapter);
		// Stations are added in list order, so spinner position i is station i of the line.
		for (int i = 0; i < line.getStations().size(); i++) {
			stationAdapter.add(line.getStations().get(i));
		}
		stationAdapter.notifyDataSetChanged();

		stationSpinner.setOnItemSelectedListener(new AlertSpinnerListener(this));

		numberInput = (EditText) findViewById(R.id.num);
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(
				new CloseAlertClickListener(this));
		numberInput.setOnEditorActionListener(new AlertEditorActionListener(
				this));
		((Button) findViewById(R.id.btn_confirm)).setOnClickListener(
				new AlertConfirmClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.google.a.a.a.n.a().a(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.google.a.a.a.n.a().b(this);
	}
}

/*
 * Lists the user's trucks, fetched by email into messagesmytrucks. Each truck is drawn as
 * BoardScreen's bubble followed by an Edit button that opens EditTruck with that row's plate,
 * driver number, type and location. The Add button opens RegisterTruck, and both paths pass the
 * incoming sukey on.
 */
package com.ixnoria.xlorry.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixnoria.xlorry.R;

import java.util.HashMap;

/**
 * My registered trucks, each with an Edit button for EditTruck; Add opens RegisterTruck.
 */
public class ViewMyTrucks extends BoardScreen {

	public ViewMyTrucks() {
		super(R.string.my_trucks, "messagesmytrucks", "numberplate", "trucktype", "drivernumber", "location", "available", "transit");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.boardAdd).setVisibility(View.VISIBLE);
		// BoardScreen's onCreate has already drawn the local rows; this fetch replaces them with
		// the server's answer and redraws.
		fetch("getmytrucks.php", Business.composeJSON(pref("Email")));
	}

	public void add(View view) {
		Intent intent = new Intent(getApplicationContext(), RegisterTruck.class);
		intent.putExtra("sukey", getIntent().getStringExtra("sukey"));
		startActivity(intent);
	}

	@Override
	void insert(HashMap<String, String> queryValues) {
		// insertTrucks reads the phone under its own key.
		queryValues.put("fromtelepehone", queryValues.get("telephone"));
		controller.insertTrucks(queryValues, table);
	}

	@Override
	void drawRow(Cursor cursor) {
		// The intent is built while the cursor sits on this row, so the row's values are read now.
		// The button goes right after its bubble, which keeps the two in pairs.
		super.drawRow(cursor);
		final Intent intent = new Intent(getApplicationContext(), EditTruck.class);
		intent.putExtra("mynumberplate", cursor.getString(cursor.getColumnIndexOrThrow("numberplate")));
		intent.putExtra("mydrivernumber", cursor.getString(cursor.getColumnIndexOrThrow("drivernumber")));
		intent.putExtra("mytrucktype", cursor.getString(cursor.getColumnIndexOrThrow("trucktype")));
		intent.putExtra("mylocation", cursor.getString(cursor.getColumnIndexOrThrow("location")));
		intent.putExtra("sukey", getIntent().getStringExtra("sukey"));
		Button edit = new Button(this);
		edit.setText(R.string.edit);
		edit.setBackgroundResource(R.drawable.rounded_corners);
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(intent);
			}
		});
		list.addView(edit);
	}
}

/*
 * Lists the user's private messages, fetched by the user's name into their own local table. When
 * the screen is opened with a recipient email, it also shows the send bar for writing to that
 * person.
 */
package com.ixnoria.xlorry.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.ixnoria.xlorry.R;

import java.util.HashMap;

/**
 * My private messages. Opened by the board's Reply (with "mylender" and "mylenderemail") it also
 * sends to that person.
 */
public class MyMessages extends BoardScreen {
	static final String MYTABLE = "atc_chats_mymessages";

	public MyMessages() {
		super(R.string.my_messages, "mymessages", "fromname", "date", "message");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only an intent carrying the recipient's email makes the send bar visible.
		if (getIntent().getStringExtra("mylenderemail") != null) {
			findViewById(R.id.sendBar).setVisibility(View.VISIBLE);
		}
		fetchChats(MYTABLE, pref("Name"));
	}

	public void send(View view) {
		sendChat(MYTABLE, getIntent().getStringExtra("mylenderemail"), getIntent().getStringExtra("mylender"), null);
	}

	/**
	 * These three overrides send storing and drawing to DBController's own my-messages calls
	 * instead of the table-name ones.
	 */
	@Override
	void clear() {
		controller.deleteMyMessages();
	}

	@Override
	void insert(HashMap<String, String> queryValues) {
		controller.insertMyMessage(queryValues);
	}

	@Override
	Cursor read() {
		return controller.readMyMessage();
	}
}

/*
 * Shows the fraud-warning board for the user's saved country, always with the send bar visible. A
 * sent warning is addressed to the country, and the board is then fetched again.
 */
package com.ixnoria.xlorry.activity;

import android.os.Bundle;
import android.view.View;

import com.ixnoria.xlorry.R;

/**
 * The fraud board of my country: warnings about fraudsters, read and posted.
 */
public class ViewFraudster extends BoardScreen {
	static final String MYTABLE = "atc_chats_fraud";

	public ViewFraudster() {
		super(R.string.fraud_board, "messagesfraud", "fromname", "date", "message");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.sendBar).setVisibility(View.VISIBLE);
		fetchChats(MYTABLE, pref("Country"));
	}

	public void send(View view) {
		final String country = pref("Country");
		// The country serves as both recipient email and name, and the refetch runs only after the
		// server accepts the post.
		sendChat(MYTABLE, country, country, new Runnable() {
			@Override
			public void run() {
				fetchChats(MYTABLE, country);
			}
		});
	}
}

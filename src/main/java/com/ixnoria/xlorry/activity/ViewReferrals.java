package com.ixnoria.xlorry.activity;

import android.os.Bundle;

import com.ixnoria.xlorry.R;

/**
 * The contacts I invited from the board's header (Business keeps them in messagesmyreferences).
 */
public class ViewReferrals extends BoardScreen {

	public ViewReferrals() {
		super("messagesmyreferences", "toname", "tox", "date");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.referrals);
		draw();
	}
}

package com.ixnoria.xlorry.activity;

import com.ixnoria.xlorry.R;

/**
 * The contacts I invited from the board's header (Business keeps them in messagesmyreferences).
 */
public class ViewReferrals extends BoardScreen {

	public ViewReferrals() {
		super(R.string.referrals, "messagesmyreferences", "toname", "tox", "date");
	}
}

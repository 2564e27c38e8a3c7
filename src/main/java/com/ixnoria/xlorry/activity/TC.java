package com.ixnoria.xlorry.activity;

import com.ixnoria.xlorry.R;

/**
 * The terms and conditions, shown as Privacy shows the privacy policy.
 */
public class TC extends Privacy {
	@Override
	int textResource() {
		return R.raw.tc;
	}
}

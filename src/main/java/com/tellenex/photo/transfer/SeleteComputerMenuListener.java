/*
 * Only action_help does anything: it shows a ConfirmDialog2 built with the activity, under the tag
 * sendHelp. Every item is reported as handled, because true is returned regardless.
 */
package com.tellenex.photo.transfer;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.tellenex.photo.transfer.dialog.ConfirmDialog2;

/**
 * Help shows how to connect to a computer; its "how" opens the QR scanner.
 */
class SeleteComputerMenuListener implements Toolbar.OnMenuItemClickListener {
	final SeleteComputerActivity activity;

	SeleteComputerMenuListener(SeleteComputerActivity seleteComputerActivity) {
		this.activity = seleteComputerActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (R.id.action_help == item.getItemId()) {
			new ConfirmDialog2(activity).showDialog(activity.getSupportFragmentManager(), "sendHelp", true);
		}
		return true;
	}
}

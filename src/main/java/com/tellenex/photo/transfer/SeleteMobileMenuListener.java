/*
 * Shows a new CloseDialog under the tag sendDialog for action_help only. Any other item is still
 * reported as handled by returning true, so it goes no further.
 */
package com.tellenex.photo.transfer;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.tellenex.photo.transfer.dialog.CloseDialog;

/**
 * Help shows how to send to a phone.
 */
class SeleteMobileMenuListener implements Toolbar.OnMenuItemClickListener {
	final SeleteMobileActivity activity;

	SeleteMobileMenuListener(SeleteMobileActivity seleteMobileActivity) {
		this.activity = seleteMobileActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if (R.id.action_help == item.getItemId()) {
			new CloseDialog().showDialog(activity.getSupportFragmentManager(), "sendDialog", true);
		}
		return true;
	}
}

package com.tellenex.photo.transfer;

import android.support.v7.widget.ao;
import android.view.MenuItem;

import com.tellenex.photo.transfer.dialog.CloseDialog;

/**
 * Help shows how to send to a phone.
 */
class SeleteMobileMenuListener implements ao {
	final SeleteMobileActivity activity;

	SeleteMobileMenuListener(SeleteMobileActivity seleteMobileActivity) {
		this.activity = seleteMobileActivity;
	}

	@Override
	public boolean a(MenuItem item) {
		if (R.id.action_help == item.getItemId()) {
			new CloseDialog().showDialog(activity.f(), "sendDialog", true);
		}
		return true;
	}
}

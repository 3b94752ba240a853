/*
 * Toolbar menu listener: the help item opens a HelpDialog through the activity's support fragment
 * manager, committed allowing state loss, and other items do nothing.
 */
package com.tellenex.photo.transfer;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.tellenex.photo.transfer.dialog.HelpDialog;

class MenuClickListener implements Toolbar.OnMenuItemClickListener {
	final ReceiveFileActivity activity;

	MenuClickListener(ReceiveFileActivity receiveFileActivity) {
		this.activity = receiveFileActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_help:
			HelpDialog dialog = new HelpDialog();
			dialog.showDialog(activity.getSupportFragmentManager(), "helpDialog", true);
			break;
		default:
			break;
		}
		// Every click is reported as handled, unknown items included.
		return true;
	}
	
}

package com.tellenex.photo.transfer.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.ac;
import android.support.v4.app.am;

/**
 * Base for the app's dialogs. dismiss always allows state loss, so dismissing after the activity
 * has saved its state does not throw.
 */
public class BaseDialog extends DialogFragment {
	
	/**
	 * string is the tag handed to the transaction along with this dialog; allowStateLoss picks
	 * which of two calls ends the transaction.
	 */
	public void showDialog(ac fragmentManager, String string, boolean allowStateLoss) {
		
		am fragmentTransaction = fragmentManager.a();
		
		commitDialog(fragmentTransaction, string, allowStateLoss);
	}

	public void commitDialog(am fragmentTransaction, String string, boolean allowStateLoss) {
		fragmentTransaction.a(this, string);
		if (allowStateLoss) {
			fragmentTransaction.b();
		} else {
			fragmentTransaction.a();
		}
	}

	@Override
	public void dismiss() {
		dismissAllowingStateLoss();
	}
	
}

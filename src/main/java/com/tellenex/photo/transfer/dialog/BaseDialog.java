package com.tellenex.photo.transfer.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Base for the app's dialogs. dismiss always allows state loss, so dismissing after the activity
 * has saved its state does not throw.
 */
public class BaseDialog extends DialogFragment {
	
	/**
	 * tag is handed to the transaction along with this dialog; allowStateLoss picks
	 * which of two calls ends the transaction.
	 */
	public void showDialog(FragmentManager fragmentManager, String tag, boolean allowStateLoss) {
		
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		
		commitDialog(fragmentTransaction, tag, allowStateLoss);
	}

	public void commitDialog(FragmentTransaction fragmentTransaction, String tag, boolean allowStateLoss) {
		fragmentTransaction.add(this, tag);
		if (allowStateLoss) {
			fragmentTransaction.commitAllowingStateLoss();
		} else {
			fragmentTransaction.commit();
		}
	}

	@Override
	public void dismiss() {
		dismissAllowingStateLoss();
	}
	
}

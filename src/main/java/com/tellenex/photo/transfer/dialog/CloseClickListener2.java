/*
 * Click handler that dismisses the given CloseDialog, allowing state loss so the dismiss also
 * works after the host has saved its state.
 */
package com.tellenex.photo.transfer.dialog;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {

    final CloseDialog dialog;
    
	CloseClickListener2(CloseDialog dialog) {
        this.dialog = dialog;
    }
	
	@Override
	public void onClick(View v) {
		dialog.dismissAllowingStateLoss();
	}
}

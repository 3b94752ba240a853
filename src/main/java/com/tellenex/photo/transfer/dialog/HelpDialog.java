/*
 * Cancelable help menu with two entries; tapping one dismisses this dialog and shows a
 * HelpDetailDialog for permissions or USB, built from the matching string and drawable ids, under
 * the same helpDialog tag.
 */
package com.tellenex.photo.transfer.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellenex.photo.transfer.R;

public class HelpDialog extends BaseDialog implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().setCanceledOnTouchOutside(true);
		getDialog().setCancelable(true);
		View view = inflater.inflate(R.layout.view_help, container, false);
		view.findViewById(R.id.help_premission).setOnClickListener(this);
		view.findViewById(R.id.help_usb).setOnClickListener(this);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle must run before the dialog is created, so it sits in onCreate.
		setStyle(STYLE_NO_FRAME, R.style.dialog);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help_premission:
			dismissAllowingStateLoss();
			// show commits the new dialog with a plain commit, unlike the state-loss dismiss just
			// before it.
			new HelpDetailDialog(R.string.help_premission, R.drawable.mi_help_premission, 
					R.string.help_premission_body, R.drawable.computer_top).show(getFragmentManager(), "helpDialog");
			break;
		case R.id.help_usb:
			dismissAllowingStateLoss();
			new HelpDetailDialog(R.string.help_usb, R.drawable.mi_help_usb, 
					R.string.help_usb_body, R.drawable.computer_side).show(getFragmentManager(), "helpDialog");
			break;
		}
	}
}

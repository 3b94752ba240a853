/*
 * Non-cancelable dialog showing one string, its id read in onCreate from the argument key id; it
 * has no button, so it goes away only when code dismisses it.
 */
package com.tellenex.photo.transfer.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellenex.photo.transfer.R;

public class MessageDialog extends BaseDialog {

	private int messageId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().setCancelable(false);
		View view = inflater.inflate(R.layout.view_message, container, false);
		((TextView) view.findViewById(R.id.txt_message)).setText(messageId);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		messageId = bundle.getInt("id");
		
		setStyle(STYLE_NO_FRAME, R.style.dialog);

	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Clearing the id leaves the arguments bundle untouched.
		messageId = 0;
	}
}

/*
 * Cancelable one-message dialog whose text and button label are string ids read in onCreate from
 * the argument keys TXT_ID and BTN_ID; the button only dismisses it.
 */
package com.tellenex.photo.transfer.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tellenex.photo.transfer.R;

public class ConfirmDialog extends BaseDialog {

		private int messageId;
		private int buttonId;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			getDialog().setCanceledOnTouchOutside(true);
			getDialog().setCancelable(true);
			View view = inflater.inflate(R.layout.view_confirm, container, false);
			((TextView) view.findViewById(R.id.txt_confirm)).setText(messageId);
			Button button = (Button) view.findViewById(R.id.btn_confirm);
			button.setText(buttonId);
			button.setOnClickListener(new DismissClickListener(this));
			return view;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			Bundle bundle = getArguments();
			messageId = bundle.getInt("TXT_ID");
			buttonId = bundle.getInt("BTN_ID");

			// setStyle must run before the dialog is created, so it sits in onCreate.
			setStyle(STYLE_NO_FRAME, R.style.dialog);
		}

		@Override
		public void dismiss() {
			super.dismiss();
			// Resetting the ids leaves the arguments bundle untouched.
			messageId = 0;
			buttonId = 0;
		}
	
}

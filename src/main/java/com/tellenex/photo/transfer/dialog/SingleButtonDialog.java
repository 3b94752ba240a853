package com.tellenex.photo.transfer.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellenex.photo.transfer.R;

/**
 * Single OK dialog; back and outside touch do nothing, so the button is the user's only way to
 * close it.
 */
public class SingleButtonDialog extends BaseDialog {

	OnOkListener listener;

	/** The system calls this one when it makes the dialog again, e.g. after a rotation. */
	public SingleButtonDialog() {
	}

	public SingleButtonDialog(OnOkListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A dialog made again by the system has no listener; its host activity is the listener.
		if (null == listener) {
			listener = (OnOkListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().setCancelable(false);
		View view = inflater.inflate(R.layout.view_message_2, container, false);
		view.findViewById(R.id.btn_message_ok)
				.setOnClickListener(new OkClickListener(this));
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStyle(STYLE_NO_FRAME, R.style.dialog);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

}

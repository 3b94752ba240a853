/*
 * Cancelable two-button dialog: cancel only dismisses, and accept dismisses and then calls the
 * OnAcceptListener. It carries no arguments, and outside touches or back close it with no
 * callback.
 */
package com.tellenex.photo.transfer.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellenex.photo.transfer.R;

public class TwoButtonDialog extends BaseDialog implements View.OnClickListener {

	private OnAcceptListener listener;

	/** The system calls this one when it makes the dialog again, e.g. after a rotation. */
	public TwoButtonDialog() {
	}

	public TwoButtonDialog(OnAcceptListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A dialog made again by the system has no listener; its host activity is the listener.
		if (null == listener) {
			listener = (OnAcceptListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().setCanceledOnTouchOutside(true);
		getDialog().setCancelable(true);
		View view = inflater.inflate(R.layout.view_message_3, container, false);
		view.findViewById(R.id.btn_message_cancel)
				.setOnClickListener(this);
		view.findViewById(R.id.btn_message_accept).setOnClickListener(this);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setStyle must run before the dialog is created, so it sits in onCreate.
		setStyle(STYLE_NO_FRAME, R.style.dialog);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_message_cancel:
			dismissAllowingStateLoss();
			break;
		case R.id.btn_message_accept:
			dismissAllowingStateLoss();
			// The listener is called only when set, after the dismissal is requested.
			if (listener != null) {
				listener.onAccept();
			}
			break;
		}
	}
}

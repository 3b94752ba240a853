/*
 * Frameless, cancelable dialog with a how-to link and a close button, which reports a tap on the
 * link to a ConfirmListener. The listener comes from the constructor, or from the host activity in
 * onAttach when the system rebuilt the dialog through the empty constructor. Both controls share
 * one onClick that dispatches on the view id.
 */
package com.tellenex.photo.transfer.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tellenex.photo.transfer.R;

public class ConfirmDialog2 extends BaseDialog implements View.OnClickListener {
	
	/**
	 * Set by the constructor or by onAttach; onClick checks it for null before calling it.
	 */
	private ConfirmListener listener;

	/** The system calls this one when it makes the dialog again, e.g. after a rotation. */
	public ConfirmDialog2() {
	}

	public ConfirmDialog2(ConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A dialog made again by the system has no listener; its host activity is the listener.
		if (null == listener) {
			// If the host activity does not implement ConfirmListener, this cast throws
			// ClassCastException.
			listener = (ConfirmListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().setCanceledOnTouchOutside(true);
		getDialog().setCancelable(true);
		View view = inflater.inflate(R.layout.dialog_confirm_2, container, false);
		Button closeButton = (Button)view.findViewById(R.id.btn_dialog_close);
		closeButton.setOnClickListener(this);
		
		TextView howText = (TextView)view.findViewById(R.id.btn_how);
		// The tip text is shown between brackets: a tip X appears as "[ X ]".
		String text = "[ " + getResources().getString(R.string.tip_how_to) + " ]";
		howText.setText(text);
		howText.setOnClickListener(this);
		
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.FullHeightDialog);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			// The listener is notified first and the dialog is dismissed afterwards; with no
			// listener the tap only dismisses.
			case R.id.btn_how: {
				if (null != listener) {
					listener.onConfirm();
				}
				dismissAllowingStateLoss();
				break;
			}
			
			case R.id.btn_dialog_close: {
				dismissAllowingStateLoss();
				break;
			}
			
			default: {
				break;
			}
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	
}

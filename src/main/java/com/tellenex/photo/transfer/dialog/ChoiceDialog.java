/*
 * Non-cancelable two-button dialog bound to an item id; OK dismisses it and passes the id to an
 * OnConfirmListener, while cancel only dismisses. The id also goes into the arguments and is read
 * back in onCreate, so a dialog the system re-creates through the empty constructor still knows
 * it.
 */
package com.tellenex.photo.transfer.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellenex.photo.transfer.R;

public class ChoiceDialog extends BaseDialog implements View.OnClickListener {

	private OnConfirmListener listener;
	private int itemId;

	/** The system calls this one when it makes the dialog again, e.g. after a rotation. */
	public ChoiceDialog() {
	}

	public ChoiceDialog(int itemId, OnConfirmListener listener) {
		this.itemId = itemId;
		this.listener = listener;
		Bundle args = new Bundle(1);
		args.putInt("ITEM_ID", itemId);
		setArguments(args);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A dialog made again by the system has no listener; its host activity is the listener.
		if (null == listener) {
			listener = (OnConfirmListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Neither outside touches nor back close it; only the two buttons do.
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().setCancelable(false);
		View view = inflater.inflate(R.layout.view_confirm_2, container, false);
		view.findViewById(R.id.btn_confirm_cancel)
				.setOnClickListener(this);
		view.findViewById(R.id.btn_confirm_ok)
				.setOnClickListener(this);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		itemId = getArguments().getInt("ITEM_ID");

		// setStyle must run before the dialog is created, hence here and not in onCreateView.
		setStyle(STYLE_NO_FRAME, R.style.dialog);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm_ok:
			dismissAllowingStateLoss();
			// Dismissal is requested first, so the listener runs with the dialog already leaving.
			listener.onConfirm(itemId);
			break;
		case R.id.btn_confirm_cancel:
			dismissAllowingStateLoss();
			break;
		}
	}
}

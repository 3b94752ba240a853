/*
 * Frameless progress dialog that shows a message and a current/total count, where the back key
 * cancels through KeyBackListener. The constructor mirrors its values into the arguments bundle
 * and onCreate reads them back, so a dialog rebuilt by the system still shows its message and
 * counts. In a rebuilt dialog the cancel listener is taken from the host activity in onAttach.
 * updateProgress may be called before the view exists, and then it only logs.
 */
package com.tellenex.photo.transfer.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellenex.photo.transfer.R;
import com.tellenex.photo.transfer.core.TransferLog;

public class ProgressDialog3 extends BaseDialog {
	
	/**
	 * These hold the values from the constructor or the restored arguments; updateProgress never
	 * changes them.
	 */
	private int messageResId;
	private int total;
	private int current;
	private TextView countView;
	
	//需要这个监听
	CancelListener cancelListener;

	/** The system calls this one when it makes the dialog again, e.g. after a rotation. */
	public ProgressDialog3() {
	}

	public ProgressDialog3(int messageResId, CancelListener cancelListener, int total, int current) {
		this.messageResId = messageResId;
		this.cancelListener = cancelListener;
		this.total = total;
		this.current = current;
		// The keys must match the ones onCreate reads, and the bundle keeps only the counts given
		// at construction.
		Bundle args = new Bundle(3);
		args.putInt("MESSAGE_ID", messageResId);
		args.putInt("TOTAL", total);
		args.putInt("CURRENT", current);
		setArguments(args);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A dialog made again by the system has no listener; its host activity is the listener.
		if (null == cancelListener) {
			// If the host activity does not implement CancelListener, this cast throws
			// ClassCastException.
			cancelListener = (CancelListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Touches outside are ignored, and KeyBackListener consumes back, so the transfer is left
		// only through the cancel listener.
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().setCancelable(true);
		getDialog().setOnKeyListener(new KeyBackListener(this));
		
		View view = inflater.inflate(R.layout.dialog_progress, container, false);
		TextView messageText = (TextView)view.findViewById(R.id.progress_message);
		messageText.setText(messageResId);
		countView = (TextView)view.findViewById(R.id.progress_count);
		
		// Fills the count from the fields; for example, total 10 with current 3 shows "3/10".
		updateProgress(total, current);
		
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate needs an arguments bundle. Only the four-argument constructor sets one, and the
		// system keeps it when it rebuilds the dialog.
		messageResId = getArguments().getInt("MESSAGE_ID");
		total = getArguments().getInt("TOTAL");
		current = getArguments().getInt("CURRENT");
		setStyle(STYLE_NO_FRAME, R.style.FullHeightDialog);
	}
	
	/**
	 * Only the shown text changes, so a view built again later shows the constructor's counts.
	 */
	public void updateProgress(int total, int current){
		TransferLog.info("transfer", current  + "/" + total);
		if (countView != null) {
			countView.setText(current  + "/" + total);
		}
	}
	
	
	
}

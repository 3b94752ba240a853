/*
 * Progress dialog showing a title and a done/total counter. Title id and total go into the
 * arguments and come back in onCreate; onCreateView attaches BackKeyListener, builds the view and
 * shows zero of total, and later updateProgress calls rewrite the counter. Outside touches don't
 * close it, but back does, after BackKeyListener flags the receive as cancelled.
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

public class ProgressDialog2 extends BaseDialog {

	OnBackListener backListener;

	/**
	 * Null until onCreateView runs, so earlier updateProgress calls only log.
	 */
	private TextView progressView;
	private int total;
	private int titleId;

	/** The system calls this one when it makes the dialog again, e.g. after a rotation. */
	public ProgressDialog2() {
	}

	public ProgressDialog2(int titleId, int total, OnBackListener backListener) {
		this.titleId = titleId;
		this.total = total;
		this.backListener = backListener;
		Bundle args = new Bundle(2);
		args.putInt("TITLE_ID", titleId);
		args.putInt("TOTAL", total);
		setArguments(args);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A dialog made again by the system has no listener; its host activity is the listener.
		if (null == backListener) {
			backListener = (OnBackListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().setCancelable(true);
		getDialog().setOnKeyListener(new BackKeyListener(this));

		View dialogView = inflater.inflate(R.layout.view_progress_dialog,
				container, false);
		((TextView) dialogView.findViewById(R.id.waitDialogTitle))
				.setText(titleId);

		progressView = (TextView) dialogView.findViewById(R.id.waitDialogInfo);

		// Starts the counter at zero, e.g. 0/12 for a total of 12.
		updateProgress(total, 0);

		return dialogView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleId = getArguments().getInt("TITLE_ID");
		total = getArguments().getInt("TOTAL");

		setStyle(STYLE_NO_FRAME, R.style.dialog);
	}

	/**
	 * For example, total 12 and progressSize 3 shows 3/12; the total passed here wins over the
	 * field.
	 */
	public void updateProgress(int total, int progressSize) {
		TransferLog.info("transfer", progressSize+"/"+total);
		if (this.progressView != null) {
			progressView.setText(progressSize + "/" + total);
		}
	}

	@Override
	public void dismissAllowingStateLoss() {
		super.dismissAllowingStateLoss();
		// Only the field resets; the arguments keep the original total.
		total = 0;
	}
}

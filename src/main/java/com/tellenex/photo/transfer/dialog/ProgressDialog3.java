package com.tellenex.photo.transfer.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellenex.photo.transfer.R;
import com.tellenex.photo.transfer.core.TransferLog;

public class ProgressDialog3 extends BaseDialog {
	
	private int messageResId;
	private int total;
	private int current;
	private TextView countView;
	
	//需要这个监听
	CancelListener cancelListener;
	public ProgressDialog3(int messageResId, CancelListener cancelListener, int total, int current) {
		this.messageResId = messageResId;
		this.cancelListener = cancelListener;
		this.total = total;
		this.current = current;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().setCancelable(true);
		getDialog().setOnKeyListener(new KeyBackListener(this));
		
		View response = inflater.inflate(R.layout.dialog_progress, container, false);
		TextView messageText = (TextView)response.findViewById(R.id.progress_message);
		messageText.setText(messageResId);
		countView = (TextView)response.findViewById(R.id.progress_count);
		
		updateProgress(total, current);
		
		return response;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.FullHeightDialog);
	}
	
	public void updateProgress(int total, int current){
		TransferLog.info("transfer", current  + "/" + total);
		if (countView != null) {
			countView.setText(current  + "/" + total);
		}
	}
	
	
	
}

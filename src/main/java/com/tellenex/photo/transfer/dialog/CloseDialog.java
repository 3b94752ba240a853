/*
 * Frameless dialog with a single close button that can also be closed by back or by touching
 * outside. onCreate sets the style first, and onCreateView then builds the layout and wires the
 * button to CloseClickListener2, which dismisses the dialog.
 */
package com.tellenex.photo.transfer.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tellenex.photo.transfer.R;

public class CloseDialog extends BaseDialog {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().setCanceledOnTouchOutside(true);
		getDialog().setCancelable(true);
		View view = inflater.inflate(R.layout.dialog_close, container, false);
		Button closeButton = (Button)view.findViewById(R.id.btn_close);
		closeButton.setOnClickListener(new CloseClickListener2(this));
		
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style has to be set here, in onCreate, so it is in place before onCreateView builds
		// the layout.
		setStyle(STYLE_NO_FRAME, R.style.FullHeightDialog);
	}
	
	
}

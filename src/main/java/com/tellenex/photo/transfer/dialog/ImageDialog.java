/*
 * Frameless dialog that shows one bitmap with a close button and frees that bitmap when the dialog
 * goes away. The bitmap comes in through the constructor, is shown in onCreateView and is recycled
 * in onDismiss. The caller must not use the bitmap after the dialog closes.
 */
package com.tellenex.photo.transfer.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.tellenex.photo.transfer.R;

public class ImageDialog extends BaseDialog implements View.OnClickListener {
	
	private ImageView imageView;
	/** 显示的图片 */
	private Bitmap bitmap;

	/**
	 * The system calls this one when it makes the dialog again, e.g. after a rotation; the bitmap,
	 * too large for the saved state, is not kept, so the dialog shows only its close button.
	 */
	public ImageDialog() {
	}

	public ImageDialog(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().setCanceledOnTouchOutside(true);
		View view = inflater.inflate(R.layout.dialog_image, container, false);
		imageView = (ImageView) view.findViewById(R.id.iv_dialog_image);
		// A null bitmap, as in a dialog rebuilt by the system, just leaves the image view empty.
		imageView.setImageBitmap(bitmap);
		Button closeButton = (Button)view.findViewById(R.id.btn_image_close);
		closeButton.setOnClickListener(this);
		
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Back closes the dialog, and onCreateView also allows closing by a touch outside.
		setCancelable(true);
		setStyle(STYLE_NO_FRAME, R.style.FullHeightDialog);
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_image_close: {
			dismissAllowingStateLoss();
			break;
		}
			
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// The null and isRecycled checks make repeated dismiss calls harmless, and nulling the
		// field drops the reference to the freed pixels.
		if (null != bitmap && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}
	
}

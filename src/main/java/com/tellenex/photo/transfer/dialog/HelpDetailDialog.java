/*
 * The constructor stores the ids, onCreate reads them back from the arguments, onCreateView sets
 * them on the title, picture, body and icon views, and onStart fixes the window height. Outside
 * touches or back close it, and so does its one button through CloseClickListener.
 */
package com.tellenex.photo.transfer.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellenex.photo.transfer.R;

/**
 * One help page: title, picture, body and icon, all resource ids given to the constructor and
 * kept in the arguments.
 */
public class HelpDetailDialog extends BaseDialog {

	private int titleId;
	private int imageId;
	private int bodyId;
	private int iconId;

	/** The system calls this one when it makes the dialog again, e.g. after a rotation. */
	public HelpDetailDialog() {
	}

	public HelpDetailDialog(int titleId, int imageId, int bodyId, int iconId) {
		this.titleId = titleId;
		this.imageId = imageId;
		this.bodyId = bodyId;
		this.iconId = iconId;
		// Keys must match those read in onCreate; a missing key reads back as 0.
		Bundle args = new Bundle(4);
		args.putInt("TITLE_ID", titleId);
		args.putInt("IMAGE_ID", imageId);
		args.putInt("BODY_ID", bodyId);
		args.putInt("ICON_ID", iconId);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().setCanceledOnTouchOutside(true);
		getDialog().setCancelable(true);
		View view = inflater.inflate(R.layout.view_help_detail, container,
				false);

		((TextView) view.findViewById(R.id.help_title)).setText(titleId);
		((ImageView) view.findViewById(R.id.help_picture))
				.setImageResource(imageId);
		((TextView) view.findViewById(R.id.help_body)).setText(bodyId);
		((ImageView) view.findViewById(R.id.help_icon))
				.setImageResource(iconId);

		view.findViewById(R.id.help_button)
				.setOnClickListener(new CloseClickListener(this));

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Reading the arguments rather than the fields lets a re-created dialog, whose fields
		// start at 0, get its ids back.
		titleId = args.getInt("TITLE_ID");
		imageId = args.getInt("IMAGE_ID");
		bodyId = args.getInt("BODY_ID");
		iconId = args.getInt("ICON_ID");

		setStyle(STYLE_NO_FRAME, R.style.dialog);

	}

	@Override
	public void onStart() {
		super.onStart();
		// getDialog is null when the fragment shows no dialog, so the guard avoids touching a
		// missing window.
		if (getDialog() != null) {
			// Width wraps the content; height comes from the dialog_help_hight dimension,
			// converted to pixels.
			getDialog()
					.getWindow()
					.setLayout(
							LayoutParams.WRAP_CONTENT,
							getResources().getDimensionPixelSize(
									R.dimen.dialog_help_hight));
		}

	}

	@Override
	public void dismiss() {
		super.dismiss();
		// The cleared fields don't reach the arguments, so a later onCreate restores them.
		titleId = 0;
		imageId = 0;
		bodyId = 0;
		iconId = 0;
	}

}

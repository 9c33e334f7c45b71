/*
 * An abstract dialog for choosing a photo source, stretched full width along the bottom of the
 * window. Tapping outside closes it. Each of its three buttons also closes it first. Camera and
 * album then call the subclass's start or openAlbum, while cancel only closes.
 */
package com.selrivik.uvdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 选择照片来源的底部弹窗：拍照调 start()，相册调 openAlbum()
 */
public abstract class SeTtimeoutActivity extends Dialog implements View.OnClickListener {

	public SeTtimeoutActivity(Activity activity) {
		super(activity, R.style.dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_photo);
		findViewById(R.id.photo_camera).setOnClickListener(this);
		findViewById(R.id.photo_album).setOnClickListener(this);
		findViewById(R.id.photo_cancel).setOnClickListener(this);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		// Dismissing before the callback means the dialog is already closing when the subclass
		// opens the camera or gallery.
		dismiss();
		if (v.getId() == R.id.photo_camera) {
			start();
		} else if (v.getId() == R.id.photo_album) {
			openAlbum();
		}
	}

	//拍照
	public abstract void start();

	//相册
	public abstract void openAlbum();
}

/*
 * A dialog with four tappable rows, each wired to its own abstract callback. onCreate binds the
 * rows, and every click calls the matching method of the subclass and then closes the dialog, so
 * one choice ends the dialog. The window is sized and placed as in the quantity dialog: full
 * width, content height, y offset equal to the screen height, closable by touching outside.
 */
package com.selrivik.uvdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public abstract class MenuActivity extends Dialog
{
	private Activity activity;
	private LinearLayout baidu;
	private LinearLayout gaode;
	private LinearLayout tengmap;
	private LinearLayout cenel;
	/**
	 * The activity is kept to read the display size when the window is placed.
	 */
	public MenuActivity(Activity activity)
	{
		super(activity,R.style.MyDialogTheme);
		this.activity=activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_tab5_fragment);
		
		baidu=findViewById(R.id.baidu);
		baidu.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View p1)
			{
				// The callback runs before cancel, so the subclass acts while the dialog is still
				// showing.
				baidu();
				cancel();
			}
		});
		gaode=findViewById(R.id.gaode);
		gaode.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View p1)
				{
                    gaode();
					cancel();
				}
			});
		tengmap=findViewById(R.id.tengmap);
		tengmap.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View p1)
				{
					tengmap();
					cancel();
				}
			});
		cenel=findViewById(R.id.cenel);
		cenel.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View p1)
				{
					// cenel is handled like the other rows: callback first, then close.
					cenel();
					cancel();
				}
			});
		setViewLocation();
		// A touch outside closes the dialog without calling any of the four callbacks.
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Full width, content height, y offset set to the screen height in pixels, e.g. 1920; the
	 * final position follows the window's gravity, left as set by the theme.
	 */
	private void setViewLocation()
	{
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		
		lp.x = 0;
		lp.y = height;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		onWindowAttributesChanged(lp);
	}

	public abstract void baidu();
	public abstract void gaode();
	public abstract void tengmap();
	public abstract void cenel();
	

}

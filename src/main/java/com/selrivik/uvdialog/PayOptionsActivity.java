/*
 * A centred dialog with two radio buttons and a confirm button that chooses between two abstract
 * callbacks. The radio group listener sets type to 1 when rcbBoy is checked and to 2 otherwise;
 * confirm calls weixin() for 1 and alipay() for anything else, then closes the dialog.
 */
package com.selrivik.uvdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

public abstract class PayOptionsActivity extends Dialog
{
	private Activity activity;
	RadioGroup rg_sex;
	AppCompatRadioButton rcbBoy;
	AppCompatRadioButton rcbGirl;
	Button receivingBut;
	/**
	 * Stays 1 until the group reports a change, whichever button the layout checks first, so
	 * confirming without touching the radios calls weixin().
	 */
	int type=1;
	public PayOptionsActivity(Activity activity)
	{
		super(activity,R.style.MyDialogTheme);
		this.activity=activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pay_options);
		rg_sex=findViewById(R.id.rg_sex);
		rcbBoy=findViewById(R.id.rcbBoy);
		rcbGirl=findViewById(R.id.rcbGirl);
		rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(RadioGroup radioGroup, int i)
				{
					// The choice reads rcbBoy's checked state rather than the id passed in, so any
					// other checked button counts as 2.
					if (rcbBoy.isChecked()) {
						// i是RadioButton的ID
						type=1;
					} else {
						type=2;

					}
			}
			});
			
			
		
		receivingBut=findViewById(R.id.receivingBut);
        receivingBut.setOnClickListener(new View.OnClickListener()
        {
		public void onClick(View v){
			if(type==1){
				weixin();
			}else{
				alipay();
			}
			// The dialog closes after either callback returns.
			cancel();
		}
	});
		setViewLocation();
		setCanceledOnTouchOutside(true);
	}

	private void setViewLocation()
	{
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		int width = dm.widthPixels;
		
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		
		// With centre gravity, x and y shift the window from the centre, here 20 pixels down.
		lp.x = 0;
		lp.y = 20;
		// On a 1920 x 1080 screen this gives a height of 1536 and a width of 756.
		lp.height = (int)(height *0.8);
		lp.width = (int)(width * 0.7);
		
		window.setGravity(Gravity.CENTER);
		onWindowAttributesChanged(lp);
	}

	public abstract void weixin();
	public abstract void alipay();
	

}

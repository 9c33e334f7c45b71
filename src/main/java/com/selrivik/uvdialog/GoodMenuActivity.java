/*
 * A dialog for picking a quantity of one item and showing the running total. The constructor only
 * stores unit price, starting quantity, maximum and title; onCreate binds the views, applies the
 * maximum and starting value to the plus/minus control, shows the first total and positions the
 * window. Each plus or minus press copies the new count into pricenum, recomputes the total
 * through getpricenum, then passes the count to event. Submit hands the total and count to goodbtn
 * and clear calls goodclear, each then closing the dialog; the start button calls start and leaves
 * the dialog open.
 */
package com.selrivik.uvdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public abstract class GoodMenuActivity extends Dialog
{
	private Activity activity;
	TextView cleargood;
	TextView submitbtn;
	TextView price;
	float unitPrice=-1;
	/**
	 * Current quantity, kept in step with num_control by both button handlers.
	 */
	int pricenum=1;
	/**
	 * Last computed total; stays 0 until getpricenum first runs in onCreate.
	 */
	float zongjia=0;
	int maxval=1;
	TextView title;
	NumberAddSubView num_control;
	TextView startgouwu;
	String titlestr;
	/**
	 * Nothing is shown or bound here; views exist only after onCreate, when the dialog is first
	 * shown.
	 */
	public GoodMenuActivity(Activity activity,float unitPrice,int quantity,int maxValue,String titleText)
	{
		super(activity,R.style.MyDialogTheme);
		this.activity=activity;
		this.unitPrice=unitPrice;
		this.pricenum=quantity;
		this.maxval=maxValue;
		this.titlestr=titleText;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_good_menu);
		
		cleargood= findViewById(R.id.cleargood);
		cleargood.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v){
            	goodclear();
                cancel();
            }
        });
		
		submitbtn= findViewById(R.id.submitbtn);
		submitbtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v){
            	// Both handlers and onCreate run getpricenum, so zongjia here matches the count on
            	// screen.
            	goodbtn(zongjia,pricenum);
                cancel();
            }
        });
		price=findViewById(R.id.price);
		num_control=findViewById(R.id.num_control);
		// The maximum is applied before the starting value is set further down in onCreate.
		num_control.setMaxValue(maxval);
		num_control.setOnButtonClickListener(new NumberAddSubView.OnButtonClickListener()
        {
            @Override
            public void onButtonAddClick(View view, int value) {
                Log.e("S加","数字"+String.valueOf(value));
                pricenum=value;
                // The total label is refreshed before event is called, so the subclass sees the
                // dialog already showing the new price.
                getpricenum();
                event(value);
            }

            @Override
            public void onButtonSubClick(View view, int value) {
                Log.e("S减","数字"+String.valueOf(value));
                pricenum=value;
                getpricenum();
                event(value);
            }
        });
		 
		startgouwu= findViewById(R.id.startgouwu);
		startgouwu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the clear and submit buttons, this does not close the dialog.
				start();
			}
		});
		
		title=findViewById(R.id.title);
		title.setText(titlestr);
		price.setText(String.valueOf(unitPrice));
		num_control.setValue(pricenum);
		// Shows the starting total, e.g. unit price 2.5 and quantity 3 display 7.5 in place of the
		// unit price set just above.
		getpricenum();
		setViewLocation();
		setCanceledOnTouchOutside(true);
	}
	
	
	
	public void getpricenum(){
		// The total is a float product of unit price and count, e.g. 2.5 * 4 = 10.0, which
		// String.valueOf prints as "10.0".
		final float total=unitPrice*pricenum;
		zongjia=unitPrice*pricenum;
		Log.e("计算总价","数字"+String.valueOf(total));
		// runOnUiThread runs the label update straight away when already on the UI thread and
		// posts it otherwise; total is final so the inner class can capture it.
		activity.runOnUiThread(new Runnable()
        {

            @Override
            public void run() {
            	  price.setText(String.valueOf(total));
            }
        });
	}

	/**
	 * Stretches the window to full width with content height and sets its y offset to the screen
	 * height in pixels; where that lands depends on the window's gravity, which this method leaves
	 * unchanged.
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

		// Pushes the edited attributes to the window.
		onWindowAttributesChanged(lp);
	}

	public abstract void goodconleft();
	public abstract void goodconright();
	public abstract void goodclear();
	public abstract void start();
	public abstract void event(int num);
	public abstract void goodbtn(float num,int num_size);

}

/*
 * A centred dialog showing a grid of day cells for the month and a button to mark today. The
 * caller's list backs a MyAdapter grid, and month.getToday() is parsed as a 1-based index into
 * that list. If today's item is already "YES" the button only gets a fixed label and no listener;
 * otherwise a press sets today's state to "YES", refreshes the grid and calls click.
 * getScreenWidth and getScreenHeight read the display size from any context.
 */
package com.selrivik.uvdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public abstract class QiandaoActivity extends Dialog {
	Button receivingBut;
	private Activity activity;
	private GridView mGridview;
	private MyAdapter mAdapter;

	private List<QiandaoBean.DataBean> checkBeanList = new ArrayList<QiandaoBean.DataBean>();
	List<QiandaoBean.DataBean> base=new ArrayList<>();
	ImageView close;
	QiandaoBean month;
	RecyclerView recyleview;

	/**
	 * The list is kept by reference, so marking today changes the caller's own bean.
	 */
	public QiandaoActivity(Activity activity,List<QiandaoBean.DataBean> list,QiandaoBean data) {
		super(activity, R.style.MyDialogTheme);
		this.activity = activity;
		this.checkBeanList=list;
		this.month=data;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_qiandao);
		initDate();
	}

    private void initDate() {
	Calendar instance = Calendar.getInstance(Locale.CHINA);
	int actualMaximum = instance.getActualMaximum(Calendar.DAY_OF_MONTH);//具体获取的天数
       close = findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
        receivingBut=findViewById(R.id.receivingBut);
        // getToday must be a whole-number string, or parseInt throws; "5" selects index 4, and a
        // value outside 1 to list size makes get throw.
        int daynow = Integer.parseInt(month.getToday());
		if (checkBeanList.get(daynow - 1).getState().equals("YES")) {
			receivingBut.setText("今天已签到");
		}else{
			receivingBut.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click is handled only while the view reports it is pressed.
					if (v.isPressed()) {
						int daynow = Integer.parseInt(month.getToday());
						// Rechecking the state means a second tap after marking does nothing, so
						// click fires at most once for today's item.
						if (!checkBeanList.get(daynow - 1).getState().equals("YES")) {
							checkBeanList.get(daynow - 1).setState("YES");
                            // mAdapter is assigned further down in this method, before any tap can
                            // arrive.
                            mAdapter.notifyDataSetChanged();
                        click();
						}
					}
				}
			});
		}

   


        mAdapter = new MyAdapter(getContext());
        // The adapter shares checkBeanList with this dialog, so the setState in the click handler
        // shows up after notifyDataSetChanged.
        mAdapter.setListDate(checkBeanList);
        mAdapter.notifyDataSetChanged();

        mGridview = findViewById(R.id.main_gridview);
        mGridview.setAdapter(mAdapter);
       setViewLocation();
		setCanceledOnTouchOutside(true);
    }
	public abstract void click();



	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		return displayMetrics.widthPixels;
	}

	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		return displayMetrics.heightPixels;
	}

	/**
	 * Centres the window at 70% of screen width and 88% of height, 4 pixels down: on 1920 x 1080
	 * that is 756 wide and 1689 high, since 1689.6 is cut to 1689.
	 */
	private void setViewLocation() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		int width = dm.widthPixels;

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		lp.x = 0;
		lp.y = 4;
		lp.height = (int) (height * 0.88);
		lp.width = (int) (width * 0.7);

		window.setGravity(Gravity.CENTER);
		onWindowAttributesChanged(lp);
	}
}

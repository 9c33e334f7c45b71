/*
 * Holds static display helpers: dip2px turns density-independent units into pixels, and
 * AddToShopAnim accepts its views but does nothing.
 */
package com.selrivik.uvdialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 动画工具类
 */
public class AnimUtils {

	public static void AddToShopAnim(final View fromView, final View ToView,
			Context context, final RelativeLayout mainView) {
		// No animation is performed.
	}

	public static int dip2px(Context context, double dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dip at
		// density 1.5 gives 4.5 + 0.5 = 5.0, so 5 rather than 4.
		return (int) (dipValue * scale + 0.5f);
	}
}

/*
 * A View subclass that only passes the context and XML attributes up to View, so it draws nothing
 * of its own.
 */
package com.base.appapplication.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 分段进度条（销控卡片上的字段类型）
 */
public class SegmentProgressBar extends View {
    public SegmentProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * A modal loading dialog that spins the given icon without end and shows a line of text.
 * setextload can replace that text while the dialog is open. Tapping outside never closes it, and
 * setIsback decides whether Back does.
 */
package com.selrivik.uvdialog.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivik.uvdialog.R;

/**
 * 加载中对话框：旋转的图标和一行提示
 */
public class LoadingDialog extends Dialog {

    private final String text;
    private final int icon;
    private TextView textView;

    /**
     * Text and icon are kept until onCreate because the views exist only after setContentView.
     */
    public LoadingDialog(Context context, String text, int icon) {
        super(context, R.style.dialog);
        this.text = text;
        this.icon = icon;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        ImageView image = findViewById(R.id.loading_icon);
        image.setImageResource(icon);
        // Both pivots are 0.5 of the view's own size, so the icon turns once a second around its
        // centre.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        image.startAnimation(rotate);
        textView = findViewById(R.id.loading_text);
        textView.setText(text);
    }

    //返回键是否可以关闭
    public void setIsback(boolean isback) {
        setCancelable(isback);
    }

    //更新提示文字(如下载进度)
    public void setextload(String load) {
        // textView is set only in onCreate, so a call made before the dialog is first shown is
        // dropped, not kept for later.
        if (textView != null) {
            textView.setText(load);
        }
    }
}

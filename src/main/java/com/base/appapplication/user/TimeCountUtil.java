/*
 * Counts down on a TextView: each tick shows the remaining time and makes the view unclickable,
 * and the finish either calls a supplied listener or restores the gagin_acquire text and
 * clickability. With an OnFinishListener the tick text is formatted through getTime, otherwise as
 * a plain number followed by s. Only the colour constructor sets type, so the other two leave it 0
 * and skip every colour change.
 */
package com.base.appapplication.user;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.base.appapplication.R;

public class TimeCountUtil  extends CountDownTimer {

    /**
     * 用于倒计时的类,继承CountDownTimer 重写 onTick 方法和 onFinish方法
     */
    private TextView txt;//计时过程显示

    /**
     *
     * @param millisInFuture  表示以毫秒为单位 倒计时的总数
     *                        例如 millisInFuture=1000 表示1秒
     *
     * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法
     *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
     *
     */

    public TimeCountUtil(long millisInFuture, long countDownInterval,
                         TextView txt) {
        super(millisInFuture, countDownInterval);
        this.txt = txt;
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public TimeCountUtil(long millisInFuture, long countDownInterval,
                         TextView txt,OnFinishListener onFinishListener) {
        super(millisInFuture, countDownInterval);
        this.txt = txt;
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.onFinishListener = onFinishListener;
    }

    private long millisInFuture;
    private long countDownInterval;
    private OnFinishListener onFinishListener;

    /**
     * Set on each tick and cleared in onFinish, so it is false until the first tick arrives.
     */
    public boolean countDowning;//是否正在倒计时

    //enablecolor可以点击的颜色，disablecolor不可以点击的颜色，type为文本还是为按钮
    private int enableColor;
    private int disableColor;
    private int type;
    public static final int TEXT_TIMER = 1;
    public static final int BUTTON_TIMER = 2;

    /**
     *
     * @param millisInFuture 倒计时的时间的总数
     * @param countDownInterval 每隔多少毫秒调用一次ontick
     */
    public TimeCountUtil(long millisInFuture, long countDownInterval,
                         int enableColor, int disableColor,int type,TextView txt) {
        // enableColor and disableColor are used as text colours for TEXT_TIMER but as background
        // resource ids for BUTTON_TIMER.
        super(millisInFuture, countDownInterval);
        this.enableColor = enableColor;
        this.disableColor = disableColor;
        this.type = type;
        this.txt = txt;
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    @Override
    public void onFinish() {// 计时完毕时触发
        // A listener replaces the default reset entirely, so with one set the text keeps its last
        // tick value and clickability is left to the listener.
        if(onFinishListener != null)
            onFinishListener.onFinish();
        else
        {
            txt.setText(R.string.gagin_acquire);
            txt.setClickable(true);
            if(type==TEXT_TIMER){
                txt.setTextColor(enableColor);
            }else if(type==BUTTON_TIMER){
                txt.setBackgroundResource(enableColor);
            }
        }

        countDowning = false;
    }


    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
        countDowning = true;
        txt.setClickable(false);
        // The shown value is millisUntilFinished divided by the interval in whole numbers, the
        // count of intervals left. For example, 59500 ms with a 1000 ms interval shows 59; it
        // equals seconds only when the interval is 1000 ms.
        if(onFinishListener != null)
            txt.setText(getTime((int)(millisUntilFinished/countDownInterval)));
        else
            txt.setText(millisUntilFinished/countDownInterval+"s");

        if(type==TEXT_TIMER){
            txt.setTextColor(disableColor);
        }else if(type==BUTTON_TIMER){
            txt.setBackgroundResource(disableColor);
        }
    }


    /**
     * Formats a count of seconds as mm:ss below one hour and hh:mm:ss from 3600 up, padding each
     * part to two digits; 125 gives 02:05 and 3725 gives 01:02:05.
     */
    public static String getTime(int second){
        if(second<10){
            return "00:0"+second;
        }else if(second<60){
            return "00:"+second;
        }else if(second<3600){//60*60
            int s = second%60;
            //小于10
            int s_10 = second/60;
            if(s_10<10){
                if(s<10){
                    return "0"+s_10+":0"+s;
                }else
                {
                    return "0"+s_10+":"+s;
                }
            }else
            {
                if(s<10){
                    return s_10+":0"+s;
                }else
                {
                    return s_10+":"+s;
                }
            }
        }else
        {
            // h is whole hours, s the leftover minutes and ss the remaining seconds; hours of 100
            // or more print with three digits.
            int h = second/3600;
            int s = (second-h*3600)/60;
            int ss = second-h*3600-s*60;
            //如果小时小于10,再判断分钟,秒
            if(h<10){
                if(s<10){
                    if(ss<10){
                        return "0"+h+":0"+s+":0"+ss;
                    }else
                    {
                        return "0"+h+":0"+s+":"+ss;
                    }
                }else
                {
                    if(ss<10){
                        return "0"+h+":"+s+":0"+ss;
                    }else
                    {
                        return "0"+h+":"+s+":"+ss;
                    }
                }
            }else
            {
                if(s<10){
                    if(ss<10){
                        return h+":0"+s+":0"+ss;
                    }else
                    {
                        return h+":0"+s+":"+ss;
                    }
                }else
                {
                    if(ss<10){
                        return h+":"+s+":0"+ss;
                    }else
                    {
                        return h+":"+s+":"+ss;
                    }
                }
            }
        }

    }

    /**
     * Supplied through the second constructor; when present it replaces the default finish
     * handling and switches tick text to getTime formatting.
     */
    public interface OnFinishListener {

        void onFinish();
    }

}

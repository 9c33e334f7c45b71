/*
 * Abstract AppCompat base activity with the same swipe-back wrapping and newcolor light status bar
 * setup as Sidingleft. It adds a custom toast, a translucent-status helper, and variants using
 * dark mode, black, white or cust_linea colors. onCreate wraps the activity in a SlidingLayout
 * unless setbackevent() ran first. Subclasses call the style helpers after creation to restyle the
 * bar and content view.
 */
package com.base.appapplication.sw;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.base.appapplication.R;
import com.jaeger.library.StatusBarUtil;

public abstract  class SlidingActivity extends AppCompatActivity {

    /**
     * Read only in onCreate, so setbackevent() must be called before super.onCreate in a subclass
     * to have any effect.
     */
    boolean isback=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(isback){
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        StatusBarUtil.setColor(SlidingActivity.this,getResources().getColor(R.color.newcolor),0);
        StatusBarUtil.setLightMode(SlidingActivity.this);
        StatusBarUtil.setColorForSwipeBack(SlidingActivity.this,getResources().getColor(R.color.newcolor),0);
    }
    //自定义吐司样式
    public void showToastMessage(String content) {
        // Inflating with a null parent drops the root layout's layout parameters, and the toast
        // shows this view as given.
        View view = getLayoutInflater().inflate(R.layout.toast_style, null);
        TextView tv_content =view.findViewById( R.id.tv_content );
        tv_content.setText( content );
        Toast toast = new Toast(getApplicationContext());
        // Places the toast at the bottom, offset 12 pixels in x and 20 pixels upward.
        toast.setGravity( Gravity.BOTTOM, 12, 20 );
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
   public void cust(){
       StatusBarUtil.setColorForSwipeBack(SlidingActivity.this,getResources().getColor(R.color.cust_linea),0);
       // Light mode here goes through the app's own StatusBarUtil, not the com.jaeger one used by
       // the rest of this class.
       com.base.appapplication.StatusBarUtil.setLightMode(SlidingActivity.this);
   }
    public void setbackevent(){
        isback=false;
    }
    public void setTranslucentStatus() {
            // On Lollipop and later, content is laid out under the status bar, which the window
            // paints transparent. Older versions fall back to the translucent-status window flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window w = getWindow();
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    public void setcolors(int color){
        StatusBarUtil.setColor(SlidingActivity.this,color,0);


        StatusBarUtil.setLightMode(SlidingActivity.this);
        StatusBarUtil.setColorForSwipeBack(SlidingActivity.this,color,0);
    }
    public void setImmersive(){
        StatusBarUtil.setColor(SlidingActivity.this,getResources().getColor(R.color.transparent),0);
        StatusBarUtil.hideFakeStatusBarView(SlidingActivity.this);
        // After the fake status bar view is hidden, StateAppBar makes the real bar translucent so
        // content runs behind it.
        StateAppBar.translucentStatusBar(this);
        ViewGroup contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.setPadding(0, 0, 0, 0);
        contentView.setBackgroundColor(getResources().getColor(R.color.transparent));
    }
    public void setDrawable(){
        // Dark icons on a blackcolor bar, applied to both the plain and the swipe-back status bar.
        StatusBarUtil.setDarkMode(SlidingActivity.this);
        StatusBarUtil.setColor(SlidingActivity.this,getResources().getColor(R.color.blackcolor),0);
        StatusBarUtil.setColorForSwipeBack(SlidingActivity.this,getResources().getColor(R.color.blackcolor),0);
    }
    /**
     * Same as setImmersive(), but with light status bar icons and a white content background instead of a
     * transparent one.
     */
    public void setcustcolor(){
        StatusBarUtil.setColor(SlidingActivity.this,getResources().getColor(R.color.transparent),0);
        StatusBarUtil.hideFakeStatusBarView(SlidingActivity.this);
        StatusBarUtil.setLightMode(SlidingActivity.this);
        StateAppBar.translucentStatusBar(this);
        ViewGroup contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.setPadding(0, 0, 0, 0);
        contentView.setBackgroundColor(getResources().getColor(R.color.white));
    }
    public void setNewColor(){
        // Restores the newcolor bar without changing the icon light or dark mode.
        StatusBarUtil.setColor(SlidingActivity.this,getResources().getColor(R.color.newcolor),0);
        StatusBarUtil.setColorForSwipeBack(SlidingActivity.this,getResources().getColor(R.color.newcolor),0);
    }
    public void setTs(){
        // Changes only the status bar color, leaving padding, background and the fake bar view as
        // they were.
        StatusBarUtil.setColor(SlidingActivity.this,getResources().getColor(R.color.transparent),0);
    }
    public void setTransparent(){
        // Unlike setImmersive, this neither hides the fake status bar view nor calls StateAppBar.
        // It only clears the content padding and background.
        StatusBarUtil.setColor(SlidingActivity.this,getResources().getColor(R.color.transparent),0);
        ViewGroup contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.setPadding(0, 0, 0, 0);
        contentView.setBackgroundColor(getResources().getColor(R.color.transparent));

    }
    public void logout() {

    }
    protected boolean enableSliding() { return true;}
}

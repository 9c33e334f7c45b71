/*
 * Base plain Activity that, if isback is still true at creation, wraps itself in a SlidingLayout
 * and then paints the status bar with the newcolor resource and light-mode icons. Its public
 * helpers let subclasses switch to another color, to transparent, or to an immersive layout with
 * the content view's padding and background cleared.
 */
package com.base.appapplication.sw;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.base.appapplication.R;
import com.jaeger.library.StatusBarUtil;

public class Sidingleft extends Activity {
    /**
     * Read only in onCreate, so setbackevent() must run before this class's onCreate, for example
     * in a subclass before super.onCreate, to leave out the sliding layout.
     */
    boolean isback=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(isback){
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        StatusBarUtil.setColor(Sidingleft.this,getResources().getColor(R.color.newcolor),0);
        StatusBarUtil.setLightMode(Sidingleft.this);
        StatusBarUtil.setColorForSwipeBack(Sidingleft.this,getResources().getColor(R.color.newcolor),0);
    }
    public void setbackevent(){
        isback=false;
    }
    public void setcolors(int color){
        StatusBarUtil.setColor(Sidingleft.this,color,0);


        StatusBarUtil.setLightMode(Sidingleft.this);
        StatusBarUtil.setColorForSwipeBack(Sidingleft.this,color,0);
    }
    public void setImmersive(){
        // Hides the fake status bar view and clears the content padding and background, so the
        // content can reach the top edge.
        StatusBarUtil.setColor(Sidingleft.this,getResources().getColor(R.color.transparent),0);
        StatusBarUtil.hideFakeStatusBarView(Sidingleft.this);
        ViewGroup contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.setPadding(0, 0, 0, 0);
        contentView.setBackgroundColor(getResources().getColor(R.color.transparent));
    }
    public void setNewColor(){
        // Unlike onCreate, this leaves the light-mode setting unchanged.
        StatusBarUtil.setColor(Sidingleft.this,getResources().getColor(R.color.newcolor),0);
        StatusBarUtil.setColorForSwipeBack(Sidingleft.this,getResources().getColor(R.color.newcolor),0);
    }
    public void setTs(){
        // Changes only the status bar color. Padding and the fake status bar view stay as they
        // were.
        StatusBarUtil.setColor(Sidingleft.this,getResources().getColor(R.color.transparent),0);
    }
    /**
     * Like setImmersive() but keeps the fake status bar view.
     */
    public void setTransparent(){
        StatusBarUtil.setColor(Sidingleft.this,getResources().getColor(R.color.transparent),0);
        ViewGroup contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.setPadding(0, 0, 0, 0);
        contentView.setBackgroundColor(getResources().getColor(R.color.transparent));
    }
        public void logout() {
    }
    protected boolean enableSliding() { return true;}
}

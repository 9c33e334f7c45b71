/*
 * Shows a drop-down list in a popup window below a given view and reports which row the user
 * picked. initFivePopup inflates the list layout, builds the window through initPop, fills a
 * vertical RecyclerView with each item's name, and on a row tap hands that item to ev.success and
 * dismisses the window. The adapter, popup, activity and list view sit in static fields, so each
 * call replaces what the previous call stored and only the latest popup is reachable through them.
 */
package com.selrivik.uvdialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivik.uvdialog.bean.Homebean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class Downview extends PopupWindow {
    public static BaseQuickAdapter mAdapter;
    public static SupportPopupWindow mPopupFive;
    public event e;
    private static int height;
    public static Activity context;
    private static RecyclerView mRvHouseType;
    /**
     * Callback for the popup: success receives the data item of the tapped row.
     */
    public interface event {

        void success(Homebean.DataBean data);

        void close();
    }

    public static void initFivePopup(View views, final List<Homebean.DataBean> list, Activity activity, final event ev) {


        height = ScreenUtil.getHeight(activity) - (int) activity.getResources().getDimension(R.dimen.y180) - ScreenUtil.getStatusBar(activity);
        context = activity;
        // Popup height in pixels is the screen height minus 40 and the status bar, e.g. 1920 - 40
        // - 72 = 1808.
        height = ScreenUtil.getHeight(activity) - 40 - ScreenUtil.getStatusBar(activity);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.recyleviews, null);
        mPopupFive = initPop(inflate, ViewGroup.LayoutParams.MATCH_PARENT, height);
        mRvHouseType = inflate.findViewById(R.id.recyledata);
        LinearLayout layout1 = inflate.findViewById(R.id.line);



        mRvHouseType.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Each row inflates R.layout.select and shows the item's name in its R.id.vi text view.
        mAdapter = new BaseQuickAdapter<Homebean.DataBean, BaseViewHolder>(R.layout.select, list) {
            @Override
            protected void convert(BaseViewHolder helper, Homebean.DataBean item) {
                TextView name=helper.getView(R.id.vi);
                name.setText(item.getName());
            }
        };

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The position indexes the same list the adapter was built from, so the item
                // passed on is the one in the tapped row; the window closes only after the
                // callback returns.
                ev.success(list.get(position));
                mPopupFive.dismiss();

            }
        });



        mRvHouseType.setAdapter(mAdapter);

        // Anchors the popup under views with no horizontal shift and 40 pixels down.
        mPopupFive.showAsDropDown(views,0,40);
    }


    /**
     * A transparent background together with focusable and outside-touchable settings lets a touch
     * outside the popup close it.
     */
    public static SupportPopupWindow initPop(View view, int w, int h) {
        SupportPopupWindow popupWindow = new SupportPopupWindow(view, w, h);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }
}

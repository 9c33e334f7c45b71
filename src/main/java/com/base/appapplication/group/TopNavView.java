/*
 * Builds a reusable top navigation bar on a RelativeLayout with a left back area, a centre title
 * and a right action area. The two-argument constructor first reads the XML attributes into fields
 * in getConfig, then initView inflates the layout, finds the child views and applies those fields
 * to them. Clicks on the left text or image, the title text, and the right image or text all go
 * through one shared listener and are forwarded to the matching callback of
 * OnCommonMenuClickListener when one is set. The setters store the new value and also push it
 * straight to the inflated child view, so they rely on initView having run. Visibility is driven
 * by int flags that take SHOW (1) or HIDE (-1).
 */
package com.base.appapplication.group;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.appapplication.R;

public class TopNavView extends RelativeLayout {
    /**
     * Null until setPeafMenulistener is called; while it is null, clicks on the bar are received
     * but nothing is forwarded.
     */
    private OnCommonMenuClickListener peafMenulistener;
    private ImageView leftImage;
    private Drawable leftBtnDrawable;//左边的图标
    private String leftText;//左边的文字
    private int leftTxtColor;//左边文字颜色

    private String titleText;//标题文字
    private Drawable titleImage;//标题的图标
    private int titleColor;//标题颜色

    private Drawable rightBtn;
    private String rightText;//右边的文字
    private int rightTxtColor;//右边文字颜色

    private TextView leftTv;//左边文字
    private TextView titleView;//标题
    private ImageView titleImageView;//标题的图标
    private ImageView rightImageView;//右边图标
    private TextView rightTitleView;//右边文字

    private int bgColor;//背景颜色

    /**
     * The visibility setters accept only these two values. initView instead compares with SHOW, so
     * any other XML value, for example 0, hides the view.
     */
    public static final int SHOW = 1;
    public static final int HIDE = -1;
    private int hideLeft = SHOW;//左边按钮隐藏
    private int hideTitle = SHOW;//标题隐藏
    private int hideTitleImage = SHOW;//标题图标隐藏
    private int hideRight = SHOW;//右边按钮与文字同时隐藏
    private int hideRightBtn = SHOW;//右边按钮隐藏
    private int hideRightTitle = SHOW;//右边文字隐藏
    /**
     * Unlike the other flags this one starts as HIDE, so the left text stays hidden unless
     * navHideLeftTxt is declared as 1.
     */
    private int hideLeftTxt = HIDE;//左边文字隐藏

    /**
     * 左上角为返回按钮
     */
    public TopNavView(Context context) {
        // Passes null attributes, so getConfig finds no layout-declared values and the field
        // defaults stand.
        this(context, null);
    }

    public TopNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getConfig must run before initView, because initView only reads the fields that
        // getConfig fills.
        getConfig(context, attrs);
        initView(context);
    }

    /**
     * Each attribute is read only when hasValue reports it, so an undeclared attribute keeps the
     * field's initializer. An undeclared colour therefore stays at the int default 0, which
     * Android treats as fully transparent.
     */
    private void getConfig(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.peaf_nav_bar);
        if (ta.hasValue(R.styleable.peaf_nav_bar_navBgColor)) {
            bgColor = ta.getColor(R.styleable.peaf_nav_bar_navBgColor,
                    getResources().getColor(R.color.white));
        }

        /***************************left************************************/
        if (ta.hasValue(R.styleable.peaf_nav_bar_navLeftTxtColor)) {
            leftTxtColor = ta.getColor(R.styleable.peaf_nav_bar_navLeftTxtColor,
                    getResources().getColor(R.color.white));
        }
        if (ta.hasValue(R.styleable.peaf_nav_bar_navLeftText)) {
            leftText = ta.getString(R.styleable.peaf_nav_bar_navLeftText);
        }
        if (ta.hasValue(R.styleable.peaf_nav_bar_navLeftDrawable)) {
            leftBtnDrawable = ta.getDrawable(R.styleable.peaf_nav_bar_navLeftDrawable);
        }
        if (ta.hasValue(R.styleable.peaf_nav_bar_navHideLeft)) {
            hideLeft = ta.getInt(R.styleable.peaf_nav_bar_navHideLeft, SHOW);
        }
        if (ta.hasValue(R.styleable.peaf_nav_bar_navHideLeftTxt)) {
            // Reading the value only when it is declared keeps the HIDE initializer for the left
            // text whenever the attribute is absent.
            hideLeftTxt = ta.getInt(R.styleable.peaf_nav_bar_navHideLeftTxt, SHOW);
        }

        /***************************title***********************************/
        if (ta.hasValue(R.styleable.peaf_nav_bar_navTitleText)) {
            titleText = ta.getString(R.styleable.peaf_nav_bar_navTitleText);
        }
        if (ta.hasValue(R.styleable.peaf_nav_bar_navTitleImage)) {
            titleImage = ta.getDrawable(R.styleable.peaf_nav_bar_navTitleImage);
        }
        if (ta.hasValue(R.styleable.peaf_nav_bar_navHideTitle)) {
            hideTitle = ta.getInt(R.styleable.peaf_nav_bar_navHideTitle, SHOW);
        }
        if (ta.hasValue(R.styleable.peaf_nav_bar_navHideTitleImage)) {
            hideTitleImage = ta.getInt(R.styleable.peaf_nav_bar_navHideTitleImage, SHOW);
        }
        if (ta.hasValue(R.styleable.peaf_nav_bar_navTitleColor)) {
            titleColor = ta.getColor(R.styleable.peaf_nav_bar_navTitleColor, getResources().getColor(R.color.white));
        }

        /***************************right************************************/
        if (ta.hasValue(R.styleable.peaf_nav_bar_navRightTxtColor)) {
            rightTxtColor = ta.getColor(R.styleable.peaf_nav_bar_navRightTxtColor,
                    getResources().getColor(R.color.white));
        }
        if (ta.hasValue(R.styleable.peaf_nav_bar_navRightBtn)) {
            rightBtn = ta.getDrawable(R.styleable.peaf_nav_bar_navRightBtn);
        }
        if (ta.hasValue(R.styleable.peaf_nav_bar_navRightText)) {
            rightText = ta.getString(R.styleable.peaf_nav_bar_navRightText);
        }
        if (ta.hasValue(R.styleable.peaf_nav_bar_navHideRight)) {
            hideRight = ta.getInt(R.styleable.peaf_nav_bar_navHideRight, SHOW);
        }
        if (ta.hasValue(R.styleable.peaf_nav_bar_navHideRightBtn)) {
            hideRightBtn = ta.getInt(R.styleable.peaf_nav_bar_navHideRightBtn, SHOW);
        }
        if (ta.hasValue(R.styleable.peaf_nav_bar_navHideRightTitle)) {
            hideRightTitle = ta.getInt(R.styleable.peaf_nav_bar_navHideRightTitle, SHOW);
        }

        // Recycling returns the TypedArray to the framework. It must be the last use of ta, so any
        // new attribute read has to go above this line.
        ta.recycle();
    }

    private void initView(Context mContext) {
        // With attachToRoot true, inflate adds the layout's children to this view and returns this
        // view, so the findViewById calls below search the newly added children.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.peaf_common_top_menu_layout, this, true);
        RelativeLayout main_layout = view
                .findViewById(R.id.main_layout);
        // If navBgColor was not declared, bgColor is 0 and the background becomes transparent.
        main_layout.setBackgroundColor(bgColor);
        leftTv = view.findViewById(R.id.txt_left_tag);
        leftTv.setOnClickListener(clickListener);
        // The colour is applied only together with the text. A navLeftTxtColor with no navLeftText
        // leaves the layout's own text colour on leftTv.
        if (leftText != null) {
            leftTv.setText(leftText);
            leftTv.setTextColor(leftTxtColor);
        }
        // The left text uses INVISIBLE rather than GONE, so it keeps its space in the layout when
        // hidden. Every other child here uses GONE and gives up its space.
        leftTv.setVisibility(hideLeftTxt == SHOW ? VISIBLE : INVISIBLE);

        leftImage = view.findViewById(R.id.peaf_common_menu_leftimage);
        leftImage.setOnClickListener(clickListener);
        if (leftBtnDrawable != null) {
            leftImage.setImageDrawable(leftBtnDrawable);
        }
        // Any value other than SHOW hides the image. For example, navHideLeft="0" gives GONE here,
        // even though setHideLeft would reject 0.
        leftImage.setVisibility(hideLeft == SHOW ? VISIBLE : GONE);

        titleView = view.findViewById(R.id.peaf_common_menu_titleview);
        titleView.setOnClickListener(clickListener);
        // The title image gets no click listener, so taps on it never reach onTitleClick.
        titleImageView = view.findViewById(R.id.peaf_common_menu_titleimage);

        rightImageView = view.findViewById(R.id.peaf_common_menu_rightimage);
        rightImageView.setOnClickListener(clickListener);
        rightTitleView = view.findViewById(R.id.peaf_common_menu_righttext);
        rightTitleView.setOnClickListener(clickListener);

        if (titleText != null) {
            titleView.setText(titleText);
            titleView.setTextColor(titleColor);
        }
        if (titleImage != null) {
            titleImageView.setImageDrawable(titleImage);
        }
        titleView.setVisibility(hideTitle == SHOW ? VISIBLE : GONE);
        titleImageView.setVisibility(hideTitleImage == SHOW ? VISIBLE : GONE);

        if (rightBtn != null) {
            rightImageView.setImageDrawable(rightBtn);
        }
        if (rightText != null) {
            rightTitleView.setText(rightText);
            rightTitleView.setTextColor(rightTxtColor);
        }
        // This combined flag is applied first. The per-view flags below can only hide a view
        // further: navHideRight=-1 hides both views whatever the per-view flags say.
        if (hideRight == SHOW) {
            rightImageView.setVisibility(VISIBLE);
            rightTitleView.setVisibility(VISIBLE);
        } else {
            rightImageView.setVisibility(GONE);
            rightTitleView.setVisibility(GONE);
        }
        // Worked case: hideRight=1, hideRightBtn=-1 and hideRightTitle=1 give the image GONE and
        // the text VISIBLE.
        rightImageView.setVisibility(hideRight == SHOW && hideRightBtn == SHOW ? VISIBLE : GONE);
        rightTitleView.setVisibility(hideRight == SHOW && hideRightTitle == SHOW ? VISIBLE : GONE);
    }

    /**
     * Field initializers run after super() and before the rest of the constructor body, so this
     * listener already exists when initView attaches it to the child views.
     */
    OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Left text and left image both map to onBackClick, and right image and right text
            // both map to onRightClick. Ids with no case fall through the switch and do nothing.
            switch (v.getId()) {
                case R.id.txt_left_tag:
                case R.id.peaf_common_menu_leftimage:
                    if (null != peafMenulistener) {
                        peafMenulistener.onBackClick();
                    }
                    break;
                case R.id.peaf_common_menu_titleview:
                    if (null != peafMenulistener) {
                        peafMenulistener.onTitleClick();
                    }
                    break;
                case R.id.peaf_common_menu_rightimage:
                case R.id.peaf_common_menu_righttext:
                    if (null != peafMenulistener) {
                        peafMenulistener.onRightClick();
                    }
                    break;
            }
        }
    };

    public ImageView getLeftImage() {
        return leftImage;
    }

    /**
     * Only the field reference changes. The view in the layout keeps its place and its click
     * listener, and later setters such as setLeftBtnDrawable and setHideLeft act on the object
     * passed here.
     */
    public void setLeftImage(ImageView leftImage) {
        this.leftImage = leftImage;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public ImageView getTitleImageView() {
        return titleImageView;
    }

    public void setTitleImageView(ImageView titleImageView) {
        this.titleImageView = titleImageView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public void setRightImageView(ImageView rightImageView) {
        this.rightImageView = rightImageView;
    }

    public TextView getRightTitleView() {
        return rightTitleView;
    }

    public void setRightTitleView(TextView rightTitleView) {
        this.rightTitleView = rightTitleView;
    }

    public Drawable getLeftBtnDrawable() {
        return leftBtnDrawable;
    }

    /**
     * This writes to leftImage immediately, so it needs initView to have run. Passing null clears
     * the image.
     */
    public void setLeftBtnDrawable(Drawable leftBtnDrawable) {
        this.leftBtnDrawable = leftBtnDrawable;
        leftImage.setImageDrawable(leftBtnDrawable);
    }


    /**
     * Sets text and colour unconditionally, but does not touch leftTv's visibility. That
     * visibility was set in initView from hideLeftTxt, so the text can still be invisible after
     * this call.
     */
    public void setLeftText(String leftText, int leftTxtColor) {
        this.leftText = leftText;
        this.leftTxtColor = leftTxtColor;
        this.leftTv.setText(leftText);
        this.leftTv.setTextColor(leftTxtColor);
    }

    public int getHideLeft() {
        return hideLeft;
    }

    public void setHideLeft(int hideLeft) {
        // Values other than SHOW and HIDE are dropped silently. For example, setHideLeft(0) leaves
        // both the field and the view unchanged.
        if (hideLeft != SHOW && hideLeft != HIDE) {
            return;
        }
        this.hideLeft = hideLeft;
        this.leftImage.setVisibility(hideLeft == SHOW ? VISIBLE : GONE);
    }


    public String getTitleText() {
        return titleText;
    }

    /**
     * Only the text changes; the title keeps the colour set in initView or the layout's default
     * colour.
     */
    public void setTitleText(String titleText) {
        this.titleText = titleText;
        this.titleView.setText(titleText);
    }

    public Drawable getTitleImage() {
        return titleImage;
    }

    /**
     * Updates only the image. Whether it shows still depends on hideTitleImage.
     */
    public void setTitleImage(Drawable titleImage) {
        this.titleImage = titleImage;
        this.titleImageView.setImageDrawable(titleImage);
    }

    public int getHideTitle() {
        return hideTitle;
    }

    public void setHideTitle(int hideTitle) {
        if (hideTitle != SHOW && hideTitle != HIDE) {
            return;
        }
        this.hideTitle = hideTitle;
        this.titleView.setVisibility(hideTitle == SHOW ? VISIBLE : GONE);
    }

    public int getHideTitleImage() {
        return hideTitleImage;
    }

    public void setHideTitleImage(int hideTitleImage) {
        if (hideTitleImage != SHOW && hideTitleImage != HIDE) {
            return;
        }
        this.hideTitleImage = hideTitleImage;
        this.titleImageView.setVisibility(hideTitleImage == SHOW ? VISIBLE : GONE);
    }

    public Drawable getRightBtn() {
        return rightBtn;
    }

    public void setRightBtn(Drawable rightBtn) {
        this.rightBtn = rightBtn;
        this.rightImageView.setImageDrawable(rightBtn);
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        this.rightTitleView.setText(rightText);
    }

    public int getRightTxtColor() {
        return rightTxtColor;
    }

    /**
     * Colour and text are separate setters here, unlike setLeftText, so the right text's colour
     * can change without resetting its string.
     */
    public void setRightTxtColor(int rightTxtColor) {
        this.rightTxtColor = rightTxtColor;
        this.rightTitleView.setTextColor(rightTxtColor);
    }

    public int getHideRight() {
        return hideRight;
    }

    /**
     * Both right views are set from this flag alone; hideRightBtn and hideRightTitle are not
     * consulted. For example, after setHideRightBtn(HIDE), calling setHideRight(SHOW) makes the
     * image visible again while hideRightBtn still holds HIDE.
     */
    public void setHideRight(int hideRight) {
        if (hideRight != SHOW && hideRight != HIDE) {
            return;
        }
        this.hideRight = hideRight;
        if (hideRight == SHOW) {
            rightImageView.setVisibility(VISIBLE);
            rightTitleView.setVisibility(VISIBLE);
        } else {
            rightImageView.setVisibility(GONE);
            rightTitleView.setVisibility(GONE);
        }
    }

    public int getHideRightBtn() {
        return hideRightBtn;
    }

    /**
     * Only this flag decides the image's visibility here. With hideRight at HIDE,
     * setHideRightBtn(SHOW) still makes the image VISIBLE.
     */
    public void setHideRightBtn(int hideRightBtn) {
        if (hideRightBtn != SHOW && hideRightBtn != HIDE) {
            return;
        }
        this.hideRightBtn = hideRightBtn;
        rightImageView.setVisibility(hideRightBtn == SHOW ? VISIBLE : GONE);
    }

    public int getHideRightTitle() {
        return hideRightTitle;
    }

    /**
     * Same pattern as setHideRightBtn: hideRight is not checked, and a later setHideRight call
     * overwrites this view's visibility.
     */
    public void setHideRightTitle(int hideRightTitle) {
        if (hideRightTitle != SHOW && hideRightTitle != HIDE) {
            return;
        }
        this.hideRightTitle = hideRightTitle;
        rightTitleView.setVisibility(hideRightTitle == SHOW ? VISIBLE : GONE);
    }

    /**
     * May be called at any time, because the click listener reads this field on every click.
     * Passing null stops all callbacks.
     */
    public void setPeafMenulistener(OnCommonMenuClickListener peafMenulistener) {
        this.peafMenulistener = peafMenulistener;
    }

    public OnCommonMenuClickListener getPeafMenulistener() {
        return peafMenulistener;
    }

    /**
     * Callbacks run from the shared click listener when a tap arrives. The left text or image
     * calls onBackClick, the title text calls onTitleClick, and the right image or text calls
     * onRightClick.
     */
    public interface OnCommonMenuClickListener {
        void onBackClick();

        void onTitleClick();

        void onRightClick();
    }

}

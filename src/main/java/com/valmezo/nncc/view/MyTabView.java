/*
 * A bottom tab bar built in code. setTabData stores three parallel lists (tab names, selected icon
 * ids, unselected icon ids) and runs init. init inflates view_my_tab into this layout and adds one
 * MyRadioButton per tab, each wrapped in a FrameLayout whose width is an equal share of the
 * screen. Clicks go from onClick through getSelectPosition to setCurrentPosition, which passes the
 * index to the hosting Activity as onTabSelectListener and repaints the colour and icon of every
 * tab. The second tab also holds a small badge image that setOrderNotifyVisible and
 * setOrderNotifyGone switch on and off.
 */
package com.valmezo.nncc.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valmezo.nncc.R;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTabView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private int currentPosition;
    private onTabSelectListener listener;
    private RadioGroup rp;
    private int count;
    private ImageView imageView;
    private ArrayList<String> tabNameList = null;
    private List<Integer> selectImages = null;
    private List<Integer> unSelectImages = null;

    public MyTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    /**
     * This is the only path that builds the tabs, views and listener, so it must run before
     * setCurrentPosition or any click.
     */
    public void setTabData(ArrayList<String> tabNameList, List<Integer> selectImages, List<Integer> unSelectImages) {
        this.tabNameList = tabNameList;
        this.selectImages = selectImages;
        this.unSelectImages = unSelectImages;
        init();
    }

    /**
     * The buttons are kept in tab order, so a button's index here is the position reported to the
     * listener.
     */
    public List<RadioButton> views;

    public void init() {
        count = tabNameList.size();

        // All three lists must be non-null and the same length, otherwise an IllegalStateException
        // ends the setup before any view is built.
        if ((tabNameList == null || selectImages == null || unSelectImages == null)) {
            throw new IllegalStateException("TabSelectView setTabData() must not null");
        } else if ((tabNameList.size() != selectImages.size() || tabNameList.size() != unSelectImages.size())) {
            Log.e("Exception", " MyTabView data exception");
            throw new IllegalStateException("TabSelectView setTabData() must use common number");
        }
        // With this as the root, the layout is attached to this view and this view is returned, so
        // the findViewById below searches the whole tab bar.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_my_tab, this);
        // The context must be an Activity, both for the screen width and because the Activity is
        // later used as the listener.
        Activity activity = (Activity) getContext();
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        LogUtils.d("屏宽" + screenWidth);
        rp = (RadioGroup) contentView.findViewById(R.id.radioGroup);
        rp.setGravity(Gravity.CENTER_HORIZONTAL);
        views = new ArrayList<RadioButton>();
        for (int i = 0; i < count; i++) {
            FrameLayout relativeLayout = new FrameLayout(context);
            // Only index 1 gets the badge, so with fewer than two tabs imageView stays null, and
            // the notify methods check for that.
            if (i == 1) {
                imageView = new ImageView(context);
                imageView.setImageResource(R.mipmap.ball);
            }
            MyRadioButton child = new MyRadioButton(getContext(), null, R.style.myTabStyle);

            child.setText(tabNameList.get(i));
            child.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            child.setPadding(0, 4, 0, 6);
            child.setCompoundDrawablePadding(2);
            child.setGravity(Gravity.CENTER_HORIZONTAL);
            // The first tab is drawn as selected from the start, which matches currentPosition's
            // default of 0.
            if (i == 0) {
                child.setCompoundDrawablesWithIntrinsicBounds(0, selectImages.get(0), 0, 0);
                child.setTextColor(getResources().getColor(R.color.checked));
            } else {
                child.setCompoundDrawablesWithIntrinsicBounds(0, unSelectImages.get(i), 0, 0);
                child.setTextColor(getResources().getColor(R.color.unchecked));
            }
            // The selected icon is decoded only to read its pixel width, which places the badge.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), selectImages.get(i));
            int picWidth = bitmap.getWidth();//获取资源图片的宽
            relativeLayout.addView(child);

            if (i == 1) {
                relativeLayout.addView(imageView);
                // After addView into a FrameLayout the badge has generated FrameLayout params,
                // which are resized to 18 by 18 px and aligned right.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = 18;
                    layoutParams.height = 18;
                    layoutParams.gravity = Gravity.RIGHT;

                    // The right margin moves the badge next to the icon's right edge. For example,
                    // a 1080 px screen, 4 tabs and a 60 px icon give (270 - 60) / 2 - 4 = 101 px.
                    layoutParams.setMargins(0, 0, (screenWidth / count - picWidth) / 2 - 4, 0);
                }
                imageView.setVisibility(View.GONE);
                imageView.setLayoutParams(layoutParams);
            }

            // Each cell is exactly screenWidth / count wide, so 1080 px over 4 tabs gives 270 px,
            // with any remainder left unused.
            rp.addView(relativeLayout, screenWidth / count, RadioGroup.LayoutParams.WRAP_CONTENT);
            views.add(child);
            // Only the first four tabs get fixed ids, and any later tab keeps the id it already
            // had.
            setViewId(i, child);
        }
        for (int j = 0; j < count; j++) {
            views.get(j).setOnClickListener(this);
        }
        // The listener is checked only after all views are built, so a non-implementing Activity
        // gets a populated bar and then an exception.
        if (activity instanceof onTabSelectListener) {
            listener = (onTabSelectListener) activity;
        } else {
            throw new IllegalStateException("your activity must implement TabSelectView.OnTableSelectListener ");
        }
    }

    private void setViewId(int i, MyRadioButton child) {
        switch (i) {
            case 0:
                child.setId(R.id.home_radio_group);
                break;
            case 1:
                child.setId(R.id.order_radio_group);
                break;
            case 2:
                child.setId(R.id.discovery_radio_group);
                break;
            case 3:
                child.setId(R.id.me_radio_group);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        currentPosition = getSelectPosition(view);
        setCurrentPosition(currentPosition);
    }

    /**
     * The listener is called before the repaint and also when this is called from code. Every tab
     * is repainted, not just the old and new ones.
     */
    public void setCurrentPosition(int currentPosition) {
        listener.setPosition(currentPosition);
        this.currentPosition = currentPosition;
        for (int j = 0; j < count; j++) {
            if (currentPosition == j) {
                views.get(j).setTextColor(getResources().getColor(R.color.checked));
                views.get(j).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(selectImages.get(j)), null, null);
            } else {
                views.get(j).setTextColor(getResources().getColor(R.color.unchecked));
                views.get(j).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(unSelectImages.get(j)), null, null);
            }
        }
    }

    private int getSelectPosition(View view) {
        // Buttons are matched by identity, and a view that is not in the list falls back to
        // position 0.
        for (int j = 0; j < views.size(); j++) {
            if (views.get(j) == view) {
                return j;
            }
        }
        return 0;
    }

    public void setOrderNotifyVisible() {
        if (imageView != null)
            imageView.setVisibility(View.VISIBLE);
    }

    public void setOrderNotifyGone() {

        if (imageView != null)
            imageView.setVisibility(View.GONE);
    }

    public interface onTabSelectListener {
        public void setPosition(int tag);
    }
}

/*
 * A header row with a title and an arrow that expands or collapses a three-column grid of
 * TradeInfo items with a height animation. setItems installs the adapter, clears the selection and
 * works out the full grid height from the item count. Each tap on the header, or on an item (which
 * also selects it), runs the static expand animation between 0 and that height, rotates the arrow
 * and flips hidden. The selected index lastClicked drives the title text and is kept in saved
 * state. The height reaches expand() through the static initialHeight, which click and onItemClick
 * set from gridHeight first.
 */
package com.valmezo.nncc.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.adapter.GridAdapter;
import com.valmezo.nncc.models.TradeInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Drop down control showing trade items in a grid.
 *
 */
public class DropDown extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    
	public static int DEFAULT_TITLE_COLOR = Color.BLACK;
    public static int DEFAULT_PADDING_SIZE = 10;
    /**
     * Duration in milliseconds for both the grid height animation and the arrow rotation, so the
     * two finish together.
     */
    private final static long ANIMATION_SPEED = 500;
    
    private TextView title;
    private GridView grid;
    /**
     * -1 means no selection, and the title then shows titleText.
     */
    private int lastClicked = -1;
    private Context context;
    private ArrayList<TradeInfo> items;
    /**
     * true means collapsed; rotateArrow reads it before the callers flip it.
     */
    private boolean hidden = true;
    /**
     * Static, because the static expand() reads it. Each DropDown sets it from its own height
     * before expanding.
     */
    private static int initialHeight;
    /**
     * Full expanded height in pixels, set by setItems; until then it is 0, so a toggle animates
     * between 0 and 0.
     */
    private int gridHeight;
    private String titleText;
    private ImageView arrow;
    private GridAdapter mAdapter;

    public DropDown(Context context) {
        this(context, null);
    }

    public DropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        this.context = context;

        // Indexes 1 (arrow drawable) and 4 (title text) follow the order of attributes in
        // R.styleable.DropDown; recycle hands the TypedArray back after the values are read.
        TypedArray aArgs = context.obtainStyledAttributes(attrs, R.styleable.DropDown, 0, 0);
        Drawable arrowImage = aArgs.getDrawable(1);
        this.titleText = aArgs.getString(4);
        
        aArgs.recycle();

        setGravity(Gravity.CENTER_VERTICAL);
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        View view = inflater.inflate(R.layout.view_drop_down, this, true);
        view.setOnClickListener(this);

        title = (TextView) view.findViewById(R.id.dropDown_title);
        // The title starts as "全部" in red, overriding titleText until setSelection or setTitle
        // runs.
        title.setText("全部");
        title.setTextColor(Color.parseColor("#CF112D"));
        title.setOnClickListener(this);
        
        arrow = (ImageView) view.findViewById(R.id.dropDown_arrow);
        if (arrowImage != null)
            arrow.setImageDrawable(arrowImage); 
        
        grid = (GridView) view.findViewById(R.id.dropDown_list);
        grid.setOnItemClickListener(this);
        
        // items is still null in the constructor, so the adapter is attached only later by
        // setItems.
        mAdapter = new GridAdapter(context, items);
        if (items != null) 
        	grid.setAdapter(mAdapter);
        // The grid starts at height 0, so expand() treats the first tap as an expand.
        grid.getLayoutParams().height = 0;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        // Only the selection index is saved; after a restore with no adapter set, setSelection
        // with an index of 0 or more finds no item and shows "".
        bundle.putInt("lastClicked", lastClicked);

        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            lastClicked = bundle.getInt("lastClicked");
            setSelection(lastClicked);

            super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    public boolean isExpand() {
    	return !hidden;
    }
    
    public void click(View v) {
    	// Copies this view's height into the shared static just before expand() reads it, so each
    	// DropDown animates with its own height.
    	initialHeight = gridHeight;
    	Animation anim = DropDown.expand(grid);
        grid.startAnimation(anim);
        rotateArrow();
        hidden = !hidden;
    }

    @Override
    public void onClick(View v) {
    	click(v);
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
    	initialHeight = gridHeight;
    	Animation anim = DropDown.expand(grid);
        grid.startAnimation(anim);
        // An item tap runs from the open grid, so it collapses it and shows the chosen trade name
        // in the title.
        setSelection(position);
        rotateArrow();
        hidden = !hidden;
    }

    /**
     * Rotates the arrow image between up/down with a simple rotate animation
     */
    private void rotateArrow() {
        RotateAnimation rotate;

        // hidden still holds the state before the tap; the pivot is the arrow's centre, and
        // setFillAfter keeps the final angle after the animation ends.
        if (hidden) {
            // rotate the arrow to point up
            rotate = new RotateAnimation(
                    0f, 180f,
                    Animation.ABSOLUTE, arrow.getWidth() / 2,
                    Animation.ABSOLUTE, arrow.getHeight() / 2);
        } else {
            // rotate the arrow to point down
            rotate = new RotateAnimation(
                    180f, 0f,
                    Animation.ABSOLUTE, arrow.getWidth() / 2,
                    Animation.ABSOLUTE, arrow.getHeight() / 2);
        }

        rotate.setDuration(ANIMATION_SPEED);
        rotate.setFillAfter(true);
        rotate.setFillEnabled(true);
        rotate.setRepeatCount(0);

        arrow.startAnimation(rotate);
    }

    /**
     * Set listener for menu click
     * @param onItemSelectedListener
     */
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        // The listener goes on the grid's selection events, which are separate from the taps
        // handled in onItemClick.
        grid.setOnItemSelectedListener(onItemSelectedListener);
    }

    /**
     * Get selection listener
     * @return
     */
    public AdapterView.OnItemSelectedListener getOnItemSelectedListener() {
        return grid.getOnItemSelectedListener();
    }

    /**
     * Change title string
     * @param titleString
     */
    public void setTitle(String titleString) {
        title.setText(titleString);
        this.titleText = titleString;
    }

    /**
     * Change title string from string resource
     * @param resId
     */
    public void setTitle(int resId) {
        setTitle(context.getString(resId));
    }

    /**
     * Change title's text color
     * @param color
     */
    public void setTitleColor(int color) {
        title.setTextColor(color);
    }
    
     /**
     * Change list's background color
     * @param color
     */
    public void setListBackgroundColor(int color) {
        grid.setBackgroundColor(color);
    }
 
    /**
     * Change drop down's entries shown
     * @param listItems
     */
    public void setItems(ArrayList<TradeInfo> listItems) {
        this.items = listItems;
        mAdapter = new GridAdapter(context, items);
        grid.setAdapter(mAdapter);
        lastClicked = -1;
        setSelection(-1);
        // The height comes from the item count; e.g. 7 items give 3 rows.
        initialHeight = getListViewHeightBasedOnChildren(listItems.size());
        gridHeight = initialHeight;
    }

    /**
     * Set current selected item 
     * @param position
     */
    public void setSelection(int position) {
        lastClicked = position;

        if (position == -1)
            title.setText(titleText);
        else 
            title.setText(getSelectedItemString());
    }

    /**
     * Get position of current selected item
     * @return
     */
    public int getSelectedItemPosition() {
        return lastClicked;
    }

    /**
     * Get current selected item
     * @return
     */
    public Object getSelectedItem() {
        // An index out of range, or no adapter, gives null, which getSelectedItemString turns into
        // "".
        if (lastClicked >= 0 && grid.getAdapter() != null && lastClicked < grid.getAdapter().getCount())
           return grid.getAdapter().getItem(lastClicked);
        else 
            return null;
    }

    public String getSelectedItemString() {
    	TradeInfo item = (TradeInfo) getSelectedItem();
        return item != null ? item.getTradeName() : "";
    }
    
    /**
     * Expands or collapses a list depending on current state.
     * @param v
     * @return
     */
    public static Animation expand(View v) {
        // A height of 0 or a GONE view means expand; anything else means collapse.
        boolean expand = (v.getLayoutParams().height == 0 || v.getVisibility() == View.GONE);
        
        try {
            // Calls onMeasure by reflection with an unspecified width spec and a height spec
            // capped at the parent's measured width; a failure is only printed and the animation
            // still uses initialHeight.
            Method m = v.getClass().getDeclaredMethod(
                    "onMeasure", int.class, int.class);
            m.setAccessible(true);
            m.invoke(
                    v, 
                    MeasureSpec.makeMeasureSpec(
                            0, 
                            MeasureSpec.UNSPECIFIED), 
                            MeasureSpec.makeMeasureSpec(
                                    ((View) v.getParent()).getMeasuredWidth(), 
                                    MeasureSpec.AT_MOST)
                            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sets the starting height before the animation runs: 0 for an expand, the full height for
        // a collapse.
        if (expand)
            v.getLayoutParams().height = 0;
        else 
            v.getLayoutParams().height = initialHeight;

        // visible
        v.setVisibility(View.VISIBLE); 
        
        // Request redraw of the parent
        ((View) v.getParent()).invalidate();

        // Copied into finals because the anonymous Animation runs later, and copying initialHeight
        // keeps another DropDown's later write from changing this animation.
        final boolean dir = expand;
        final int height = initialHeight;

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Linear in interpolated time: with height 300, halfway gives 150 either way. A
                // collapse sets GONE at the end, so the next expand() call sees GONE.
                int value;
                if (dir)
                    value = (int)(height*interpolatedTime);
                else 
                    value = (int)(height*(1-interpolatedTime));
                    
                v.getLayoutParams().height = value;
                v.requestLayout();
                
                if (interpolatedTime == 1 && dir == false)
                	v.setVisibility(View.GONE);
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the framework that the animation changes layout bounds.
                return true;
            }
        };

        animation.setDuration(ANIMATION_SPEED);
        
        return animation;
    }

    
    /**
     * Rows are the first i+1 where i*3 <= itemSize <= (i+1)*3: 0 items give 1, 6 give 2, 7 give 3,
     * and more than 300 leave 0. The height is rows*(40dp + 4dp) plus 40 raw pixels, so 7 items at
     * density 3 give 3*(120+12)+40 = 436.
     */
    public int getListViewHeightBasedOnChildren(int itemSize) {
		// 每行3个，计算行数
		int itemPerRow = 3;
		int rowNum = 0;
		for (int i = 0; i < 100; i++) {
		    if ((itemSize >= i*itemPerRow) && ((i + 1)*itemPerRow >= itemSize)) {
		        rowNum = i + 1;
		        break;
		    }
		}
		int itemHeight =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
		int paddingSize =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
		return itemHeight * rowNum + paddingSize * rowNum + 40;
    }
}

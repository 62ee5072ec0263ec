/*
 * A counter widget with an add button, a subtract button and a number label. Its buttons do not
 * change the count themselves: a click only reports the direction to OnAddOrSubListener, and the
 * owner then calls add() or sub() to change num and the label. The subtract button and the label
 * are hidden whenever the count is zero. OnSubToNullListener is told when sub() leaves the count
 * at zero, while setNum sets the value quietly without calling either listener.
 */
package com.valmezo.nncc.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;

public class AddOrSubLinearLayout extends LinearLayout implements View.OnClickListener {
    private Button mButtonAdd, mButtonSub;
    private TextView mTextViewNumber;
    private int num;

    private OnAddOrSubListener onAddOrSubListener;
    private OnSubToNullListener onSubToNullListener;

    public AddOrSubLinearLayout(Context context) {
        this(context, null);
    }

    public AddOrSubLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a null parent, the inflated root's layout_ attributes are ignored, and addView
        // gives it this layout's default params.
        View v = LayoutInflater.from(context).inflate(R.layout.linearlayout_add_or_sub_dish, null);
        addView(v);
        mButtonAdd = (Button) v.findViewById(R.id.button_add);
        mButtonSub = (Button) v.findViewById(R.id.button_sub);
        mButtonSub.setOnClickListener(this);
        mButtonAdd.setOnClickListener(this);
        mTextViewNumber = (TextView) v.findViewById(R.id.textview_dish_num);
        // The starting count is whatever text the inflated layout holds, and empty text counts as
        // 0. Non-numeric text makes parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(mTextViewNumber.getText().toString()))
            num = 0;
        else
            num = Integer.parseInt(mTextViewNumber.getText().toString());

    }

    @Override
    public void onClick(View v) {
        // Only the listener is told here, so num stays the same until the listener calls add() or
        // sub().
        switch (v.getId()) {
            case R.id.button_sub:
                if (onAddOrSubListener != null) {
                    onAddOrSubListener.onAddOrSub(false);
                }
                break;
            case R.id.button_add:
                if (onAddOrSubListener != null) {
                    onAddOrSubListener.onAddOrSub(true);
                }
                break;
        }
    }

    public void add() {
        // Going up from zero shows the subtract button and the label again, since sub() and setNum
        // hid them at zero.
        if (num == 0) {
            mButtonSub.setVisibility(View.VISIBLE);
            mTextViewNumber.setVisibility(View.VISIBLE);
        }
        num++;
        mTextViewNumber.setText(num + "");
    }

    public void sub() {
        // This guard keeps num from going below 0.
        if (num > 0) {
            num--;
            mTextViewNumber.setText(num + "");
        }
        // This also runs when num was already 0, so calling sub() at zero hides the views again
        // and calls the listener again.
        if (num == 0) {
            mButtonSub.setVisibility(View.INVISIBLE);
            mTextViewNumber.setVisibility(View.INVISIBLE);
            if (onSubToNullListener != null) {
                onSubToNullListener.onAddOrSub();
            }
        }

    }


    public int getNum() {
        return num;
    }

    /**
     * Nothing checks the value: a negative number counts as non-zero, so the button and label stay
     * visible.
     */
    public void setNum(int num) {
        this.num = num;
        if (num == 0) {
            mButtonSub.setVisibility(View.INVISIBLE);
            mTextViewNumber.setVisibility(View.INVISIBLE);
        } else {
            mButtonSub.setVisibility(View.VISIBLE);
            mTextViewNumber.setVisibility(View.VISIBLE);
        }
        mTextViewNumber.setText(num + "");
    }

    public void setOnAddOrSubListener(OnAddOrSubListener onAddOrSubListener) {
        this.onAddOrSubListener = onAddOrSubListener;
    }

    public void setOnSubToNullListener(OnSubToNullListener onSubToNullListener) {
        this.onSubToNullListener = onSubToNullListener;
    }

    public interface OnAddOrSubListener {
        void onAddOrSub(boolean isAdd);
    }

    /**
     * Called from sub() each time the count ends at zero, despite sharing the method name of the
     * other interface.
     */
    public interface OnSubToNullListener {
        void onAddOrSub();
    }
}

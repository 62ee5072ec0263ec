/*
 * A TextView that breaks its own text into lines that fit its width and shows them one at a time,
 * scrolling each up and out while the next comes in from below. onMeasure rebuilds textList from
 * getText() using the paint's per-character widths. onDraw draws the current line at baseY - step
 * and schedules mUpdateResults, which moves step by 10 px, rests each line for 2.5 s and moves to
 * the next line once the current one leaves the top. Text that fits on one line is stored three
 * times so the same loop still cycles.
 */
package com.valmezo.nncc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.valmezo.nncc.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class VerticalScrollTextView extends AppCompatTextView {
    private final String TAG = getClass().getSimpleName();
    /**
     * 竖直滚动的步长
     */
    private float step = 0;

    private Paint mPaint;
    private String text;
    private float width;
    Paint.FontMetrics fontMetrics=null;

    Handler handler = new Handler();
    private List<String> textList =new ArrayList<>();      //如果要滚动的文本有多行，将多行文本分割成一个字符串放在textList里
    private int curPosition ;
    private float baseY ;

    long remarkTime=0;
    float spleed=10;
    private boolean isOneLine=false;

    public VerticalScrollTextView(Context context) {
        this(context, null);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // The one-argument constructor also reaches this paint setup, and onMeasure needs mPaint
        // to measure characters.
        mPaint=getPaint();
        mPaint.setColor(getCurrentTextColor());
        mPaint.setTextSize(getTextSize());
        fontMetrics = mPaint.getFontMetrics();
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float left = getPaddingLeft();
        float right = getPaddingRight();
        // The usable width is the spec size minus the left and right padding.
        width = MeasureSpec.getSize(widthMeasureSpec) - left - right;
        // Only an exact width is accepted, so a wrap_content width ends in an
        // IllegalStateException.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
        }

        // The lines are rebuilt on every measure pass, and empty text leaves the previous lines in
        // place.
        text = getText().toString();
        float next=0;
        if(!TextUtils.isEmpty(text)){
            textList.clear();
            LogUtils.e("width",width+"");
            StringBuilder stringBuilder=new StringBuilder();
            // 按可用宽度把文本切成多行
            for (int i = 0; i <text.length() ; i++) {
                // next adds up the width of the characters added so far. For example, with width
                // 100 and characters 30 px wide, "abcdef" gives a, b and c (90 px), and d is still
                // added because 90 < 100, bringing next to 120.
                if(next<width){
                    stringBuilder.append(text.charAt(i));
                    next+=mPaint.measureText(text.substring(i,i+1));
                    if(i==text.length()-1){
                        textList.add(stringBuilder.toString());
                    }
                }else {
                    // The line is stored without its last character (the one that crossed the
                    // limit), and that character starts the new buffer. i-- re-runs the current
                    // index, so "abc" is stored and "def" follows.
                    textList.add(stringBuilder.toString().substring(0,stringBuilder.toString().length()-1));
                    stringBuilder.delete( 0, stringBuilder.length()-1);
                    next=(mPaint.measureText(text.substring(i,i+1)));
                    i--;
                }
            }
            // A single line is tripled so the list holds three identical entries, and isOneLine
            // lets callers detect that case.
            if(textList.size()==1){
                isOneLine=true;
                textList.add(textList.get(0));
                textList.add(textList.get(0));
            }
        }

    }

    public boolean isOneLine() {
        return isOneLine;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(textList.size()!=0){
            if(curPosition>=textList.size()){
                curPosition=0;
            }
            baseY = getHeight()/2+ mPaint.getTextSize() /2;
            float left=getPaddingLeft();;
            String txt=textList.get(curPosition);
            canvas.drawText(txt,left, baseY -step, mPaint);
            // The delay is 100/getHeight() in integer milliseconds: a height of 50 gives 2 ms, and
            // any height above 100 px gives 0.
            handler.postDelayed(mUpdateResults, 100/getHeight());

        }

    }
    Runnable mUpdateResults = new Runnable() {
        @Override
        public void run() {
            long curTime=getCurrentTime();
            // Wrapping works the same way: with baseY 45 and spleed 10, the line moves up to 50,
            // restarts at -45 on the next line and snaps to 0 at -5.
            if(step > baseY){
                step = -baseY;
                curPosition++;
            }

            if (step==0){
                if (remarkTime==0){
                    remarkTime=curTime;
                }else if (curTime-remarkTime>=2500){
                    step += spleed;
                }
            }else {
                step += spleed;
                // Any step within one spleed of zero snaps to exactly 0 and restarts the pause
                // timer.
                if (step<spleed&&step>-spleed){
                    step=0;
                    remarkTime=curTime;
                }
            }
            invalidate();
        }
    };
    private long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static void haha(){};
}

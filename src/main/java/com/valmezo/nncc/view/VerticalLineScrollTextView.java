/*
 * A TextView that paints one entry of textList at a time, centred vertically. With more than one
 * entry, it scrolls each entry up out of view and brings the next one in from below. onDraw draws
 * at baseY - step and posts mUpdateResults, and the runnable moves step by spleed px and calls
 * invalidate, which leads to the next onDraw. Each entry rests in the middle for 3 s before moving
 * on. The entries come only from setTextList, not from the view's own text.
 */
package com.valmezo.nncc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class VerticalLineScrollTextView extends AppCompatTextView {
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

    private long remarkTime=0;
    private float spleed=30;
    private float refTime=50;
    private boolean isOneLine=false;
    private int[] imgList;
    public VerticalLineScrollTextView(Context context) {
        this(context, null);
    }

    public VerticalLineScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // The one-argument constructor also reaches this paint setup through this chain.
        mPaint=getPaint();
        mPaint.setColor(getCurrentTextColor());
        mPaint.setTextSize(getTextSize());
        fontMetrics = mPaint.getFontMetrics();
    }

    public VerticalLineScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public boolean isOneLine() {
        return isOneLine;
    }

    /**
     * A null list is ignored, and a non-null one is stored as the same list object the caller
     * passed.
     */
    public void setTextList(List<String> textList) {
        if(textList!=null){
            this.textList = textList;
            invalidate();
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        // curPosition goes back to 0 once it passes the end, whether after the last entry or after
        // a shorter list is set.
        if(textList.size()!=0){
            if(curPosition>=textList.size()){
                curPosition=0;
            }
            // The integer half-height plus half the text size: a height of 60 and a text size of
            // 30 give a baseY of 45.
            baseY = getHeight()/2+ mPaint.getTextSize() /2;

            float left=getPaddingLeft();;
            String txt=textList.get(curPosition);
            if (imgList!=null&&imgList.length==textList.size()){
            }
            canvas.drawText(txt,left, baseY -step, mPaint);
            // A single entry stays still because no update is posted for it.
            if (textList.size()>1){
                handler.postDelayed(mUpdateResults, 100);
            }

        }

    }
    Runnable mUpdateResults = new Runnable() {
        @Override
        public void run() {
            long curTime=getCurrentTime();
            // Past baseY the entry has left the top, so it restarts at -baseY below the view with
            // the next entry. With baseY 45 and spleed 30, the steps run 0, 30, 60, then -45 on
            // the next entry, then -15, which snaps to 0.
            if(step > baseY){
                step = -baseY;
                curPosition++;
            }

            // remarkTime is 0 only before the first run, so that run just records the time and the
            // pause starts from there.
            if (step==0){
                if (remarkTime==0){
                    remarkTime=curTime;
                }else if (curTime-remarkTime>=3000){
                    step += spleed;
                }
            }else {
                step += spleed;
                // Any step within one spleed of zero snaps to exactly 0 and restarts the 3 s
                // pause.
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


}

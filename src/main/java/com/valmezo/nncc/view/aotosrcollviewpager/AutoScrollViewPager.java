/*
 * Turns a list of picture records into a looping, auto-advancing image carousel. start builds one
 * ImageView per picture (two full copies when there are several), sets the adapter, fills the dot
 * indicator and, when a period is given, runs a Timer that advances one page per period on the UI
 * thread. Touching the pager stops the timer and lifting the finger restarts it. The page-change
 * listener reduces the current position modulo the picture count to move the focused dot. Click
 * handlers are attached only inside start, so the click listener must be set before calling it.
 */
package com.valmezo.nncc.view.aotosrcollviewpager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valmezo.nncc.bean.home.HeadPicInfo;
import com.valmezo.nncc.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AutoScrollViewPager  extends ViewPager {

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
    }
    public interface OnHeadPicItemClickListener{
        public void  onHeadPicClick(int position);
    }

    Activity mActivity;
    List<ImageView> mImageViewList=new ArrayList<ImageView>();
    Timer timer;
    /**
     * Auto-scroll period in milliseconds; 0 means no timer.
     */
    int mScrollTime=0;
    /**
     * Dot indices in the range 0 to picture count minus 1; oldIndex is the dot currently focused.
     */
    int oldIndex=0,curIndex=0;
    private OnHeadPicItemClickListener listener;
    public void start(Activity mainActivity, final List<HeadPicInfo>headPics, final int scrollTime, final LinearLayout ovalLayout , final int ovalLayoutId, final int ovalLayoutItemId, final int focusedId, final int normalId){

        mScrollTime=scrollTime;
        mActivity=mainActivity;
        mImageViewList.clear();
        // A single picture gets one page with no click handler, and the size checks below then
        // skip the indicator, timer and centring.
        if(headPics.size()==1)
        {
            ImageView imageView=new ImageView(mActivity);

            Log.e("8888","广告图片地址:http://m.app-host.example/"+headPics.get(0).getImagePath());
            ImageUtils.loadToImageView("http://m.app-host.example/"+headPics.get(0).getImagePath(),imageView);
            mImageViewList.add(imageView);
        }else{
            // two copies of the pictures so the pager can loop
            for(int j=0;j<2;j++)
            for (int i=0;i<headPics.size();i++){

                ImageView imageView=new ImageView(mActivity);
                Log.e("8888","广告图片地址:http://m.app-host.example/"+headPics.get(i).getImagePath());
                ImageUtils.loadToImageView("http://m.app-host.example/"+headPics.get(i).getImagePath(),imageView);
                if(listener!=null){
                    final int finalI = i;
                    imageView.setOnClickListener( new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // finalI is already below headPics.size(), so both copies of picture 2
                            // report 2.
                            listener.onHeadPicClick(finalI %headPics.size());
                        }
                    });

                }
                mImageViewList.add(imageView);
            }
        }
        setAdapter(new MyPagerAdapter(mActivity,mImageViewList));
        setOvalLayout( ovalLayout , ovalLayoutId,  ovalLayoutItemId,  focusedId,  normalId);
       // The timer only runs when a period is given and there is more than one page to move to.
       if(scrollTime!=0&&mImageViewList.size()>1) {
           FixedSpeedScroller scroller = new FixedSpeedScroller(mActivity);
           scroller.setDuration(this, 700);
           startTimer();
           // Any event but ACTION_UP pauses auto-scroll; returning false leaves the touch to the
           // pager itself.
           setOnTouchListener(new OnTouchListener() {
               @Override
               public boolean onTouch(View v, MotionEvent event) {
                   if (event.getAction() == MotionEvent.ACTION_UP) {
                       startTimer();
                   } else {
                       stopTimer();
                   }
                   return false;
               }
           });
       }
        // Starts near the middle of the int range at a multiple of the page count, so the first
        // picture shows with room to swipe either way; for 6 pages this is 1073741820.
        if(mImageViewList.size()>1)
            setCurrentItem((Integer.MAX_VALUE/2-(Integer.MAX_VALUE/2)%mImageViewList.size()));
    }

    private void setOvalLayout(final LinearLayout ovalLayout ,final int ovalLayoutId , final int ovalLayoutItemId, final int focusedId, final int normalId) {
        if(ovalLayout==null||mImageViewList.size()<=1)return;
        LayoutInflater inflater=LayoutInflater.from(mActivity);
        ovalLayout.removeAllViews();
        oldIndex=0;
        // The page list holds two copies, so half its size is the picture count and the number of
        // dots.
        final int realNum=mImageViewList.size()/2;
        for (int i=0;i<realNum;i++) {
            View view= inflater.inflate(ovalLayoutId, null);
            ovalLayout.addView(view);
        }
        View v=ovalLayout.getChildAt(0);
        View childAt = v.findViewById(ovalLayoutItemId);
        childAt.setBackgroundResource(focusedId);
        setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // For example, with 3 pictures, position 1073741821 maps to dot 1.
                curIndex =position%realNum;
                View v1=ovalLayout.getChildAt(oldIndex);
                View childAt1 = v1.findViewById(ovalLayoutItemId);
              childAt1.setBackgroundResource(normalId);
                View v2=ovalLayout.getChildAt(curIndex);
                View p = v2.findViewById(ovalLayoutItemId);
                p.setBackgroundResource(focusedId);
                oldIndex = curIndex;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        }
    public int getCurIndex(){
        return curIndex;
    }
    public void stopTimer() {
        if(timer!=null) {
            timer.cancel();
            timer=null;
        }
    }

    public void startTimer(){
        // Cancelling first keeps at most one timer running; Timer rejects a period of 0, which
        // start avoids by checking scrollTime.
        stopTimer();
        timer=new Timer();
        timer.schedule(new TimerTask(){

            @Override
            public void run() {
                // Timer ticks run on a background thread, so the page change is posted to the UI
                // thread.
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        setCurrentItem(getCurrentItem()+ 1);
                    }
                });
            }}, mScrollTime, mScrollTime);

    }
    public void setOnHeadPicItemClickListener(OnHeadPicItemClickListener listener) {
        this.listener=listener;
    }
}

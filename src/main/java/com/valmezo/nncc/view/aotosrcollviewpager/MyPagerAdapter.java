/*
 * PagerAdapter for an image banner that reuses the given ImageViews by position. With two or more
 * images it reports Integer.MAX_VALUE pages, so paging can go on far in either direction. With one
 * image or none, the count is the list size.
 */
package com.valmezo.nncc.view.aotosrcollviewpager;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 广告轮播的适配器：多于一张时页数无限，按 position % size 循环使用图片。
 */
public class MyPagerAdapter extends PagerAdapter {

    private List<ImageView> mImageViewList;

    public MyPagerAdapter(Activity activity, List<ImageView> imageViewList) {
        mImageViewList = imageViewList;
    }

    @Override
    public int getCount() {
        return mImageViewList.size() > 1 ? Integer.MAX_VALUE : mImageViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages map onto images by remainder; for example, position 7 with 3 images uses image 1.
        // One ImageView can back several positions, so it is detached from any previous parent
        // before it is added here.
        ImageView imageView = mImageViewList.get(position % mImageViewList.size());
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

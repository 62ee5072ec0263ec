/*
 * Feeds a grid with recommended-dish images, each cell loading from a fixed image host prefix plus
 * the item's image path. setData swaps in the list and refreshes the grid. getCount trims the
 * shown count to an even number no larger than six, so cells fill in pairs.
 */
package com.valmezo.nncc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.bean.home.EntRecommendInfo;
import com.valmezo.nncc.utils.ImageUtils;

import java.util.List;

public class GVEntRecommendAdapter extends BaseAdapter {

    private Context context = null;
    private List<EntRecommendInfo> dishOfRecom = null;
    private LayoutInflater inflater = null;

    public GVEntRecommendAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored and the previous data stays; a non-null list is kept by reference.
     */
    public void setData(List<EntRecommendInfo> dishOfRecom) {
        if (dishOfRecom != null) {
            this.dishOfRecom = dishOfRecom;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Examples: 5 items give 4, 4 give 4, 1 gives 0, and 9 give 6; any size of six or more
        // shows six.
        int num = 0;
        if (dishOfRecom == null) {
            num = 0;
        } else if (dishOfRecom.size() < 6) {
            if (dishOfRecom.size() % 2 == 1) { // 单数
                num = dishOfRecom.size() - 1;
            } else {
                num = dishOfRecom.size();
            }
        } else {
            num = 6;
        }
        return num;
    }

    @Override
    public Object getItem(int position) {
        // getCount never exceeds the list size, so positions below it are valid indices.
        return dishOfRecom.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call and is given no parent.
        View itemView = inflater.inflate(R.layout.gv_recommend, null);
        ImageView recommendImg = (ImageView) itemView.findViewById(R.id.iv_recommend);
        EntRecommendInfo recommend = (EntRecommendInfo) getItem(position);
        String url = "http://m.imghost.example/" + recommend.getDishImg();
        ImageUtils.loadToImageView(url, recommendImg);
        return itemView;
    }
}

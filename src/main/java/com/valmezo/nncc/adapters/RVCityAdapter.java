/*
 * Lists cities by name in a ListView, reusing list_item rows with their alpha view hidden. setData
 * replaces the whole list and redraws it, and a null list shows nothing. A tap reports the row
 * position and the city name to the listener set through setOnItemClickListener, if there is one.
 */
package com.valmezo.nncc.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.bean.city.CityInfo;

import java.util.List;

/**
 * 选择城市弹窗的城市列表，点击一行回调该城市的名称。
 */
public class RVCityAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<CityInfo> cityList = null;
    private OnItemClickListener listener = null;

    public RVCityAdapter(Activity context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<CityInfo> cityList) {
        this.cityList = cityList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return cityList == null ? 0 : cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item, parent, false);
            // The alpha view is hidden only when the row is first inflated. Recycled rows stay
            // that way because nothing here shows it again.
            convertView.findViewById(R.id.alpha).setVisibility(View.GONE);
        }
        // The name is captured on every bind, so the click handler reports the city this possibly
        // recycled row shows now.
        final String cityName = ((CityInfo) getItem(position)).getName();
        ((TextView) convertView.findViewById(R.id.name)).setText(cityName);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener is read at click time, so one set after binding still gets
                    // clicks. With none set, taps do nothing.
                    listener.onItemClick(position, cityName);
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String cityName);
    }
}

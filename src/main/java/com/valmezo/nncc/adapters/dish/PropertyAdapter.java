/*
 * Lists a dish's attributes (DishAttrData). Each attribute is shown as a name label above a
 * NoScrollGridView of option buttons, which the inner PropertyItemAdapter fills. Tapping an option
 * records it on its DishAttrData, refreshes both adapters and calls OnOptionSelectedListener. For
 * dishes with a special id, the constructor collects allowed option combinations, and getCanUse
 * uses them to grey out and disable options that don't combine with the options already chosen in
 * single-select attributes. The listener is also called on each outer getView, so it fires on
 * redraws as well as on taps.
 */
package com.valmezo.nncc.adapters.dish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.bean.dish.Dish;
import com.valmezo.nncc.bean.dish.DishAttrData;
import com.valmezo.nncc.bean.dish.DishAttrOptionPriceData;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 功能描述：菜品属性列表适配器
 */
public class PropertyAdapter extends BaseAdapter {
    private final String TAG = getClass().getSimpleName();
    private Context mContext = null;
    private Dish mDish = null;
    private LayoutInflater inflater = null;//加载属性布局对象
    private List<DishAttrData> dishAttrData = null;//单个菜品所有属性数据集合对象
    // 串菜使用
    private List<String> optionList;
    private OnOptionSelectedListener listener;
    /**
     * The adapter keeps a reference to itself so the option click handlers can refresh the outer
     * list.
     */
    private PropertyAdapter mAdapter;
    private List<DishAttrOptionPriceData> dishAttrOptionPriceDataList;

    public PropertyAdapter(Context context, Dish dish) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mDish = dish;
        this.mAdapter = this;
        // With a null dish, dishAttrData stays null and getCount returns 0, so no row ever reads
        // mDish.
        if (mDish != null) {
            dishAttrData = mDish.getDishAttrData();//单个菜品所有属性数据集合赋值
            // 获取串菜可选择的属性
            if (mDish.getSpecialId() != null) {
                optionList = new ArrayList<>();
                dishAttrOptionPriceDataList = mDish.getDishAttrOptionPriceData();
                // A dish with a special id must also have a combination list; a null list throws
                // NullPointerException in this loop.
                for (DishAttrOptionPriceData dishAttrOptionPriceData : dishAttrOptionPriceDataList) {
                    optionList.add(dishAttrOptionPriceData.getOptions());
                }
            }
        }
    }

    public void setDefault() {
    }

    @Override
    public int getCount() {
        return dishAttrData == null ? 0 : dishAttrData.size();
    }

    @Override
    public Object getItem(int position) {
        return dishAttrData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 缓存视图处理
        ViewHolder holder = null;
        // A recycled row brings its ViewHolder through the view tag, so its views are not looked
        // up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_property, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            LogUtils.e(TAG, "convertView ==null");
        } else {
            holder = (ViewHolder) convertView.getTag();
            LogUtils.e(TAG, "convertView!=null");
        }
        DishAttrData dishAttrData = (DishAttrData) getItem(position);
        String[] optionNames = dishAttrData.getOptionNames();
        // An attribute with exactly one option is hidden on dishes that report hasOriginalPrice;
        // with two or more options, or no original price, it is shown. Both branches set
        // visibility because rows are recycled.
        if (mDish.hasOriginalPrice() && optionNames != null && optionNames.length == 1) {
            holder.tv_property_name.setVisibility(View.GONE);
            holder.gridview.setVisibility(View.GONE);
        } else {
            holder.tv_property_name.setVisibility(View.VISIBLE);
            holder.gridview.setVisibility(View.VISIBLE);
        }
        String attrName = dishAttrData.getAttrName();
        holder.tv_property_name.setText(attrName);
        // gridview内部处理
        PropertyItemAdapter adapter = (PropertyItemAdapter) holder.gridview.getAdapter();
        if (adapter == null) {
            PropertyItemAdapter adapter1 = new PropertyItemAdapter();
            adapter1.setData(dishAttrData);
            holder.gridview.setAdapter(adapter1);
        } else {
            adapter.setData(dishAttrData);
        }
        // This runs on every row draw, so the listener hears about redraws as well as taps.
        if (listener != null) {
            listener.onSelected();
        }
        return convertView;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnOptionSelectedListener {
        public void onSelected();
    }

    class PropertyItemAdapter extends BaseAdapter {
        private DishAttrData dishAttrData;
        private String attrName;
        private String[] optionNames;

        /**
         * A null argument is ignored, so the grid keeps showing its previous attribute.
         */
        public void setData(DishAttrData dishAttrData) {
            if (dishAttrData != null) {
                this.dishAttrData = dishAttrData;
                this.attrName = dishAttrData.getAttrName();
                this.optionNames = dishAttrData.getOptionNames();
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return optionNames == null ? 0 : optionNames.length;
        }

        @Override
        public Object getItem(int position) {
            return optionNames[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored. Each option view is newly inflated with its own listener, so
            // no selection or disabled state carries over from another option.
            View view = inflater.inflate(R.layout.gv_property_item, null);
            final TextView tv_property_item = (TextView) view.findViewById(R.id.tv_property_item);
            final String optionName = (String) getItem(position);
            tv_property_item.setText(optionName);
            tv_property_item.setTag(this.attrName);
            tv_property_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dishes with a special id record the choice through setSpecialSelected, and
                    // others through setSelected.
                    if (mDish.getSpecialId() != null) {
                        dishAttrData.setSpecialSelected(optionName);
                    } else {
                        dishAttrData.setSelected(optionName);
                    }
                    PropertyItemAdapter.this.notifyDataSetChanged();
                    // The outer list is refreshed too, because a choice in one attribute changes
                    // what getCanUse allows in the other attributes' grids.
                    PropertyAdapter.this.mAdapter.notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSelected();
                    }
                }
            });
            // The selected or unselected look is applied first; for an option that can't be used,
            // the block below may then deselect it and grey it out.
            setDefault(optionName, tv_property_item);
            // An option is disabled only on dishes with a special id, in single-select attributes,
            // when getCanUse rejects it. If it is currently selected, it is deselected and
            // setSpecialSelected is called with it, the same call a tap makes.
            if (mDish.getSpecialId() != null && !getCanUse(optionName) && !dishAttrData.isMultiSelect()) {// 设置不可选中,且为串菜
                tv_property_item.setClickable(false);//设置不可点击
                if (tv_property_item.isSelected()) {//如果已选中，设置取消选中状态
                    tv_property_item.setSelected(false);
                    dishAttrData.setSpecialSelected(optionName);
                }
                tv_property_item.setTextColor(mContext.getResources().getColor(
                        R.color.color_black_56));//设置不可用字体颜色
            }
            return view;
        }

        // 设置默认选择菜品属性
        private void setDefault(String optionName, TextView txt) {
            if (dishAttrData.isSelected(optionName)) {
                txt.setSelected(true);
                txt.setTextColor(mContext.getResources().getColor(R.color.checked));
            } else {
                txt.setSelected(false);
                txt.setTextColor(mContext.getResources().getColor(R.color.color_black_95));
            }
        }

    }

    /**
     * 功能描述：判断串菜可选组合，可选择的属性集合中不包含optionName则返回false
     */
    public boolean getCanUse(String optionName) {
        // Only single-select attributes that already have a choice (a non-empty
        // getOptionNameSelect) constrain the others. A null getOptionNameSelect would throw here.
        List<DishAttrData> attrDataList = new ArrayList<>();
        for (DishAttrData attrData : dishAttrData) {
            if (!attrData.getOptionNameSelect().equals("") && !attrData.isMultiSelect()) {//已选择的属性,并且不是多选
                attrDataList.add(attrData);
            }
        }
        int rowSize = attrDataList.size();
        // With nothing chosen yet, every option is allowed.
        if (rowSize == 0) {//没有已选的属性，直接返回
            return true;
        }
        //计算出相关属性
        String[][] canUse = new String[rowSize][];
        for (int i = 0; i < rowSize; i++) {
            String option = attrDataList.get(i).getOptionNameSelect();
            canUse[i] = getRelativeOptions(option, attrDataList.get(i));
        }
        //计算所有属性的交集
        String[] sameOption = canUse[0];
        for (int i = 1; i < rowSize; i++) {
            sameOption = getSameOptions(sameOption, canUse[i]);
        }
        //检查属性是否包含
        List<String> allCanUseOptions = new ArrayList<>();
        Collections.addAll(allCanUseOptions, sameOption);
        return allCanUseOptions.contains(optionName);
    }

    // 交集
    private String[] getSameOptions(String[] arr1, String[] arr2) {
        List<String> result = new ArrayList<>();
        List<String> list2 = new ArrayList<>();
        Collections.addAll(list2, arr2);
        for (int i = 0; i < arr1.length; i++) {
            if (list2.contains(arr1[i])) {
                result.add(arr1[i]);
            }
        }
        String[] resultArr = new String[result.size()];
        return result.toArray(resultArr);
    }

    private String[] getRelativeOptions(String option, DishAttrData attrData) {
        List<String> options = new ArrayList<>();
        for (String str : optionList) {
            // The bar is escaped because split takes a regex, where an unescaped "|" would split
            // between every character.
            String[] res = str.split("\\|");
            if (Arrays.asList(res).contains(option)) {
                for (String s : res) {
                    options.add(s);
                }
            }
        }
        String[] optionNames = attrData.getOptionNames();
        for (int i = 0; i < optionNames.length; i++) {
            options.add(optionNames[i]);
        }
        String[] resultArr = new String[options.size()];
        return options.toArray(resultArr);
    }

    class ViewHolder {
        NoScrollGridView gridview;
        TextView tv_property_name;

        public ViewHolder(View rootView) {
            this.gridview = (NoScrollGridView) rootView.findViewById(R.id.gridview);
            this.tv_property_name = (TextView) rootView.findViewById(R.id.tv_property_name);
        }
    }
}

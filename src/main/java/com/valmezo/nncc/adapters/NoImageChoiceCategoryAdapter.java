/*
 * Shows one text row per MenuInfo, using its dish group name, for picking a category in the
 * no-image menu. The row whose name equals the selectedName given at construction is coloured with
 * R.color.checked, and every other row is black. That name has no setter, so the highlight only
 * changes with a new adapter. A tap hands the row position to the listener, which maps it back
 * into the same dishList.
 */
package com.valmezo.nncc.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.bean.dish.MenuInfo;

import java.util.List;

/**
 * 无图模式下选择菜品分类的列表，当前分类（selectedName）高亮，点击一行回调它的位置。
 */
public class NoImageChoiceCategoryAdapter extends RecyclerView.Adapter<NoImageChoiceCategoryAdapter.ViewHolder> {

    private Context context;
    private List<MenuInfo> dishList;
    private String selectedName;
    private IselcetedCategoryListener listener;

    public NoImageChoiceCategoryAdapter(Context context, List<MenuInfo> dishList, String selectedName, IselcetedCategoryListener listener) {
        this.context = context;
        this.dishList = dishList;
        this.selectedName = selectedName;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_no_image_choice_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String name = dishList.get(position).getDishGroupName();
        holder.textView.setText(name);
        // The null check stops a row without a group name from counting as selected. Both colours
        // are set explicitly because recycled holders keep the colour from their last bind.
        holder.textView.setTextColor(name != null && name.equals(selectedName) ? context.getResources().getColor(R.color.checked) : Color.BLACK);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelceted(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dishList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            // The root of the inflated layout is itself cast to TextView, so
            // item_no_image_choice_category must be a single TextView.
            textView = (TextView) itemView;
        }
    }

    public interface IselcetedCategoryListener {
        void onSelceted(int position);
    }
}

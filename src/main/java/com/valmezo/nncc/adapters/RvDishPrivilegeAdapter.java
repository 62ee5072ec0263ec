/*
 * Lists a dish's privilege strings, one per row, choosing an icon from keywords in the text and
 * sizing the text in two parts. The list is kept by reference and each string is read at bind
 * time. The part before the first slash is drawn at 14dp, and the rest, slash included, at 12dp.
 */
package com.valmezo.nncc.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.utils.ScreenUtils;

import java.util.List;

/*
* 商品优惠部分适配器
* */
public class RvDishPrivilegeAdapter extends  RecyclerView.Adapter<RvDishPrivilegeAdapter.ViewHolder>{
    private Context context;
    private List<String> privilegeInfoList;
    private LayoutInflater mInflater;
    public RvDishPrivilegeAdapter(Context context, List<String> privilegeInfoList) {
        this.context = context;
        this.privilegeInfoList = privilegeInfoList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_dish_privilege,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String info = privilegeInfoList.get(position);
        // The checks run in order and the first match wins: a string with both 折 and 返 gets the
        // sale icon, and one starting with 满 that also contains 返 gets the return icon.
        if (info.contains("折")) {
            holder.iv_privilege.setImageResource(R.mipmap.icon_sale);
        } else if (info.contains("返")) {
            holder.iv_privilege.setImageResource(R.mipmap.icon_return);
        } else if (info.startsWith("满") || info.startsWith("每")) {
            holder.iv_privilege.setImageResource(R.mipmap.icon_minus);
        } else if (info.contains("积") && info.contains("分")) {
            holder.iv_privilege.setImageResource(R.mipmap.point_small);
        } else {
            // Cleared explicitly so a recycled holder does not keep an earlier row's icon.
            holder.iv_privilege.setImageDrawable(null);
        }
        int pos ;
        // pos splits the string: for 满100减20/每桌 it is 7, so the first seven characters use the
        // larger size.
        if (info.contains("/")) {
             pos = info.indexOf("/");
        } else {
             pos = info.length() ;
        }
        SpannableString span = new SpannableString(info);
        // dip2px turns the dp value into pixels, because AbsoluteSizeSpan built with only a size
        // takes pixels.
        span.setSpan(new AbsoluteSizeSpan(ScreenUtils.dip2px(context, 14f)), 0, pos,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With no slash, pos equals the length, so the whole text is 14dp and the second span is
        // skipped.
        if (pos != info.length()) {
            span.setSpan(new AbsoluteSizeSpan(ScreenUtils.dip2px(context, 12f)), pos, info.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.tv_dish_privilege.setText(span);
    }

    @Override
    public int getItemCount() {
        return privilegeInfoList == null ? 0 : privilegeInfoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_privilege)
        ImageView iv_privilege;
        @BindView(R.id.tv_dish_privilege)
        TextView tv_dish_privilege;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}

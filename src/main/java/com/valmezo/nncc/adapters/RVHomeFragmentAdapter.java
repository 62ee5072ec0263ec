/*
 * Drives the home screen's list of stores in a RecyclerView. The adapter owns its list: setData
 * replaces the contents, addData appends a page and clearData empties it, each followed by
 * notifyDataSetChanged. onBindViewHolder fills in the logo, name, dine-in icon, cuisine, a
 * formatted distance and one inflated badge per activity. The holder stores its bound position, so
 * a click on its container reports that position to the listener set through
 * setOnItemClickListener.
 */
package com.valmezo.nncc.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.bean.home.ActivityEntity;
import com.valmezo.nncc.bean.home.ActivityIconsInfo;
import com.valmezo.nncc.bean.home.EntInfo;
import com.valmezo.nncc.common.Constant;
import com.valmezo.nncc.utils.ImageUtils;
import com.valmezo.nncc.utils.NumberFormatUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商家首页列表
 */

public class RVHomeFragmentAdapter extends RecyclerView.Adapter<RVHomeFragmentAdapter.ViewHolder> {
    private Context context = null;
    private LayoutInflater inflater = null;
    private List<EntInfo> entList = null;
    /**
     * Package-private and read by the inner ViewHolder at click time, so a listener set after
     * binding still receives clicks.
     */
    OnItemClickListener listener;

    public RVHomeFragmentAdapter(Context context) {
        this.context = context;
        // Created here and never replaced; callers' lists are copied into it rather than kept.
        this.entList = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<EntInfo> entList) {
        // A null or empty list is ignored, so setData cannot empty the adapter; clearData does
        // that.
        if (entList != null && entList.size() != 0) {
            this.entList.clear();
            this.entList.addAll(entList);
            notifyDataSetChanged();
        }
    }

    public void addData(List<EntInfo> entList) {
        if (entList != null && entList.size() != 0) {
            this.entList.addAll(entList);
            notifyDataSetChanged();
        }
    }

    /**
     * Notifies only when something was actually removed.
     */
    public void clearData() {
        if (entList != null && entList.size() != 0) {
            entList.clear();
            notifyDataSetChanged();
        }
    }

    public EntInfo getItem(int position) {
        EntInfo entInfo = null;
        // Returns null instead of throwing for an empty list or a position at or past the end.
        if (entList != null && entList.size() != 0 && position < entList.size()) {
            entInfo = entList.get(position);
        }
        return entInfo;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_home_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Stored before the data is bound, so the click handler reports the position this holder
        // now shows.
        holder.setPosition(position);
        EntInfo entInfo = getItem(position);
        if (entInfo != null) {
            //设置Logo图片
            String logo = entInfo.getLogo();
            // The logo path is appended to the host prefix as is and passed on together with a
            // default logo resource.
            logo = "http://m.imghost.example//" + logo;
            ImageUtils.loadToImageView(logo, holder.iv_logo, R.mipmap.default_merchant_logo);
            //设置商家名称
            String entName = entInfo.getEntName();
            holder.tv_name.setText(entName);

            ActivityIconsInfo icons = entInfo.getActivityIcons();
            if (icons != null) {
                //点座
                if (icons.isOrderInRestaurant()) {
                    holder.iv_dian.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_dian.setVisibility(View.GONE);
                }
            }

            //招牌菜、类型
            String majorCuisine = entInfo.getMajorCuisine();
            holder.tv_dish_style.setText(majorCuisine);
            //距离
            double distance = 0;
            // An unparsable distance is logged and leaves distance at 0, which shows as an empty
            // label.
            try {
                if (!TextUtils.isEmpty(entInfo.getDistance())) {
                    distance = Double.valueOf(entInfo.getDistance());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            DecimalFormat df = new DecimalFormat("0");
            DecimalFormat df2 = new DecimalFormat("0.0");
            // Distances of 1000 metres or more become kilometres with one decimal, passed through
            // subZeroAndDot before the km suffix: 1500 gives 1.5.
            if (distance >= 1000) {
                String d = df2.format(distance / 1000);
                holder.tv_distance.setText(NumberFormatUtils.subZeroAndDot(d)+"km");
            } else if (distance > 0) {
                String d = df.format(distance);
                holder.tv_distance.setText(d + "m");
            } else {
                holder.tv_distance.setText("");
            }
            List<ActivityEntity> activitys = entInfo.getActivity();
            // Cleared first because a recycled holder still carries the badges of its previous
            // row.
            holder.ll_coupons.removeAllViews();
            if (activitys != null && activitys.size() > 0) {
                for (ActivityEntity activity : activitys) {
                    View view = inflater.inflate(R.layout.item_home_coupons, null);
                    TextView tv_sign = (TextView) view.findViewById(R.id.tv_sign);
                    TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                    // Each privilege type selects a one-character sign and a colour; any other
                    // type keeps the sign as inflated from the layout.
                    if (activity.getPrivilegeType().equals(Constant.HomeCouponsType.DAI)) {
                        tv_sign.setText("代");
                        tv_sign.setBackgroundResource(R.drawable.round_yellow);
                    } else if (activity.getPrivilegeType().equals(Constant.HomeCouponsType.ZHE)) {
                        tv_sign.setText("折");
                        tv_sign.setBackgroundResource(R.drawable.round_green);
                    } else if (activity.getPrivilegeType().equals(Constant.HomeCouponsType.ZENG)) {
                        tv_sign.setText("赠");
                        tv_sign.setBackgroundResource(R.drawable.round_red);
                    } else if (activity.getPrivilegeType().equals(Constant.HomeCouponsType.FAN)) {
                        tv_sign.setText("返");
                        tv_sign.setBackgroundResource(R.drawable.round_blue);
                    }
                    tv_title.setText(activity.getTitle());
                    holder.ll_coupons.addView(view);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return entList == null ? 0 : entList.size();
    }


    /**
     * A non-static inner class, so it reaches the adapter's listener field directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.rl_ent)
        RelativeLayout rl_ent;

        @BindView(R.id.iv_logo)
        ImageView iv_logo;
        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.iv_dian)
        ImageView iv_dian;
        @BindView(R.id.iv_shan)
        ImageView iv_shan;
        @BindView(R.id.iv_wai)
        ImageView iv_wai;

        @BindView(R.id.tv_dish_style)
        TextView tv_dish_style;
        @BindView(R.id.tv_distance)
        TextView tv_distance;

        @BindView(R.id.ll_coupons)
        LinearLayout ll_coupons;

        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @OnClick(R.id.rl_ent)
        void onItemClick(){
            // Clicks are ignored while no listener is set.
            if(listener != null) {
                listener.onItemClick(position);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

}

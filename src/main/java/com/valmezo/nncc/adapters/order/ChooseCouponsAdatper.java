/*
 * Shows the coupons offered for an order as one RecyclerView list, with shareable coupons first
 * and non-shareable coupons after them, and reports a tapped coupon to a listener. setData stores
 * the Coupons object and caches the two list sizes and their sum. getItemCount, getItem and
 * dealCouponsTip all read those cached counts, so setData must run before the list is shown and
 * again whenever the lists change. Binding a row runs onBindViewHolder, then dealCouponsTip for
 * the section heading, then initView for the coupon body, and the click callback uses the same
 * getItem mapping as drawing.
 */
package com.valmezo.nncc.adapters.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.bean.order.choosecoupons.PayCouponsInfo;
import com.valmezo.nncc.bean.order.coupon.Coupons;
import com.valmezo.nncc.helper.CouponsOperator;

/**
 * 选择优惠券适配器
 */

public class ChooseCouponsAdatper extends RecyclerView.Adapter<ChooseCouponsAdatper.ViewHolder> {

    /**
     * Source of both coupon lists; it stays null until setData.
     */
    private Coupons info;
    private Context context;
    private LayoutInflater inflater;
    private CouponsOperator operator;

    private int sharedLength;//可共享优惠券数量
    private int unSharedLength;//不可共享优惠券数量
    private int totalLength;//优惠券总数
    /**
     * Optional; while it is null, taps on a row are ignored.
     */
    private ChooseCouponsItemListener listener;

    public ChooseCouponsAdatper(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        operator = new CouponsOperator();
    }

    /**
     * info must not be null, since its lists are read at once. A null or empty list counts as zero
     * rows, so as long as positions stay below totalLength, getItem never indexes a list whose
     * size was counted as 0.
     */
    public void setData(Coupons info) {
        this.info = info;
        sharedLength = 0;
        unSharedLength = 0;
        if (info.getShareCoupons() != null && info.getShareCoupons().size() > 0) {
            sharedLength = info.getShareCoupons().size();
        }
        if (info.getUnShareCoupons() != null && info.getUnShareCoupons().size() > 0) {
            unSharedLength = info.getUnShareCoupons().size();
        }

        //计算优惠券总数
        totalLength = unSharedLength + sharedLength;
        // Redraws every row, because section boundaries move when either count changes.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.item_choose_coupons, null));
        return viewHolder;
    }

    /**
     * Maps an adapter position to a coupon: positions below sharedLength index the shared list,
     * and the rest index the unshared list after sharedLength is subtracted. With 2 shared and 3
     * unshared coupons, position 1 gives shared[1], position 2 gives unshared[0] and position 4
     * gives unshared[2]. When shared coupons exist, a position at or past totalLength matches no
     * branch and yields null.
     */
    private PayCouponsInfo getItem(int position) {

        //获取当前优惠券
        PayCouponsInfo payCouponsInfo = null;
        if (sharedLength > 0) {
            if (position >= 0 && position < sharedLength) {//可共享优惠券
                payCouponsInfo = info.getShareCoupons().get(position);
            } else if (position == (sharedLength)) {
                payCouponsInfo = info.getUnShareCoupons().get(position - sharedLength);
            } else if (sharedLength < position && position < (totalLength)) {//不可共享优惠券
                payCouponsInfo = info.getUnShareCoupons().get(position - sharedLength);
            }
        } else {//没有可共享优惠券
            // With no shared coupons, the position indexes the unshared list directly.
            payCouponsInfo = info.getUnShareCoupons().get(position);
        }
        return payCouponsInfo;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The listener is attached on every bind because holders are reused. At tap time it looks
        // the coupon up again through getItem, using the position captured at this bind and
        // whatever data setData stored last.
        holder.linearChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.chooseItem(getItem(position));
                }
            }
        });

        // dealCouponsTip sets the section heading and then calls initView, so this one call also
        // fills the rest of the row.
        dealCouponsTip(holder, position);
    }

    /**
     * 优惠券提示信息
     */
    private void dealCouponsTip(ViewHolder holder, int position) {

        //处理优惠券类型提示
        if (sharedLength > 0) {
            // A heading shows only on the first row of each section: position 0 labels the shared
            // section and position sharedLength labels the unshared one. With 2 shared and 3
            // unshared coupons, rows 0 and 2 show headings. When there is only one coupon in
            // total, no heading is shown. Every other row hides it explicitly, since a recycled
            // holder may still show a heading from an earlier row.
            if (position == 0) {//可共享优惠券
                if (totalLength == 1) {
                    holder.textCouponsTypeTip.setVisibility(View.GONE);
                } else {
                    holder.textCouponsTypeTip.setVisibility(View.VISIBLE);
                    holder.textCouponsTypeTip.setText(context.getResources().getString(R.string.shared_coupons));
                }
            } else if (position > 0 && position < sharedLength) {
                holder.textCouponsTypeTip.setVisibility(View.GONE);
            } else if (position == (sharedLength)) {//不可共享优惠券
                if (totalLength == 1) {
                    holder.textCouponsTypeTip.setVisibility(View.GONE);
                } else {
                    holder.textCouponsTypeTip.setVisibility(View.VISIBLE);
                    holder.textCouponsTypeTip.setText(context.getResources().getString(R.string.unshared_coupons));
                }
            } else if (sharedLength < position && position < (totalLength)) {
                holder.textCouponsTypeTip.setVisibility(View.GONE);
            }
        } else if (sharedLength == 0) {//没有可共享优惠券的情况
            // Without shared coupons, only the unshared heading exists, and it goes on row 0.
            if (position == 0) {
                if (totalLength == 1) {
                    holder.textCouponsTypeTip.setVisibility(View.GONE);
                } else {
                    holder.textCouponsTypeTip.setVisibility(View.VISIBLE);
                    holder.textCouponsTypeTip.setText(context.getResources().getString(R.string.unshared_coupons));
                }
            }

            if (position > 0 && position < (totalLength)) {
                holder.textCouponsTypeTip.setVisibility(View.GONE);
            }
        }

        initView(holder, position);
    }

    /**
     * 初始化视图
     */
    private void initView(ViewHolder holder, int position) {

        //获取当前优惠券
        PayCouponsInfo couponsInfo = getItem(position);

        //不可用的优惠券标为灰色
        if (couponsInfo.isNotUse()) {
            // An unusable coupon gets grey text, the disabled icon and no recommendation mark. The
            // type-specific colours below are skipped for it, but the type-based label and layout
            // switching further down still run.
            holder.textDiscountSign.setTextColor(context.getResources().getColor(R.color.fiftysix_txt));
            holder.textDiscountDetail.setTextColor(context.getResources().getColor(R.color.fiftysix_txt));
            holder.textSignRMB.setTextColor(context.getResources().getColor(R.color.fiftysix_txt));
            holder.textCouponsDetail.setTextColor(context.getResources().getColor(R.color.fiftysix_txt));
            holder.textCouponsType.setTextColor(context.getResources().getColor(R.color.fiftysix_txt));
            holder.imgCouponsType.setImageResource(R.mipmap.unable_coupons_selected);
            holder.imgChooseTip.setVisibility(View.GONE);

            holder.textDiscountDetail.setText(couponsInfo.getCouponDetail());
        } else {

            //推荐使用
            if (1 == couponsInfo.getRecommended()) {
                // Only a recommended value of exactly 1 shows the mark. Any other value hides it,
                // so reused rows do not keep it.
                holder.imgChooseTip.setVisibility(View.VISIBLE);
            } else {
                holder.imgChooseTip.setVisibility(View.GONE);
            }

            //根据优惠券改变颜色
            if (2 == couponsInfo.getCouponType()) {
                // Type 2 is labelled a discount coupon and type 1 a cash coupon further down. Each
                // branch colours only the views of its own layout, plus the shared type label.
                holder.textDiscountSign.setTextColor(context.getResources().getColor(R.color.discount_txt));
                holder.textDiscountDetail.setTextColor(context.getResources().getColor(R.color.discount_txt));
                holder.textCouponsType.setTextColor(context.getResources().getColor(R.color.discount_txt));
                holder.imgCouponsType.setImageResource(R.mipmap.discount_coupons_selector);
            } else if (1 == couponsInfo.getCouponType()) {
                holder.textCouponsDetail.setTextColor(context.getResources().getColor(R.color.coupons_txt));
                holder.textSignRMB.setTextColor(context.getResources().getColor(R.color.coupons_txt));
                holder.textCouponsType.setTextColor(context.getResources().getColor(R.color.coupons_txt));
                holder.imgCouponsType.setImageResource(R.mipmap.cash_coupons_selector);
            }
        }

        //显示对应的优惠券
        if (2 == couponsInfo.getCouponType()) {
            // Type 2 shows the discount layout with the detail text in it and hides the cash
            // layout; type 1 does the opposite.
            holder.textCouponsType.setText("折扣券");
            holder.textDiscountDetail.setText(couponsInfo.getCouponDetail());
            holder.realtiveDiscount.setVisibility(View.VISIBLE);
            holder.relativeCash.setVisibility(View.GONE);

        } else if (1 == couponsInfo.getCouponType()) {
            holder.textCouponsType.setText("代金券");
            holder.textCouponsDetail.setText(couponsInfo.getCouponDetail());

            holder.realtiveDiscount.setVisibility(View.GONE);
            holder.relativeCash.setVisibility(View.VISIBLE);
        }

        //显示消费额，有效期
        if (couponsInfo.getConsumeAmountLimit() == 0) {
            // A limit of 0 means the coupon can be used on any spend. Otherwise the amount goes
            // into a minimum-spend text, so a limit of 50 reads 满50元使用.
            holder.textCouponsContent.setText("任意消费可用");
        } else {
            holder.textCouponsContent.setText("满" + couponsInfo.getConsumeAmountLimit() + "元使用");
        }

        holder.textCouponsEndTime.setText("有效期至" + couponsInfo.getEndTime());
        // The time-limit text has its own view, and the slash prefix from getLimitInfo makes it
        // read as a continuation.
        holder.tv_coupons_use_limit.setText(getLimitInfo(couponsInfo.getTimeType()));

    }

    /**
     * Maps timeType 0 to all day, 1 to lunch only and 2 to dinner only. Any other value matches no
     * case and returns the empty string.
     */
    private String getLimitInfo(int timeType) {
        String result = "";

        switch (timeType) {
            case 0:
                result += "/全天可用";
                break;
            case 1:
                result += "/仅午餐可用";
                break;
            case 2:
                result += "/仅晚餐可用";
                break;
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // Zero until setData has run, since totalLength starts at 0.
        return totalLength;
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields from the row's root view
     * through the matching binding class, which throws if a required id is missing.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coupons_type_tip_txt)
        TextView textCouponsTypeTip;
        @BindView(R.id.coupons_type_img)
        ImageView imgCouponsType;
        @BindView(R.id.cash_relative)
        RelativeLayout relativeCash;
        @BindView(R.id.coupons_rmb_sign_text)
        TextView textSignRMB;
        @BindView(R.id.coupons_coupons_detail_txt)
        TextView textCouponsDetail;
        @BindView(R.id.discount_relative)
        RelativeLayout realtiveDiscount;
        @BindView(R.id.discount_coupons_detail_txt)
        TextView textDiscountDetail;
        @BindView(R.id.discount_coupons_detail_sign_txt)
        TextView textDiscountSign;
        @BindView(R.id.coupons_tye_txt)
        TextView textCouponsType;
        @BindView(R.id.coupons_content_txt)
        TextView textCouponsContent;
        @BindView(R.id.coupons_end_time_txt)
        TextView textCouponsEndTime;
        @BindView(R.id.choose_linear)
        LinearLayout linearChoose;
        @BindView(R.id.choose_tip_img)
        ImageView imgChooseTip;
        @BindView(R.id.coupons_use_limit)
        TextView tv_coupons_use_limit;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Can be set before or after setData, because a click reads this field at tap time.
     */
    public void setListener(ChooseCouponsItemListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the coupon behind a tapped row. The argument is null when the tapped position
     * matches no branch of getItem.
     */
    public interface ChooseCouponsItemListener {
        void chooseItem(PayCouponsInfo info);
    }
}

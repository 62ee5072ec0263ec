/*
 * Binds a user's collected merchants into pull-to-refresh RecyclerView rows. convert fills each
 * row with the image, name and cuisine, one inflated coupon row per activity entry, and three
 * service marks taken from the activity icons. setStatus switches an edit mode that shows
 * checkboxes. Checked entity ids are kept in mCheckedIds, and each check or uncheck is passed to
 * IsMyCollectDeleteListener as a delete or a recover. Tapping a row opens MerchantCouponsActivity
 * for that merchant.
 */
package com.valmezo.nncc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activities.MerchantCouponsActivity;
import com.valmezo.nncc.listener.IsMyCollectDeleteListener;
import com.valmezo.nncc.models.CollectCouponInfo;
import com.valmezo.nncc.models.CollectMerchant;
import com.valmezo.nncc.utils.WeiboImageLoader;
import com.handmark.pulltorefresh.library.extras.RecyclerViewAdapter;
import com.handmark.pulltorefresh.library.extras.RecyclerViewViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 收藏商户列表的adapter
 */
public class MyCollectAdapter extends RecyclerViewAdapter<CollectMerchant> {

    private LayoutInflater inflater;

    /**
     * Told about every checkbox change; it is called without a null check, so it must be supplied.
     */
    private IsMyCollectDeleteListener mListener;

    private WeiboImageLoader imageLoader;

    private List<CollectMerchant> mLuckActivityList;

    private Context mContext;

    private ViewHolder holder;

   /**
    * True while the list is in edit mode, where checkboxes are shown.
    */
   private boolean mFlag = false;

    /**
     * Entity ids the user has checked. It is held outside the rows, so a recycled row restores its
     * own merchant's checked state when rebound.
     */
    private final Set<Object> mCheckedIds = new HashSet<Object>();

    public MyCollectAdapter(Context context, List<CollectMerchant> luckActivityList, IsMyCollectDeleteListener listener, int itemLayoutId) {
        super(context, luckActivityList, itemLayoutId);
        mContext = context;
        mLuckActivityList = luckActivityList;

        inflater = LayoutInflater.from(mContext);

        mListener = listener;

        imageLoader = WeiboImageLoader.getImageLoader(context.getApplicationContext());
    }

    /**
     * Leaving edit mode drops all checks. Either way every row is redrawn so checkboxes appear or
     * disappear.
     */
    public void setStatus(boolean flag){
        mFlag = flag;
        if (!flag) {
            mCheckedIds.clear();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void convert(RecyclerViewViewHolder viewHolder, final CollectMerchant merchant) {
            ImageView merchant_img = (ImageView) viewHolder.findViewById(R.id.merchant_img);
            TextView merchant_name = (TextView) viewHolder.findViewById(R.id.entname_tv);
            TextView position_tv = (TextView) viewHolder.findViewById(R.id.position_tv);
            LinearLayout home_item_layout = (LinearLayout)viewHolder.findViewById(R.id.home_item_layout);
            TextView cuisine_tv = (TextView) viewHolder.findViewById(R.id.cuisine_tv);
            LinearLayout coupons_layout = (LinearLayout) viewHolder.findViewById(R.id.part_of_coupons_layout);
            LinearLayout mark_layout = (LinearLayout) viewHolder.findViewById(R.id.serve_range_mark);
            viewHolder.findViewById(R.id.line_view);
            View halfLine = viewHolder.findViewById(R.id.half_line);
            TextView orderMark = (TextView)viewHolder.findViewById(R.id.order_mark);
            TextView flashEatMark = (TextView)viewHolder.findViewById(R.id.flash_eat_mark);
            TextView takeAwayMark = (TextView)viewHolder.findViewById(R.id.take_away_mark);
            CheckBox checkBox = (CheckBox) viewHolder.findViewById(R.id.check_box);

        imageLoader = WeiboImageLoader.getImageLoader(mContext.getApplicationContext());
        // The remote URL is requested first. When the pic is null or blank, the default drawable
        // is then requested for the same view in its place.
        String imagePath = "http://m.images.example/" + merchant.getPic();
        imageLoader.displayItemImage(imagePath, merchant_img);
        if(merchant.getPic()==null||merchant.getPic().trim().length()==0){
            imageLoader.displayItemImage("drawable://" + R.drawable.default_head_pic, merchant_img);
        }

        String entname = "";
        // A null name is shown as empty text.
        if (merchant.getEntName() == null) {
            entname = "";
        } else {
            entname = merchant.getEntName();
        }
        merchant_name.setText(entname);

        cuisine_tv.setText(merchant.getMajorCuisine());

        merchant.getEntId();

        // The coupon area is cleared and rebuilt on every bind, because a recycled row would
        // otherwise keep the previous merchant's coupon rows. The half line is re-added first so
        // it stays at the top.
        if(merchant.getActivity() != null && merchant.getActivity().size() > 0)
        {
            coupons_layout.removeAllViews();
            coupons_layout.addView(halfLine);
            halfLine.setVisibility(View.VISIBLE);

            for(int i=0;i<merchant.getActivity().size();i++)
            {
                CollectCouponInfo collectCoupon = merchant.getActivity().get(i);
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.ent_activity_item,null);
                TextView coupon_content = (TextView) view1.findViewById(R.id.coupon_content_tv);
                TextView coupon_type_tv = (TextView)view1.findViewById(R.id.coupon_type_iv);

                // Privilege "1" shows an amount off (detail 5 gives "任意消费立减5元"), "2" a store-wide
                // discount, "3" a gift and "4" the detail alone. Any other value leaves the
                // inflated row's default texts.
                if (collectCoupon.getPrivilegeType().equals("1")){
                    coupon_content.setText("任意消费立减" + collectCoupon.getCouponDetail() + "元");
                    coupon_type_tv.setText("代");
                    coupon_type_tv.setBackgroundResource(R.drawable.round_cash_coupon_type_mark);
                }
                else if (collectCoupon.getPrivilegeType().equals("2"))
                {
                    coupon_content.setText("全场" + collectCoupon.getCouponDetail() + "折");
                    coupon_type_tv.setText("折");
                    coupon_type_tv.setBackgroundResource(R.drawable.round_discount_coupon_type_mark);
                }
                else if (collectCoupon.getPrivilegeType().equals("3"))
                {
                    coupon_type_tv.setText("赠");
                    coupon_type_tv.setBackgroundResource(R.drawable.round_entity_coupon_type_mark);
                    coupon_content.setText("消费即赠" + collectCoupon.getCouponDetail());
                }
                else if(collectCoupon.getPrivilegeType().equals("4"))
                {
                    coupon_type_tv.setText("返");
                    coupon_type_tv.setBackgroundResource(R.drawable.round_return_coupon_type_mark);
                    coupon_content.setText(collectCoupon.getCouponDetail());
                }
                coupons_layout.addView(view1);
            }

        }
        else {
            // With no activities only the half line is kept, made INVISIBLE so it still takes up
            // its space.
            coupons_layout.removeAllViews();
            coupons_layout.addView(halfLine);
            halfLine.setVisibility(View.INVISIBLE);
        }

        // A mark is shown only when its flag is non-null and true. A missing icons object hides
        // all three marks.
        if (merchant.getActivityIcons()==null){
            flashEatMark.setVisibility(View.GONE);
            orderMark.setVisibility(View.GONE);
            takeAwayMark.setVisibility(View.GONE);
        }else {
            if (merchant.getActivityIcons().getFlashEat()==null){
                flashEatMark.setVisibility(View.GONE);
            }else if (merchant.getActivityIcons().getFlashEat()){
                flashEatMark.setVisibility(View.VISIBLE);
            }else {
                flashEatMark.setVisibility(View.GONE);
            }

            if (merchant.getActivityIcons().getOrderInRestaurant()==null){
                orderMark.setVisibility(View.GONE);
            }else if (merchant.getActivityIcons().getOrderInRestaurant()){
                orderMark.setVisibility(View.VISIBLE);
            }else {
                orderMark.setVisibility(View.GONE);
            }

            if (merchant.getActivityIcons().getTakeAway()==null){
                takeAwayMark.setVisibility(View.GONE);
            }else if (merchant.getActivityIcons().getTakeAway()){
                takeAwayMark.setVisibility(View.VISIBLE);
            }else {
                takeAwayMark.setVisibility(View.GONE);
            }
        }

       // The previous bind's listener is detached first, so the checked state set here is
       // this merchant's own and reports nothing for the row's previous merchant.
       checkBox.setOnCheckedChangeListener(null);
       // In edit mode the box shows whether this merchant's id is in mCheckedIds. Outside it, the
       // box is hidden and reset to unchecked without any callback, because the listener was
       // removed above.
       if(mFlag){
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(mCheckedIds.contains(merchant.getEntId()));
        }else{
            checkBox.setVisibility(View.GONE);
            checkBox.setChecked(false);
        }

        // Only user toggles reach this listener. It keeps mCheckedIds in step and passes the id to
        // the delete or recover callback.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCheckedIds.add(merchant.getEntId());
                    mListener.deleteTheCollection(merchant.getEntId());
                } else {
                    mCheckedIds.remove(merchant.getEntId());
                    mListener.recoverTheCollection(merchant.getEntId());
                }

            }
        });

        // Opens the merchant's coupon screen with the source tag "HOMEPAGE_FRAGMENT" and three
        // empty extra arguments.
        home_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(MerchantCouponsActivity.newIntent(mContext,merchant.getEntId(),"HOMEPAGE_FRAGMENT","","",""));
            }
        });

    }

    class ViewHolder {
        public ImageView merchant_img;
        public TextView merchant_name;
        public TextView position_tv;
        public TextView cuisine_tv;
        public LinearLayout coupons_layout;
        public LinearLayout mark_layout;
        public View line_view;
        public View halfLine;
        public TextView orderMark;
        public TextView flashEatMark;
        public TextView takeAwayMark;

        public LinearLayout home_item_layout;

        private CheckBox checkBox;
    }
}

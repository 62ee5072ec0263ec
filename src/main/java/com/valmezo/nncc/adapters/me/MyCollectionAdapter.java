/*
 * Fills each RecyclerView row with one collected merchant: picture, name, cuisine, one coupon line
 * per activity entry and an in-restaurant ordering mark. setmCollectionList and setFlag each
 * replace state and refresh every row; the flag switches rows between normal mode and a checkbox
 * mode for batch deletion. Checkbox changes update mCheckedIds and are reported to the
 * IsMyCollectDeleteListener. A row click opens EntDetailActivity for the merchant's entId.
 * ButterKnife fills the ViewHolder fields through MyCollectionAdapter$ViewHolder_ViewBinding.
 */
package com.valmezo.nncc.adapters.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.home.EntDetailActivity;
import com.valmezo.nncc.bean.me.ActivityEntity;
import com.valmezo.nncc.bean.me.CollectionEntList;
import com.valmezo.nncc.utils.ImageUtils;
import com.valmezo.nncc.utils.LogUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.ViewHolder> {

    private Context mContext;
    private List<CollectionEntList> mCollectionList;
    private boolean mFlag = false;//标记是否批量删除
    /**
     * A Set keeps each entId once, however often its box is checked. Nothing in this adapter
     * clears it, so ids stay across setFlag and setmCollectionList calls.
     */
    private Set<String> mCheckedIds = new HashSet<>();//已勾选的entId

    /**
     * Optional; the checkbox listener skips both callbacks while it is null.
     */
    private IsMyCollectDeleteListener isMyCollectDeleteListener;//点击状态的监听

    public MyCollectionAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list object itself and rebinds all rows.
     */
    public void setmCollectionList(List<CollectionEntList> collectionList) {
        mCollectionList = collectionList;
        notifyDataSetChanged();
    }

    public void setFlag(boolean flag) {
        mFlag = flag;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // Inflates only when there is data; with a null or empty list getItemCount returns 0, so
        // RecyclerView has no rows to create holders for.
        if(mCollectionList != null && mCollectionList.size() != 0){
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_my_collect,null);
            holder = new ViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CollectionEntList merchant = mCollectionList.get(position);
        // The path is built even when the picture is missing; a null pic makes it end in "null",
        // and the check below then sets the default image on the same view.
        String imgPath = "http://img.example/" + merchant.getPic();

        ImageUtils.loadToImageView(imgPath, holder.imageviewMerchantIcon);
        LogUtils.e(imgPath);

        // Blank means null or whitespace only; for example "  " trims to length 0 and gets the
        // default image.
        if(merchant.getPic() == null || merchant.getPic().trim().length() == 0) {
            holder.imageviewMerchantIcon.setImageResource(R.mipmap.default_item_img);
        }  // 没图片时,直接显示默认图片

        String entName;
        if (merchant.getEntName() == null) {
            entName = "";
        }
        else {
            entName = merchant.getEntName();
        }
        holder.textviewEntname.setText(entName);
        holder.textviewCuisine.setText(merchant.getMajorCuisine());

        final String entId = merchant.getEntId();

        // Recycled holders still carry the coupon rows of the merchant they showed before, so the
        // container is emptied on every bind, including merchants with no activity list.
        holder.linearlayoutPartOfCoupons.removeAllViews();
        if (merchant.getActivity() != null) {
            if (merchant.getActivity().size() > 0) {
                holder.linearlayoutPartOfCoupons.removeAllViews();
                for(int i = 0; i < merchant.getActivity().size() ; i++){
                    ActivityEntity info = merchant.getActivity().get(i);
                    View couponView = LayoutInflater.from(mContext).inflate(R.layout.ent_activity_item, null);
                    TextView content = (TextView) couponView.findViewById(R.id.coupon_content_tv);
                    TextView type = (TextView) couponView.findViewById(R.id.coupon_type_iv);
                    // Each activity entry adds one inflated row. Types "1" to "4" each set a badge
                    // character, a badge background and a text built from couponDetail; for
                    // example type "2" with detail "8.5" gives the text 全场8.5折 and the badge 折.
                    // Any other type still adds the row, keeping the layout's own texts.
                    if(info.getPrivilegeType().equals("1")){
                        content.setText("任意消费立减" + info.getCouponDetail() + "元");
                        type.setText("代");
                        type.setBackgroundResource(R.drawable.round_cash_coupon_type_mark);
                    }
                    else if(info.getPrivilegeType().equals("2")){
                        content.setText("全场" + info.getCouponDetail() + "折");
                        type.setText("折");
                        type.setBackgroundResource(R.drawable.round_discount_coupon_type_mark);
                    }
                    else if(info.getPrivilegeType().equals("3")){
                        type.setText("赠");
                        type.setBackgroundResource(R.drawable.round_entity_coupon_type_mark);
                        content.setText("消费即赠" + info.getCouponDetail());
                    }
                    else if(info.getPrivilegeType().equals("4")){
                        type.setText("返");
                        type.setBackgroundResource(R.drawable.round_return_coupon_type_mark);
                        content.setText( info.getCouponDetail());
                    }
                    holder.linearlayoutPartOfCoupons.addView(couponView);
                }

            }
        }
        // Without activityIcons all three marks are hidden. With them, only the order mark is set
        // here, so the flash-eat and take-away marks keep the visibility that the layout or a
        // recycled row gave them.
        if(merchant.getActivityIcons() == null){
            holder.textviewFlashEatMark.setVisibility(View.GONE);
            holder.textviewOrderMark.setVisibility(View.GONE);
            holder.textviewTakeAwayMark.setVisibility(View.GONE);
        }
        else{
            // getOrderInRestaurant returns a Boolean object: null and false both hide the mark,
            // and only true shows it.
            if(merchant.getActivityIcons().getOrderInRestaurant() == null){
                holder.textviewOrderMark.setVisibility(View.GONE);
            }
            else if(merchant.getActivityIcons().getOrderInRestaurant() == true){
                holder.textviewOrderMark.setVisibility(View.VISIBLE);
            }
            else{
                holder.textviewOrderMark.setVisibility(View.GONE);
            }
        }

        if(mFlag == true){
            holder.checkBox.setVisibility(View.VISIBLE);
            // The listener is removed before setChecked because a recycled holder still carries
            // the listener for its previous merchant; restoring the check state would otherwise
            // add or remove that merchant's id and fire its callbacks.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(mCheckedIds.contains(entId));
        }
        else{
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
        }
        // A new listener is attached on every bind and captures this row's merchant. Checking adds
        // the entId and calls deleteTheCollection; unchecking removes it and calls
        // recoverTheCollection.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCheckedIds.add(merchant.getEntId());
                } else {
                    mCheckedIds.remove(merchant.getEntId());
                }
                if(isMyCollectDeleteListener != null) {
                    if (isChecked == true) {
                        isMyCollectDeleteListener.deleteTheCollection(merchant.getEntId());
                    } else {
                        isMyCollectDeleteListener.recoverTheCollection(merchant.getEntId());
                    }
                }
            }
        });

        // Starts the detail screen through mContext, using the Intent that
        // EntDetailActivity.newIntent builds for this merchant's entId.
        holder.linearlayoutCollectionsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(EntDetailActivity.newIntent(merchant.getEntId()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mCollectionList == null ? 0 : mCollectionList.size();
    }


    public void setIsMyCollectDeleteListener(IsMyCollectDeleteListener isMyCollectDeleteListener){
        this.isMyCollectDeleteListener = isMyCollectDeleteListener;
    }

    /**
     * deleteTheCollection receives the entId of a row that was just checked, and
     * recoverTheCollection the entId of one that was just unchecked.
     */
    public interface IsMyCollectDeleteListener{
        void deleteTheCollection(String entId);
        void recoverTheCollection(String entId);
    }

    /**
     * The fields are package-private so that MyCollectionAdapter$ViewHolder_ViewBinding, in the
     * same package, can assign them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.imageview_merchant_icon)
        ImageView imageviewMerchantIcon;
        @BindView(R.id.textview_entname)
        TextView textviewEntname;
        @BindView(R.id.textview_cuisine)
        TextView textviewCuisine;
        @BindView(R.id.textview_position)
        TextView textviewPosition;
        @BindView(R.id.relativelayout_position_intro)
        RelativeLayout relativelayoutPositionIntro;
        @BindView(R.id.check_box)
        CheckBox checkBox;
        @BindView(R.id.textview_order_mark)
        TextView textviewOrderMark;
        @BindView(R.id.textview_flash_eat_mark)
        TextView textviewFlashEatMark;
        @BindView(R.id.textview_take_away_mark)
        TextView textviewTakeAwayMark;
        @BindView(R.id.linearlayout_serve_range_mark)
        LinearLayout linearlayoutServeRangeMark;
        @BindView(R.id.linearlayout_part_of_coupons)
        LinearLayout linearlayoutPartOfCoupons;
        @BindView(R.id.linearlayout_collections_item)
        LinearLayout linearlayoutCollectionsItem;


        public ViewHolder(View itemView) {
            super(itemView);
            // Runs the binding constructor for this holder, which throws if any of the twelve ids
            // is missing from the inflated item view.
            ButterKnife.bind(this, itemView);
        }
    }
}

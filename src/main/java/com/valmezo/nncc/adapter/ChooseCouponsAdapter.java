/*
 * Binds a RecyclerView of coupons built from the two lists in a CouponsMessageInfo, showing
 * shareable coupons first and non-shareable ones after them as one continuous list. setData must
 * run before the list shows anything, because it stores the info and caches both list sizes. Every
 * bind and every tap uses those sizes to map a row position back to a list and an index. Each row
 * gets a section header where a list starts, and a discount or cash layout chosen by coupon type.
 * A non-recommended non-shareable coupon is greyed out when
 * CouponsPresenter.judgeIsChooseSameMarketingId returns true, and tapping a row hands its
 * PayCouponsInfo to the registered listener.
 */
package com.valmezo.nncc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.models.CouponsMessageInfo;
import com.valmezo.nncc.bean.order.choosecoupons.PayCouponsInfo;
import com.valmezo.nncc.presenter.CouponsPresenter;
import com.valmezo.nncc.utils.LogUtils;

/**
 * Row positions 0 to sharedLenght-1 are shareable coupons, and positions sharedLenght to
 * totalLength-1 are non-shareable ones. For example, with 2 shared and 3 unshared coupons, rows
 * 0–1 are shared indexes 0–1 and rows 2–4 are unshared indexes 0–2.
 */
public class ChooseCouponsAdapter extends RecyclerView.Adapter {

    private Context context;
    private CouponsMessageInfo info;
    /**
     * Holds the holder from the most recent bind. It is reassigned on every onBindViewHolder call
     * and only read inside that call.
     */
    private CoupponsViewHolder coupponsViewHolder;
    /**
     * Sizes cached by setData. totalLength is what getItemCount reports, so the list stays empty
     * until setData has been called.
     */
    private int totalLength,sharedLenght = 0,unSharedLength = 0;
    private OnChooseItemClickListener listener;
    /**
     * Created once per adapter and consulted only while binding non-recommended coupons from the
     * unshared list.
     */
    private CouponsPresenter presenter;
    private static final int ISAPPPEASEACCOUNT = 1;
    /**
     * The context supplies the resources for strings, colours and inflation. No data is set here.
     */
    public ChooseCouponsAdapter(Context context){
        this.context = context;
        presenter = new CouponsPresenter();
    }

    /**
     * The row count is the sum of both list sizes, and a size is zero unless that list is
     * non-null and non-empty.
     */
    public void setData(CouponsMessageInfo info){
        this.info = info;
        // Both sizes are reset first so that a later call with a null or empty list does not keep
        // the previous count. info itself must not be null, since both getters are called on it.
        sharedLenght = 0;
        unSharedLength = 0;
        notifyDataSetChanged();
        if(info.getShareCoupons()!=null && info.getShareCoupons().size()>0)
        sharedLenght = info.getShareCoupons().size();
        if(info.getUnShareCoupons()!=null && info.getUnShareCoupons().size()>0)
        unSharedLength = info.getUnShareCoupons().size();
        // Example: 3 shared coupons and a null unshared list give totalLength 3.
        totalLength = sharedLenght + unSharedLength;
        LogUtils.i("TAG",totalLength+"");
    }

    @Override
    public int getItemCount() {
        return totalLength ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CoupponsViewHolder.
        coupponsViewHolder = (CoupponsViewHolder)holder;
        // Storing the position on the holder lets its click listener, built once in the
        // constructor, resolve whichever row the holder currently shows.
        coupponsViewHolder.position =position;
        // The header is decided first and initView then fills the row. With 2 shared and 3
        // unshared coupons, row 0 shows the shared header, row 1 shows none, row 2 shows the
        // unshared header, and rows 3 and 4 show none.
        if(sharedLenght>0){
            if(position==0){
                // A list holding a single coupon shows no section header at all.
                if(totalLength==1){
                    coupponsViewHolder.coupons_type_tip_txt.setVisibility(View.GONE);
                }else{
                    coupponsViewHolder.coupons_type_tip_txt.setVisibility(View.VISIBLE);
                    coupponsViewHolder.coupons_type_tip_txt.setText(context.getResources().getString(R.string.shared_coupons));
                }
            }else if(position>0 && position < sharedLenght){
                // Holders are recycled and may still carry a visible header from an earlier row,
                // so every non-header row hides it explicitly.
                coupponsViewHolder.coupons_type_tip_txt.setVisibility(View.GONE);
            }else if(position==sharedLenght){
                if(totalLength==1){
                    coupponsViewHolder.coupons_type_tip_txt.setVisibility(View.GONE);
                }else{
                    coupponsViewHolder.coupons_type_tip_txt.setVisibility(View.VISIBLE);
                    coupponsViewHolder.coupons_type_tip_txt.setText(context.getResources().getString(R.string.unshared_coupons));
                }
            }else if(sharedLenght<position && position<totalLength){
                coupponsViewHolder.coupons_type_tip_txt.setVisibility(View.GONE);
            }
            initView(coupponsViewHolder,position);
        }else if(sharedLenght==0){
            if(position==0){
                if(totalLength==1){
                    coupponsViewHolder.coupons_type_tip_txt.setVisibility(View.GONE);
                }else{
                    coupponsViewHolder.coupons_type_tip_txt.setVisibility(View.VISIBLE);
                    coupponsViewHolder.coupons_type_tip_txt.setText(context.getResources().getString(R.string.unshared_coupons));
                }
            }if(position>0 && position<totalLength){
                coupponsViewHolder.coupons_type_tip_txt.setVisibility(View.GONE);
            }
            initOtherView(coupponsViewHolder,position);
        }
    }

    /**
     * Fills a row in the mixed layout. Positions below sharedLenght read the shared list at the
     * same index, and the rest read the unshared list at position minus sharedLenght. Coupon type
     * 2 selects the discount block and type 1 the cash block.
     */
    private void initView(CoupponsViewHolder holder,int position){
        if(position>=0 && position<sharedLenght){
            // The normal text colours are set before the recommended check, so a holder reused
            // from a greyed row gets its colours back.
            if(2== info.getShareCoupons().get(position).getCouponType()){
                holder.discount_coupons_detail_txt_1.setTextColor(context.getResources().getColor(R.color.discount_txt));
                holder.discount_coupons_detail_txt.setTextColor(context.getResources().getColor(R.color.discount_txt));
                holder.coupons_tye_txt.setTextColor(context.getResources().getColor(R.color.discount_txt));
                // A recommended coupon gets the selected image and the tip icon. Any other coupon
                // gets the unselected image with the tip hidden.
                if(1 == info.getShareCoupons().get(position).getRecommended()){
                    holder.coupons_type_img.setImageResource(R.mipmap.discount_coupons_selector);
                    holder.choose_tip_img.setVisibility(View.VISIBLE);
                }else{
                    holder.coupons_type_img.setImageResource(R.mipmap.discount_coupons_un_selector);
                    holder.choose_tip_img.setVisibility(View.GONE);
                }
                // Only the detail block matching the type is visible; the other block's views stay
                // in the holder, hidden through their container.
                holder.discount_linear.setVisibility(View.VISIBLE);
                holder.cash_linear.setVisibility(View.GONE);
                holder.discount_coupons_detail_txt.setText(info.getShareCoupons().get(position).getCouponDetail());
                holder.coupons_tye_txt.setText("折扣券");
                holder.coupons_tye_txt.setTextColor(context.getResources().getColor(R.color.discount_txt));

            }else if(1== info.getShareCoupons().get(position).getCouponType()){
                holder.coupons_coupons_detail_txt.setTextColor(context.getResources().getColor(R.color.coupons_txt));
                holder.coupons_coupons_detail_txt_1.setTextColor(context.getResources().getColor(R.color.coupons_txt));
                holder.coupons_tye_txt.setTextColor(context.getResources().getColor(R.color.coupons_txt));
                if(1 == info.getShareCoupons().get(position).getRecommended()){
                    holder.coupons_type_img.setImageResource(R.mipmap.cash_coupons_selector);
                    holder.choose_tip_img.setVisibility(View.VISIBLE);
                }else{
                    holder.coupons_type_img.setImageResource(R.mipmap.cash_coupons_un_selector);
                    holder.choose_tip_img.setVisibility(View.GONE);
                }
                holder.discount_linear.setVisibility(View.GONE);
                holder.cash_linear.setVisibility(View.VISIBLE);
                holder.coupons_coupons_detail_txt.setText(info.getShareCoupons().get(position).getCouponDetail());
                holder.coupons_tye_txt.setText("代金券");
                holder.coupons_tye_txt.setTextColor(context.getResources().getColor(R.color.coupons_txt));

            }
            // A limit of 0 selects the any-amount text. Otherwise the limit value is placed
            // between the two parts of the threshold text.
            if(0 == info.getShareCoupons().get(position).getConsumeAmountLimit()){
                holder.coupons_content_txt.setText("任意消费可用");
            }else{
                holder.coupons_content_txt.setText("满"+ info.getShareCoupons().get(position).getConsumeAmountLimit() +"元使用");
            }
            // The end time is appended unformatted after the validity prefix.
            holder.coupons_end_time_txt.setText("有效期至"+info.getShareCoupons().get(position).getEndTime());
        }else if(sharedLenght<=position && position<totalLength){
            // Example: with sharedLenght 2, position 3 reads unshared index 1.
            int i = position-sharedLenght;
            if(2== info.getUnShareCoupons().get(i).getCouponType()){
                holder.discount_coupons_detail_txt_1.setTextColor(context.getResources().getColor(R.color.discount_txt));
                holder.discount_coupons_detail_txt.setTextColor(context.getResources().getColor(R.color.discount_txt));
                holder.coupons_tye_txt.setTextColor(context.getResources().getColor(R.color.discount_txt));
                if(1== info.getUnShareCoupons().get(i).getRecommended()){
                    holder.choose_tip_img.setVisibility(View.VISIBLE);
                    holder.coupons_type_img.setImageResource(R.mipmap.discount_coupons_selector);
                }else{
                    // Shareable coupons never reach this check. Only non-recommended coupons from
                    // the unshared list are tested against the presenter.
                    holder.choose_tip_img.setVisibility(View.GONE);
                    //如果已经选择了相同ID的人正账号对应的优惠券，那么与当前对应的优惠券不能使用
                    if(presenter.judgeIsChooseSameMarketingId(info.getUnShareCoupons().get(i),info)){
                        // A true result replaces the colours set above with fiftysix_txt and swaps
                        // in the unable image, while the tip stays hidden.
                        holder.discount_coupons_detail_txt_1.setTextColor(context.getResources().getColor(R.color.fiftysix_txt));
                        holder.discount_coupons_detail_txt.setTextColor(context.getResources().getColor(R.color.fiftysix_txt));
                        holder.coupons_type_img.setImageResource(R.mipmap.unable_coupons_selected);
                        holder.coupons_tye_txt.setTextColor(context.getResources().getColor(R.color.fiftysix_txt));
                    }else{
                        holder.coupons_type_img.setImageResource(R.mipmap.discount_coupons_un_selector);
                  }
                }
                holder.discount_linear.setVisibility(View.VISIBLE);
                holder.cash_linear.setVisibility(View.GONE);
                holder.discount_coupons_detail_txt.setText(info.getUnShareCoupons().get(i).getCouponDetail());
                holder.coupons_tye_txt.setText("折扣券");

            }else if(1== info.getUnShareCoupons().get(i).getCouponType()){
                // Mirrors the discount branch above for cash coupons, using the cash colour and
                // cash images.
                holder.coupons_coupons_detail_txt.setTextColor(context.getResources().getColor(R.color.coupons_txt));
                holder.coupons_coupons_detail_txt_1.setTextColor(context.getResources().getColor(R.color.coupons_txt));
                holder.coupons_tye_txt.setTextColor(context.getResources().getColor(R.color.coupons_txt));
                if(1== info.getUnShareCoupons().get(i).getRecommended()){
                    holder.choose_tip_img.setVisibility(View.VISIBLE);
                    holder.coupons_type_img.setImageResource(R.mipmap.cash_coupons_selector);
                }else{
                    holder.choose_tip_img.setVisibility(View.GONE);
                    //如果已经选择了相同ID的人正账号对应的优惠券，那么与当前对应的优惠券不能使用
                    if(presenter.judgeIsChooseSameMarketingId(info.getUnShareCoupons().get(i),info)){
                        holder.coupons_coupons_detail_txt.setTextColor(context.getResources().getColor(R.color.fiftysix_txt));
                        holder.coupons_coupons_detail_txt_1.setTextColor(context.getResources().getColor(R.color.fiftysix_txt));
                        holder.coupons_tye_txt.setTextColor(context.getResources().getColor(R.color.fiftysix_txt));
                        holder.coupons_type_img.setImageResource(R.mipmap.unable_coupons_selected);
                    }else{
                        holder.coupons_type_img.setImageResource(R.mipmap.cash_coupons_un_selector);
                    }
                }
                holder.discount_linear.setVisibility(View.GONE);
                holder.cash_linear.setVisibility(View.VISIBLE);
                holder.coupons_coupons_detail_txt.setText(info.getUnShareCoupons().get(i).getCouponDetail());
                holder.coupons_tye_txt.setText("代金券");
            }
            if(0 == info.getUnShareCoupons().get(i).getConsumeAmountLimit()){
                holder.coupons_content_txt.setText("任意消费可用");
            }else{
                holder.coupons_content_txt.setText("满"+ info.getUnShareCoupons().get(i).getConsumeAmountLimit() +"元使用");
            }
            holder.coupons_end_time_txt.setText("有效期至"+info.getUnShareCoupons().get(i).getEndTime());
        }
    }

    /**
     * Used only when there are no shareable coupons, so the position indexes the unshared list
     * directly. Otherwise it follows the unshared half of initView, including the presenter check
     * for non-recommended coupons.
     */
    private void initOtherView(CoupponsViewHolder holder,int position){
        if(2== info.getUnShareCoupons().get(position).getCouponType()){
            holder.discount_coupons_detail_txt_1.setTextColor(context.getResources().getColor(R.color.discount_txt));
            holder.discount_coupons_detail_txt.setTextColor(context.getResources().getColor(R.color.discount_txt));
            holder.coupons_tye_txt.setTextColor(context.getResources().getColor(R.color.discount_txt));
            // Recommended coupons skip the presenter check entirely and always keep their normal
            // colours.
            if(1== info.getUnShareCoupons().get(position).getRecommended()){
                holder.choose_tip_img.setVisibility(View.VISIBLE);
                holder.coupons_type_img.setImageResource(R.mipmap.discount_coupons_selector);
            }else{
                holder.choose_tip_img.setVisibility(View.GONE);
                //如果已经选择了相同ID的人正账号对应的优惠券，那么与当前对应的优惠券不能使用
                if(presenter.judgeIsChooseSameMarketingId(info.getUnShareCoupons().get(position),info)){
                    holder.discount_coupons_detail_txt_1.setTextColor(context.getResources().getColor(R.color.fiftysix_txt));
                    holder.discount_coupons_detail_txt.setTextColor(context.getResources().getColor(R.color.fiftysix_txt));
                    holder.coupons_tye_txt.setTextColor(context.getResources().getColor(R.color.fiftysix_txt));
                    holder.coupons_type_img.setImageResource(R.mipmap.unable_coupons_selected);
                }else{
                    holder.coupons_type_img.setImageResource(R.mipmap.discount_coupons_un_selector);
                }
            }
            holder.discount_linear.setVisibility(View.VISIBLE);
            holder.cash_linear.setVisibility(View.GONE);
            holder.discount_coupons_detail_txt.setText(info.getUnShareCoupons().get(position).getCouponDetail());
            holder.coupons_tye_txt.setText("折扣券");
        }else if(1== info.getUnShareCoupons().get(position).getCouponType()){
            // The cash detail views and the type label are reset to the cash colour before any
            // greying, for the same recycling reason as in initView.
            holder.coupons_coupons_detail_txt.setTextColor(context.getResources().getColor(R.color.coupons_txt));
            holder.coupons_coupons_detail_txt_1.setTextColor(context.getResources().getColor(R.color.coupons_txt));
            holder.coupons_tye_txt.setTextColor(context.getResources().getColor(R.color.coupons_txt));
            if(1== info.getUnShareCoupons().get(position).getRecommended()){
                holder.choose_tip_img.setVisibility(View.VISIBLE);
                holder.coupons_type_img.setImageResource(R.mipmap.cash_coupons_selector);
            }else{
                holder.choose_tip_img.setVisibility(View.GONE);
                //如果已经选择了相同ID的人正账号对应的优惠券，那么与当前对应的优惠券不能使用
                if(presenter.judgeIsChooseSameMarketingId(info.getUnShareCoupons().get(position),info)){
                    holder.coupons_coupons_detail_txt.setTextColor(context.getResources().getColor(R.color.fiftysix_txt));
                    holder.coupons_coupons_detail_txt_1.setTextColor(context.getResources().getColor(R.color.fiftysix_txt));
                    holder.coupons_tye_txt.setTextColor(context.getResources().getColor(R.color.fiftysix_txt));
                    holder.coupons_type_img.setImageResource(R.mipmap.unable_coupons_selected);
                }else{
                    holder.coupons_type_img.setImageResource(R.mipmap.cash_coupons_un_selector);
                }
            }
            holder.discount_linear.setVisibility(View.GONE);
            holder.cash_linear.setVisibility(View.VISIBLE);
            holder.coupons_coupons_detail_txt.setText(info.getUnShareCoupons().get(position).getCouponDetail());
            holder.coupons_tye_txt.setText("代金券");
        }
        // A limit of 0 selects the any-amount text; any other value is shown inside the threshold
        // text.
        if(0 == info.getUnShareCoupons().get(position).getConsumeAmountLimit()){
            holder.coupons_content_txt.setText("任意消费可用");
        }else{
            holder.coupons_content_txt.setText("满"+ info.getUnShareCoupons().get(position).getConsumeAmountLimit() +"元使用");
        }
        holder.coupons_end_time_txt.setText("有效期至"+info.getUnShareCoupons().get(position).getEndTime());
    }

    /**
     * Looks up all row views once per inflated item. Both the discount and the cash views live in
     * every holder, and binding only toggles which container is visible.
     */
    public class CoupponsViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout choose_linear;
        /**
         * Set by onBindViewHolder on every bind and read by the click listener to pick the coupon.
         */
        private int position;
        private TextView coupons_type_tip_txt,coupons_coupons_detail_txt,discount_coupons_detail_txt,coupons_tye_txt,coupons_content_txt,coupons_end_time_txt;
        private ImageView coupons_type_img;
        private RelativeLayout cash_linear,discount_linear;
        private ImageView choose_tip_img;
        /**
         * Second detail text for each type. Each is always coloured together with its partner,
         * both when bound normally and when greyed.
         */
        private TextView coupons_coupons_detail_txt_1,discount_coupons_detail_txt_1;

        public CoupponsViewHolder(View itemView) {
            super(itemView);
            coupons_type_tip_txt = (TextView)itemView.findViewById(R.id.coupons_type_tip_txt);
            coupons_type_img = (ImageView)itemView.findViewById(R.id.coupons_type_img);
            cash_linear = (RelativeLayout) itemView.findViewById(R.id.cash_linear);
            discount_linear = (RelativeLayout)itemView.findViewById(R.id.discount_linear);
            coupons_coupons_detail_txt = (TextView)itemView.findViewById(R.id.coupons_coupons_detail_txt);
            discount_coupons_detail_txt = (TextView)itemView.findViewById(R.id.discount_coupons_detail_txt);
            coupons_tye_txt= (TextView)itemView.findViewById(R.id.coupons_tye_txt);
            coupons_content_txt= (TextView)itemView.findViewById(R.id.coupons_content_txt);
            coupons_end_time_txt= (TextView)itemView.findViewById(R.id.coupons_end_time_txt);
            choose_linear = (LinearLayout) itemView.findViewById(R.id.choose_linear);
            choose_tip_img =(ImageView)itemView.findViewById(R.id.choose_tip_img);
            coupons_coupons_detail_txt_1 =(TextView)itemView.findViewById(R.id.coupons_coupons_detail_txt_1);
            discount_coupons_detail_txt_1=(TextView)itemView.findViewById(R.id.discount_coupons_detail_txt_1);
            // Taps are taken on the choose_linear container rather than on the whole item view.
            choose_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a registered listener a tap does nothing.
                    if(listener!=null){
                        // Resolves the tapped coupon with the same mapping that binding uses. For
                        // example, with sharedLenght 2, position 2 gives unshared index 0, and
                        // position 1 gives shared index 1.
                        if(sharedLenght>0){
                            PayCouponsInfo info = new PayCouponsInfo();
                            if(position==0 ){
                                info = ChooseCouponsAdapter.this.info.getShareCoupons().get(position);
                            }else if(position>0 && position<sharedLenght){
                                info = ChooseCouponsAdapter.this.info.getShareCoupons().get(position);
                            }else if(position==sharedLenght){
                                info = ChooseCouponsAdapter.this.info.getUnShareCoupons().get(position-sharedLenght);
                            }else if(sharedLenght<position && position<totalLength){
                                info = ChooseCouponsAdapter.this.info.getUnShareCoupons().get(position-sharedLenght);
                            }
                            // The listener receives the element read from the list for any
                            // position below totalLength.
                            listener.onChooseItem(info);
                        }else{
                            PayCouponsInfo info = new PayCouponsInfo();
                            // With no shareable coupons the position is used as the unshared index
                            // unchanged.
                            info = ChooseCouponsAdapter.this.info.getUnShareCoupons().get(position);
                            listener.onChooseItem(info);
                        }

                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.i("TAG","   onCreateViewHolder");
        // Only one view type exists, so viewType is not consulted. Passing false for attachToRoot
        // leaves attaching the view to the RecyclerView.
        CoupponsViewHolder holder = new CoupponsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chooose_coupons,parent,false));
        return holder;
    }


    /**
     * Callback for a tapped coupon row. It receives the PayCouponsInfo that the row displays,
     * whether that coupon is shareable or not.
     */
    public interface OnChooseItemClickListener{
        public void onChooseItem(PayCouponsInfo info);
    }

    /**
     * Only one listener is kept, so a later call replaces it. Passing null makes taps do nothing.
     */
    public void setOnChooseItemClickListener(OnChooseItemClickListener listener){
        this.listener = listener;
    }



}

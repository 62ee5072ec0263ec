/*
 * Shows one merchant's coupons in a RecyclerView from a CouponsResult. Each row gets an image, a
 * label and a detail text chosen by the coupon type number. Row taps go to a registered
 * OnItemOnClickListener as the row position. No rows appear until setData supplies a result. Each
 * holder keeps the position it was last bound to, so its click handler can report it.
 */
package com.valmezo.nncc.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.models.CouponsResult;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.WeiboImageLoader;

public class MerchantCouponsAdapter extends RecyclerView.Adapter {
    /**
     * Last result passed to setData; stays null until then, and every count and bind reads the
     * coupon list through it.
     */
    private CouponsResult result;
    private OnItemOnClickListener listener;

    /**
     * Replaces the whole result and redraws every row; the log call reads the list size, so the
     * result and its list must already be non-null here.
     */
    public void setData(CouponsResult result) {
        LogUtils.i("getCouponsByMerchanId",result.getEntInfo().getDataList().size()+"");
        this.result = result;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns 0 when there is no result, no list or an empty list, and otherwise the list
        // size.
        return result != null&&result.getEntInfo().getDataList() != null&&result.getEntInfo().getDataList().size()>0 ?result.getEntInfo().getDataList().size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        LogUtils.i("TAG", "onBindViewHolder" + i);
        MerchantCouponsHolder merchantCouponsHolder = (MerchantCouponsHolder) holder;
        // Stored so the click handler set up in the holder's constructor reports the row this
        // holder currently shows.
        merchantCouponsHolder.position=i;
        String url="";
        if(!TextUtils.isEmpty(result.getEntInfo().getDataList().get(i).getImagePath())){
            // Each backslash in the stored path becomes a forward slash before the path is
            // appended to the image host prefix, e.g. a\b.png becomes a/b.png.
            url="http://m.images.example/"+result.getEntInfo().getDataList().get(i).getImagePath().replaceAll("\\\\", "/");
            LogUtils.i("TAG","图片地址"+url);
        }else{
            // With no image path, the bare host prefix is still passed so the loader always
            // receives a URL.
            url="http://m.images.example";
            LogUtils.i("TAG","图片地址"+url);
        }
        WeiboImageLoader.getImageLoader(App.getInstance()).displayImage(url,merchantCouponsHolder.merchant_img);
        // recycled holders may have been hidden by a previous item
        merchantCouponsHolder.coupons_type_txt.setVisibility(View.VISIBLE);
        merchantCouponsHolder.coupons_type_img.setVisibility(View.VISIBLE);
        // Type 1 adds a money suffix to the detail (detail 10 gives "10元代金券"), type 2 adds a
        // discount suffix, and type 3 shows the detail as it is. Type 4 and any other value show
        // the type number itself and hide both type views.
        if(1==result.getEntInfo().getDataList().get(i).getCouponType()){
            merchantCouponsHolder.coupons_content_txt.setText("代金券");
            merchantCouponsHolder.coupons_type_txt.setText(result.getEntInfo().getDataList().get(i).getCouponDetail()+"元代金券");
            merchantCouponsHolder.coupons_type_img.setImageResource(R.mipmap.cash_coupons);
        }else if(2==result.getEntInfo().getDataList().get(i).getCouponType()){
            merchantCouponsHolder.coupons_content_txt.setText("折扣券");
            merchantCouponsHolder.coupons_type_txt.setText(result.getEntInfo().getDataList().get(i).getCouponDetail()+"折扣");
            merchantCouponsHolder.coupons_type_img.setImageResource(R.mipmap.discount_coupons);
        }else if(3==result.getEntInfo().getDataList().get(i).getCouponType()){
            merchantCouponsHolder.coupons_content_txt.setText("实物券");
            merchantCouponsHolder.coupons_type_txt.setText(result.getEntInfo().getDataList().get(i).getCouponDetail());
            merchantCouponsHolder.coupons_type_img.setImageResource(R.mipmap.entity_coupons);
        }else if(4==result.getEntInfo().getDataList().get(i).getCouponType()){
            merchantCouponsHolder.coupons_content_txt.setText(String.valueOf(result.getEntInfo().getDataList().get(i).getCouponType()));
            merchantCouponsHolder.coupons_type_txt.setVisibility(View.GONE);
            merchantCouponsHolder.coupons_type_img.setVisibility(View.GONE);
        }else{
            merchantCouponsHolder.coupons_content_txt.setText(String.valueOf(result.getEntInfo().getDataList().get(i).getCouponType()));
            merchantCouponsHolder.coupons_type_txt.setVisibility(View.GONE);
            merchantCouponsHolder.coupons_type_img.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so full-width, wrap-content params are set explicitly.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_merchant_coupons, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new MerchantCouponsHolder(view);
    }

    class MerchantCouponsHolder extends RecyclerView.ViewHolder {
        private ImageView merchant_img;
        private ImageView coupons_type_img;
        private TextView coupons_content_txt;
        private TextView coupons_type_txt;
        private LinearLayout total_linear;

        /**
         * Overwritten on every bind and read only by the click handler.
         */
        private int position;


        public MerchantCouponsHolder(View itemView) {
            super(itemView);
            merchant_img = (ImageView) itemView.findViewById(R.id.merchant_img);
            coupons_type_img=(ImageView) itemView.findViewById(R.id.coupons_type_img);
            coupons_content_txt=(TextView) itemView.findViewById(R.id.coupons_content_txt);
            coupons_type_txt=(TextView) itemView.findViewById(R.id.coupons_type_txt);
            total_linear=(LinearLayout) itemView.findViewById(R.id.total_linear);
            total_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until setOnItemOnClickListener has been called.
                    if (listener!=null){
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    public void setOnItemOnClickListener(OnItemOnClickListener listener) {
        this.listener=listener;
    }

    /**
     * Callback for row taps; it receives the position the tapped holder was last bound to.
     */
    public
    interface OnItemOnClickListener{
        void onItemClick(int position);
    }

}

/*
 * Binds a merchant's coupon list to list rows through a BaseAdapter. setData stores the result and
 * redraws the list, and getCount sizes the list from the result's data list. getView inflates or
 * recycles a row, loads the merchant image and fills the coupon text and icon according to the
 * coupon type. Row clicks go to the listener registered through setOnItemOnClickListener, which
 * receives the row position.
 */
package com.valmezo.nncc.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.models.CouponsResult;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.WeiboImageLoader;

public class CouponsAdapter extends BaseAdapter {

    private CouponsResult result;
    /**
     * Shared across getView calls and overwritten on each one, so it only holds the holder of the
     * row bound last.
     */
    private MerchantCouponsHolder viewHolder;
    private OnItemOnClickListener listener;

    /**
     * Whenever result is non-null, getEntInfo() must also be non-null, because it is dereferenced
     * with no check.
     */
    public void setData(CouponsResult result) {

        if (result != null && result.getEntInfo().getDataList() != null) {
            LogUtils.i("getCouponsByMerchanId", result.getEntInfo().getDataList().size()+"");
        }
        this.result = result;
        // Without this call the list keeps showing the rows of the previous result.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Yields 0 when the result is unset, the data list is null or the list is empty, so the
        // list draws no rows.
        return (result != null && result.getEntInfo().getDataList() != null && result.getEntInfo().getDataList().size() > 0) ? result.getEntInfo().getDataList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No guard here, so this is only valid for positions below a non-zero getCount.
        return result.getEntInfo().getDataList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder is made first, but it is replaced by the row's stored tag when a recycled
        // view arrives.
        viewHolder = new MerchantCouponsHolder();
        if (convertView == null) {
            // Inflated with a null parent, so the item layout's root layout parameters are not
            // applied from the list.
            convertView = LayoutInflater.from(App.getInstance()).inflate(R.layout.item_merchant_coupons, null);
            viewHolder.merchant_img = (ImageView) convertView.findViewById(R.id.merchant_img);
            viewHolder.coupons_type_img = (ImageView) convertView.findViewById(R.id.coupons_type_img);
            viewHolder.coupons_content_txt = (TextView) convertView.findViewById(R.id.coupons_content_txt);
            viewHolder.coupons_type_txt = (TextView) convertView.findViewById(R.id.coupons_type_txt);
            viewHolder.total_linear = (LinearLayout) convertView.findViewById(R.id.total_linear);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MerchantCouponsHolder) convertView.getTag();
        }
        String url;
        if(!TextUtils.isEmpty(result.getEntInfo().getDataList().get(position).getImagePath())){
            // Backslashes in the stored path become forward slashes, so a path like a\b.jpg loads
            // as a/b.jpg under the image host.
            url="http://m.images.example/"+result.getEntInfo().getDataList().get(position).getImagePath().replaceAll("\\\\", "/");
        }else{
            // An empty image path falls back to the bare image host address.
            url="http://m.images.example";
        }
        WeiboImageLoader.getImageLoader(App.getInstance()).displayImage(url, viewHolder.merchant_img);
        if (1 == result.getEntInfo().getDataList().get(position).getCouponType()) {//金额类型 1,折扣类型 2,礼品类型3，无任何优惠类型4
            viewHolder.coupons_content_txt.setText(result.getEntInfo().getDataList().get(position).getTitle());
            viewHolder.coupons_type_img.setVisibility(View.VISIBLE);
            viewHolder.coupons_type_img.setImageResource(R.mipmap.cash_coupons);
            viewHolder.coupons_type_txt.setVisibility(View.VISIBLE);
            // Coupon detail 20 shows as 20元代金券.
            viewHolder.coupons_type_txt.setText(result.getEntInfo().getDataList().get(position).getCouponDetail() + "元代金券");
        } else if (2 == result.getEntInfo().getDataList().get(position).getCouponType()) {
            viewHolder.coupons_content_txt.setText(result.getEntInfo().getDataList().get(position).getTitle());
            viewHolder.coupons_type_txt.setVisibility(View.VISIBLE);
            // Coupon detail 8 shows as 8折.
            viewHolder.coupons_type_txt.setText(result.getEntInfo().getDataList().get(position).getCouponDetail() + "折");
            viewHolder.coupons_type_img.setVisibility(View.VISIBLE);
            viewHolder.coupons_type_img.setImageResource(R.mipmap.discount_coupons);
        } else if (3 == result.getEntInfo().getDataList().get(position).getCouponType()) {
            viewHolder.coupons_content_txt.setText(result.getEntInfo().getDataList().get(position).getTitle());
            viewHolder.coupons_type_txt.setVisibility(View.VISIBLE);
            viewHolder.coupons_type_txt.setText(result.getEntInfo().getDataList().get(position).getCouponDetail());
            viewHolder.coupons_type_img.setVisibility(View.VISIBLE);
            viewHolder.coupons_type_img.setImageResource(R.mipmap.entity_coupons);
        } else if (4 == result.getEntInfo().getDataList().get(position).getCouponType()) {
            viewHolder.coupons_content_txt.setText(result.getEntInfo().getDataList().get(position).getTitle());
            viewHolder.coupons_type_txt.setVisibility(View.GONE);
            viewHolder.coupons_type_img.setVisibility(View.GONE);
        }else if(result.getEntInfo().getDataList().get(position).getCouponType()==0){
            viewHolder.coupons_content_txt.setText(result.getEntInfo().getDataList().get(position).getTitle());
            viewHolder.coupons_type_txt.setVisibility(View.VISIBLE);
            viewHolder.coupons_type_img.setVisibility(View.GONE);
            viewHolder.coupons_type_txt.setText(result.getEntInfo().getDataList().get(position).getCouponDetail());
        }
        // The click handler is replaced on every bind so it captures this row's current position.
        // Clicks are ignored until a listener is registered.
        viewHolder.total_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    public void setOnItemOnClickListener(OnItemOnClickListener listener) {
        this.listener = listener;
    }


    /**
     * Callback for row clicks, given the adapter position of the clicked row.
     */
    public interface OnItemOnClickListener {
        void onItemClick(int position);
    }

    /**
     * Caches the row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class MerchantCouponsHolder {
        private ImageView merchant_img;
        private TextView coupons_type_txt;
        private TextView coupons_content_txt;
        private ImageView coupons_type_img;
        private int position;
        private LinearLayout total_linear;
    }
}

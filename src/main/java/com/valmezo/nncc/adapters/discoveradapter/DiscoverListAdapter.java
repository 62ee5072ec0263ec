/*
 * Shows discover entries as RecyclerView rows, each with a title and an image whose URL is a fixed
 * host followed by the item's image path; tapping a row opens WebDiscoverActivity for the item's
 * url. setDiscoverItemList only stores the list reference and calls no notify method. getItemCount
 * reports zero while the list is null, so rows are bound only after a list is set.
 */
package com.valmezo.nncc.adapters.discoveradapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.discover.WebDiscoverActivity;
import com.valmezo.nncc.bean.discover.DiscoverItem;
import com.valmezo.nncc.utils.ImageUtils;
import com.valmezo.nncc.utils.LogUtils;

import java.util.List;

/**
 * 功能描述：发现列表适配器
 */
public class DiscoverListAdapter extends RecyclerView.Adapter<DiscoverListAdapter.ViewHoder>{
    private Context mContext;
    private LayoutInflater mInfater;
    public DiscoverListAdapter(Context context){
        mContext=context;
        mInfater=LayoutInflater.from(mContext);
    }
    private List<DiscoverItem> discoverItemList;
    public void setDiscoverItemList(List<DiscoverItem> discoverItemList){
        this.discoverItemList=discoverItemList;
    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so layout_* attributes on the root of
        // rv_discover_item are not applied to the row.
        return new ViewHoder(mInfater.inflate(R.layout.rv_discover_item,null));
    }

    @Override
    public void onBindViewHolder(ViewHoder holder, int position) {
        final DiscoverItem discoverItem = discoverItemList.get(position);
        holder.textViewTittle.setText(discoverItem.getTitle());
        LogUtils.d("发现图片的路径是：http://m.app.example/"+discoverItem.getImage_path());
        // The image URL is built the same way as the logged path, and the mipmap resource is
        // passed to ImageUtils with it.
        ImageUtils.loadToImageView("http://m.app.example/"+discoverItem.getImage_path(),holder.imageView,R.mipmap.discover_item_image_background);
        // A new listener is set on every bind, so a recycled row opens the url of the item it
        // shows now and not the one it showed before.
        holder.linearLayoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    mContext.startActivity(WebDiscoverActivity.newIntent(discoverItem.getUrl()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps onBindViewHolder from reading it before
        // setDiscoverItemList is called.
        return discoverItemList==null?0:discoverItemList.size();
    }

    public class ViewHoder extends RecyclerView.ViewHolder{
        TextView textViewTittle;
        ImageView imageView;
        LinearLayout linearLayoutItem;
        public ViewHoder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind of that row.
            textViewTittle=(TextView)itemView.findViewById(R.id.textview_discover_item_name);
            imageView=(ImageView)itemView.findViewById(R.id.imageview_discover_item); linearLayoutItem=(LinearLayout)itemView.findViewById(R.id.linearlayout_discover_item);
        }
    }

}

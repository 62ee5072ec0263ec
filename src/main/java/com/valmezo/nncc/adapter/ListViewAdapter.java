/*
 * Binds discovery entries through the pull-to-refresh library's generic RecyclerViewAdapter.
 * convert fills an image and a title, picks which separator line to show, and makes the row open
 * ReadMoreActivity with the item's HTML. The same list given to the superclass is kept here only
 * to compare positions against its size.
 */
package com.valmezo.nncc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activities.ReadMoreActivity;
import com.valmezo.nncc.models.DiscoveryItemBean;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.WeiboImageLoader;
import com.handmark.pulltorefresh.library.extras.RecyclerViewAdapter;
import com.handmark.pulltorefresh.library.extras.RecyclerViewViewHolder;

import java.util.List;

public class ListViewAdapter extends RecyclerViewAdapter<DiscoveryItemBean> {

	private Context context;
	private WeiboImageLoader imageLoader;
	private List<DiscoveryItemBean> discoveryItemList;

	public ListViewAdapter(Context context,
			List<DiscoveryItemBean> discoveryItemList, int itemLayoutId) {
		super(context, discoveryItemList, itemLayoutId);
		this.context = context;
		this.discoveryItemList = discoveryItemList;
		imageLoader = WeiboImageLoader.getImageLoader(context
				.getApplicationContext());
	}

	@Override
	public void convert(RecyclerViewViewHolder holder, DiscoveryItemBean discoveryItem) {
		ImageView itemImageView = (ImageView) holder.findViewById(R.id.item_imageview);
		TextView itemTitle_tv = (TextView) holder.findViewById(R.id.item_title_tv);
		LinearLayout discoveryItemLayout = (LinearLayout) holder
				.findViewById(R.id.discovery_item);
		View line_view = holder.findViewById(R.id.line_view);
		View bottom_line_view = holder.findViewById(R.id.bottom_line_view);
		
		// Fetched again on every bind, replacing the loader obtained in the constructor.
		imageLoader = WeiboImageLoader.getImageLoader(context
				.getApplicationContext());

		// The base URL plus the relative path is requested first. When the path is null or blank,
		// a second call with a fixed drawable URI is made for the same view.
		imageLoader.displayItemImage("http://m.qncloud.cn/" + discoveryItem.getItemPicUrl(),
				itemImageView);
		
		if(discoveryItem.getItemPicUrl() == null || discoveryItem.getItemPicUrl().trim().length() == 0)
			 imageLoader.displayItemImage(
					 "drawable://2130837714",
					 itemImageView);
		// The layout position is compared with the list size, not size minus one. With 5 items,
		// only position 5 shows the bottom line; positions 0–4 show line_view.
		if(holder.getLayoutPosition() == discoveryItemList.size()) {
			line_view.setVisibility(View.GONE);
			bottom_line_view.setVisibility(View.VISIBLE);
		} else {
			line_view.setVisibility(View.VISIBLE);
			bottom_line_view.setVisibility(View.GONE);
		}
				
		// The title must be non-null, since trim is called on it.
		itemTitle_tv.setText(discoveryItem.getItemTitle().trim());
		final String itemMoreHtml = discoveryItem.getItemMoreHtml();
		discoveryItemLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LogUtils.d(TAG,"discoveryItem Html == " + itemMoreHtml);
				Intent intent = new Intent();
				intent.setClass(ListViewAdapter.this.context,ReadMoreActivity.class);
				// ReadMoreActivity receives the raw HTML under "html" and the source tag
				// "discovery" under "from".
				intent.putExtra("html", itemMoreHtml);
				intent.putExtra("from", "discovery");
				ListViewAdapter.this.context.startActivity(intent);
			}
		});
	}

	protected static final String TAG = "ListViewAdapter";
}

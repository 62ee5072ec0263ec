/*
 * Drives a RecyclerView of dish entries, each showing an image, name, price and count, plus minus,
 * add and switch buttons. Taps change no data here: each holder forwards the position it was last
 * bound to through the registered OnChangedDataListener. setDataChanged swaps in a new list and
 * redraws every row, ignoring a null list. The list reference, listener and image loader are
 * shared by all holders.
 */
package com.valmezo.nncc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.models.IntellectDishDescInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IntellectOrderAdapter extends RecyclerView.Adapter {
	
	private Context context;
	private List<IntellectDishDescInfo> list;
    private LayoutInflater inflater;
	private ImageLoader imgLoader;
	/**
	 * May stay null; taps are then ignored.
	 */
	private OnChangedDataListener listener;
	public IntellectOrderAdapter(Context context,List<IntellectDishDescInfo> list){
		this.list =list;
		this.context= context;
		this.imgLoader= ImageLoader.getInstance();
		inflater=LayoutInflater.from(context);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	    // Inflated against the parent without attaching, so the parent's layout params apply and
	    // RecyclerView adds the view itself.
	    View view = inflater.inflate(R.layout.item_intellect_order, parent,false);
	    IntellectViewHolder itemView = new IntellectViewHolder(view);
		return itemView;
	}
	/**
	 * Holds only the most recently bound holder; each bind overwrites it.
	 */
	private IntellectViewHolder viewHolder;
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		viewHolder=(IntellectViewHolder) holder;
		viewHolder.dish_name.setText(list.get(position).getDishName());
		viewHolder.dish_price.setText(list.get(position).getDishPrice());
		// Saved at bind time; button taps report this value until the holder is bound again.
		viewHolder.position = position;
		// Concatenating with an empty string turns the count into text before it is displayed.
		viewHolder.text_number.setText(list.get(position).getNum()+"");
		String resource=list.get(position).getDishPic();
		// Each backslash becomes a forward slash before the path is appended to the ordering base
		// URL; for example "\img\a.jpg" becomes "/img/a.jpg". The picture path must be non-null.
		imgLoader.displayImage("http://m.qncloud.cn/ordering"+resource.replaceAll("\\\\", "/"), viewHolder.dish_img);
	}
	
	@Override
	public int getItemCount() {
		return list!=null ? list.size():0;
	}
	
	public void setOnChangedDataListener(OnChangedDataListener listener) {
		this.listener = listener;
	}
	
	/**
	 * A null argument keeps the current list and triggers no refresh.
	 */
	public void setDataChanged(List<IntellectDishDescInfo> list) {
		if(list != null) {
			this.list = list;
			this.notifyDataSetChanged();
		}
	
	}
	
    public class IntellectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    	private ImageView dish_img;
    	private TextView dish_name;
    	private TextView dish_price;
    	private ImageView minus_btn;
    	private TextView text_number;
    	private ImageView add_btn;
    	private ImageView switch_btn;
    	private int position;
    	
		public IntellectViewHolder(View itemView) {
			super(itemView);
			dish_img =(ImageView)itemView.findViewById(R.id.dish_img);
			dish_name =(TextView)itemView.findViewById(R.id.dish_name);
			dish_price =(TextView)itemView.findViewById(R.id.dish_price);
			minus_btn =(ImageView)itemView.findViewById(R.id.minus_btn);
			text_number =(TextView)itemView.findViewById(R.id.text_number);
			add_btn =(ImageView)itemView.findViewById(R.id.add_btn);
			switch_btn =(ImageView)itemView.findViewById(R.id.switch_btn);
			
			minus_btn.setOnClickListener(this);
			add_btn.setOnClickListener(this);
			switch_btn.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {
			// Each button id maps to one listener callback, which is called only when a listener
			// is set; other ids do nothing.
			switch(v.getId()) {
			case R.id.minus_btn:
				if (listener != null) {
					listener.onMinuChangedData(position);
				}
				break;
				case R.id.add_btn:
					if (listener != null) {
						listener.onAddChangedData(position);
					}
					break;
				case R.id.switch_btn:
					if (listener != null) {
						listener.onSwitchChangedData(position);
					}
					break;
				default:
					break;
			}
		}
    }
    
    public interface OnChangedDataListener{
    	public void onMinuChangedData(int position);
    	public void onAddChangedData(int position);
    	public void onSwitchChangedData(int position);
    }
}

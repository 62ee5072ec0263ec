/*
 * Shows invoice title entries in a RecyclerView, one card per entry. Each card shows the entry's
 * name, an icon picked by the entry's type and a default marker shown only for the default entry.
 * The list comes from the constructor or from setInvoiceTitleList, which redraws every row. Taps
 * on a card's delete icon or on the card itself pass the bound position to the two listener
 * interfaces, which the host registers through their setters before any tap arrives.
 */
package com.valmezo.nncc.adapters.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.bean.invoice.InvoiceTitleInfo;

import java.util.List;

public class RvInvoiceTitleAdapter extends  RecyclerView.Adapter<RvInvoiceTitleAdapter.InvoiceTitleViewHolder> {

    /**
     * Backing list, held by reference. It may be null, in which case getItemCount reports zero
     * rows.
     */
    public List<InvoiceTitleInfo.HeadersBean> invoiceTitleList;
    public Context mContext;

    //抬头类别 1单位2个人
    private static final int TYPE_COMPANY = 1;
    private static final int TYPE_PERSON  = 2;

    //默认抬头 1默认 0非默认
    private static final int HEADER_DE = 1;


    //删除按钮接口
    public TitleItemdeleteClickedListener titleItemdeleteClickedListener;
    //抬头被选中的接口
    public TitleClickListener titleClickListener;


    /**
     * Swaps the list reference and notifies a full data change, so every visible row is rebound.
     * Passing null empties the list view.
     */
    public void setInvoiceTitleList(List<InvoiceTitleInfo.HeadersBean> dataList){
        this.invoiceTitleList = dataList;
        notifyDataSetChanged();
    }

    private static final int HEADER_NOTDE = 0;

    public RvInvoiceTitleAdapter(Context context,List<InvoiceTitleInfo.HeadersBean> dataList) {
        this.invoiceTitleList = dataList;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return invoiceTitleList == null ? 0:invoiceTitleList.size();
    }

    @Override
    public InvoiceTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout's layout_ attributes are not resolved
        // against the RecyclerView.
        InvoiceTitleViewHolder invoiceTitleViewHolder = new InvoiceTitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recycle_invoice_title, null));
        return invoiceTitleViewHolder;
    }

    @Override
    public void onBindViewHolder(InvoiceTitleViewHolder holder, final int position) {
        // The position indexes the list directly, which holds because getItemCount reads the same
        // list.
        InvoiceTitleInfo.HeadersBean invoiceTitleItem = invoiceTitleList.get(position);

        int defaultHeader = invoiceTitleItem.getDefaultHeader();
        int type = invoiceTitleItem.getType();
        String name = invoiceTitleItem.getName();
        //显示用户名称
        holder.comName.setText(name);
        // A type other than 1 or 2 sets no icon, so a recycled card keeps whatever icon it showed
        // last.
        switch(type) {
            case TYPE_COMPANY:
                holder.itemIv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.invoice_title_item_company));
                break;
            case TYPE_PERSON:
                holder.itemIv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.invoice_title_itemperson));
                break;
        }
        //1为默认  0为非默认
        switch(defaultHeader) {
            case HEADER_NOTDE:
                holder.defaultIv.setVisibility(View.GONE);
                break;
            case HEADER_DE:
                holder.defaultIv.setVisibility(View.VISIBLE);
                break;
        }

        // Reports the position fixed at bind time. The listener from
        // setTitleItemdeleteClickedListener must already be set, since it is called directly.
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleItemdeleteClickedListener.ontitleItemdeleteClicked(position);
            }
        });
        // A tap anywhere on the card reports the selection through titleClickListener, which
        // setTitleClickListener must have set beforehand.
        holder.rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleClickListener.onTitleClicked(position);
            }
        });
    }

    public void setTitleItemdeleteClickedListener(TitleItemdeleteClickedListener titleItemdeleteClickedListener) {
        this.titleItemdeleteClickedListener = titleItemdeleteClickedListener;
    }
    /**
     * ===============ViewHolder===============
     */
    class InvoiceTitleViewHolder extends RecyclerView.ViewHolder {
        public ImageView defaultIv;//默认标记
        public ImageView deleteIv;//删除按钮
        public ImageView itemIv;//单位 个人
        public TextView comName;//用户名
        public RelativeLayout rlAll;//RelativeLayout 卡片

        /**
         * Looks up each child view once per inflated card, so binding only updates the cached
         * views.
         */
        public InvoiceTitleViewHolder(View itemView){
            super(itemView);
            defaultIv = (ImageView) itemView.findViewById(R.id.iv_invoice_item_default);
            deleteIv = (ImageView) itemView.findViewById(R.id.iv_invoice_item_delete);
            itemIv = (ImageView) itemView.findViewById(R.id.iv_invoice_item_ic);
            comName = (TextView) itemView.findViewById(R.id.iv_invoice_item_comname);
            rlAll = (RelativeLayout) itemView.findViewById(R.id.rl_title_all);
        }
    }


    /**
     * Receives the position of the card whose delete icon was tapped; what is removed is up to the
     * host.
     */
    public interface TitleItemdeleteClickedListener{
        void ontitleItemdeleteClicked(int position);

    }

    public interface TitleClickListener{
        void onTitleClicked(int position);
    }

    public void setTitleClickListener(TitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }
}

/*
 * Lists invoice title headers, one row per HeadersBean, showing the name and a line that is either
 * a company with its tax number or a personal title. setTitleList replaces the list and refreshes
 * all rows. A row click hands its adapter position to TitleChooseListener.
 */
package com.valmezo.nncc.adapters.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.bean.invoice.InvoiceTitleInfo;

import java.util.List;

public class RVChooseTitleAdapter extends RecyclerView.Adapter<RVChooseTitleAdapter.ChooseTitleViewHolder> {


    public List<InvoiceTitleInfo.HeadersBean> invoiceTitleList;
    public Context mContext;


    public RVChooseTitleAdapter(Context context) {
        this.mContext = context;
    }

    public void setTitleList(List<InvoiceTitleInfo.HeadersBean> list){
        this.invoiceTitleList = list;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return invoiceTitleList == null ? 0 : invoiceTitleList.size();
    }

    @Override
    public ChooseTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ChooseTitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recycleview_title_have,null));
    }

    @Override
    public void onBindViewHolder(ChooseTitleViewHolder holder, final int position) {
        final InvoiceTitleInfo.HeadersBean invoiceTitleItem = invoiceTitleList.get(position);
        String name = invoiceTitleItem.getName();
        String taxnu = invoiceTitleItem.getTaxNo();

        holder.titleName.setText(name);
        // Both defaultHeader branches write the same text except for the space after the colon in
        // the company line. Type 1 with tax number 12345 gives 公司 税号： 12345 for a default header
        // and 公司 税号：12345 otherwise; type 2 gives 个人. Any other defaultHeader or type value leaves
        // comTax with its layout or recycled text.
        if(invoiceTitleItem.getDefaultHeader() == 1){
            if(invoiceTitleItem.getType() == 1){
                holder.comTax.setText("公司 税号： " + taxnu);
            }
            if(invoiceTitleItem.getType() == 2){
                holder.comTax.setText("个人");
            }

        }
        if(invoiceTitleItem.getDefaultHeader() == 0){
            if(invoiceTitleItem.getType() == 1){
                holder.comTax.setText("公司 税号：" + taxnu);
            }
            if(invoiceTitleItem.getType() == 2){
                holder.comTax.setText("个人");
            }
        }

       // The position is captured at bind time and titleChooseListener is read at click time, so
       // the listener has to be set before any row is clicked.
       holder.rlAll.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               titleChooseListener.onTitleChoose(position);
           }
       });

    }

    class ChooseTitleViewHolder extends RecyclerView.ViewHolder{

        public TextView titleName;
        public TextView comTax;
        public RelativeLayout rlAll;

        public ChooseTitleViewHolder(View itemView) {
            super(itemView);
            titleName = (TextView) itemView.findViewById(R.id.title_name_have);
            comTax = (TextView) itemView.findViewById(R.id.title_company_tax_have);
            rlAll = (RelativeLayout) itemView.findViewById(R.id.rl_item_all);
        }
    }

    /**
     * Assigned through setTitleChooseListener and null until then.
     */
    public TitleChooseListener titleChooseListener;
    public void setTitleChooseListener(TitleChooseListener  titleChooseListener){
          this.titleChooseListener = titleChooseListener;
    }

    public interface TitleChooseListener{
        void onTitleChoose(int position);
    }
}

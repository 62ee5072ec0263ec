/*
 * Shows invoice records, one row per RecordsBean: merchant logo and name, invoice header,
 * tax-inclusive total, issue date, and a status image chosen from the invoice status code.
 * setInvoiceList replaces the list and refreshes all rows. A row click passes the bound position
 * to InvoiceItemClickListener, which must be set beforehand because the click handler calls it
 * directly.
 */
package com.valmezo.nncc.adapters.me;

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
import com.valmezo.nncc.bean.invoice.InvoiceInfo;
import com.valmezo.nncc.utils.ImageUtils;
import com.valmezo.nncc.utils.PriceFormatUtil;

import java.util.List;

public class RvInvoiceAdapter extends RecyclerView.Adapter<RvInvoiceAdapter.InvoiceItemViewHolder>{

    /**
     * Holds the caller's list object itself; getItemCount treats null as zero rows.
     */
    private List<InvoiceInfo.RecordsBean> mInvoiceList;
    private Context mContext;


    /**
     * Values of getInvoiceStatus that select the row's status image and date row in
     * onBindViewHolder.
     */
    private static final int WAIT_MAKE = 0;
    private static final int MAKING = 1;
    private static final int HAVE_MAKEN = 2;

    public RvInvoiceAdapter(List<InvoiceInfo.RecordsBean> invoiceList, Context context, int page){

        this.mInvoiceList = invoiceList;
        this.mContext = context;
    }

    public void setInvoiceList(List<InvoiceInfo.RecordsBean> InfoList){
        this.mInvoiceList = InfoList;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mInvoiceList == null ? 0 : mInvoiceList.size();
    }

    @Override
    public InvoiceItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InvoiceItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recycle_invoice,null));
    }

    @Override
    public void onBindViewHolder(InvoiceItemViewHolder holder, final int position) {

        InvoiceInfo.RecordsBean invoiceItem = mInvoiceList.get(position);

        int states = invoiceItem.getInvoiceStatus();
        String entName = invoiceItem.getMerchantName();
        String titleName = invoiceItem.getInvoiceHeader();
        // The tax-inclusive total arrives as an int and is shown through
        // PriceFormatUtil.formatPrice after a ￥ sign.
        int money = invoiceItem.getTotalPriceIncludeTax();
        String date = invoiceItem.getIssueDate();

        String entLogo = invoiceItem.getEntLogo();
        // The logo path is appended to the image host unchanged, so a null logo makes the URL end
        // in "null".
        ImageUtils.loadToImageView("http://img.example/" +entLogo,holder.entpicture);

        holder.entName.setText(entName);
        holder.titleName.setText(titleName);
        holder.invoiceMoney.setText("￥"+PriceFormatUtil.formatPrice(money));
        // Concatenating with an empty string turns the date into text, so a null date shows as
        // "null".
        holder.invoiceData.setText("" + date);


        // Only MAKING and HAVE_MAKEN set the status image and make it visible. WAIT_MAKE hides it;
        // unknown codes leave it as the layout or the recycled row left it. The date row is shown
        // only for HAVE_MAKEN.
        switch (states){
            // 0:待开票，1:开票中，2：已开票
            case WAIT_MAKE:
                // Pending invoices hide both views, so a recycled row that showed a status image
                // or a date loses them.
                holder.invoiceState.setVisibility(View.GONE);
                holder.rlDate.setVisibility(View.GONE);
                break;
            case MAKING:
                // VISIBLE is set explicitly because a row recycled from a WAIT_MAKE item arrives
                // with the image hidden.
                holder.invoiceState.setVisibility(View.VISIBLE);
                holder.invoiceState.setImageResource(R.mipmap.invoice_state_ing);
                holder.rlDate.setVisibility(View.GONE);
                break;
            case HAVE_MAKEN:
                holder.invoiceState.setVisibility(View.VISIBLE);
                holder.invoiceState.setImageResource(R.mipmap.invice_makeed);
                holder.rlDate.setVisibility(View.VISIBLE);
                break;
            default:
                holder.rlDate.setVisibility(View.GONE);
                break;
        }


        // The handler reports the position that was captured when the row was bound, and reads
        // invoiceItemClickListener only at click time.
        holder.llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  invoiceItemClickListener.onInvoiceItemClick(position);
            }
        });


    }

    /**
     * Looks up the eight row views once per holder, so binding only has to set their contents.
     */
    class InvoiceItemViewHolder extends RecyclerView.ViewHolder{

        public ImageView entpicture;
        public TextView entName;
        public ImageView invoiceState;
        public TextView titleName;
        public TextView invoiceMoney;
        public TextView invoiceData;
        public RelativeLayout rlDate;
        public LinearLayout llAll;


        public InvoiceItemViewHolder(View itemView) {
            super(itemView);
            entpicture = (ImageView) itemView.findViewById(R.id.iv_myincovice_ent);
            entName = (TextView) itemView.findViewById(R.id.tv_myincovice_entname);
            invoiceState = (ImageView) itemView.findViewById(R.id.iv_myincovice_state);
            titleName = (TextView) itemView.findViewById(R.id.tv_myincovice_intitle);
            invoiceMoney = (TextView) itemView.findViewById(R.id.tv_myincovice_money);
            invoiceData = (TextView) itemView.findViewById(R.id.tv_myincovice_data);
            rlDate = (RelativeLayout) itemView.findViewById(R.id.rl_invoice_data);
            llAll = (LinearLayout) itemView.findViewById(R.id.ll_item_invoice);
        }
    }


    /**
     * Null until setInvoiceItemClickListener is called.
     */
    public InvoiceItemClickListener invoiceItemClickListener;

    public void setInvoiceItemClickListener(InvoiceItemClickListener invoiceItemClickListener){
            this.invoiceItemClickListener = invoiceItemClickListener;
    }


    /**
     * Receives only the adapter position, not the record.
     */
    public interface InvoiceItemClickListener{
        void onInvoiceItemClick(int position);
    }


}

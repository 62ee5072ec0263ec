/*
 * Shows a pending order for a table: the desk label, dish count and price, with the dishes either
 * as one block of text or as a list. ButterKnife binds the views in onCreate, and initViews fills
 * them from the deskInfo string and the EntGoingOrderInfo passed to the constructor. The
 * take-order button opens CommitOrderActivity for the order's id and closes the dialog.
 */
package com.valmezo.nncc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.order.CommitOrderActivity;
import com.valmezo.nncc.adapters.WaitOrderSelectDishForDialogAdapter;
import com.valmezo.nncc.bean.home.EntGoingOrderInfo;

public class WaitOrderSelectDishPopupDialog extends Dialog {

    @BindView(R.id.tv_desk_info)
    TextView deskInfoTxt;

    @BindView(R.id.tv_dish_name)
    TextView dishInfoTxt;

    @BindView(R.id.tv_dish_num)
    TextView dishNumTxt;

    @BindView(R.id.tv_dish_privilege)
    TextView dishPrivilegeTxt;

    @BindView(R.id.rv_dish)
    ListView dishRV;

    private Context mContext = null;
    WaitOrderSelectDishForDialogAdapter adapter = null;
    private String deskInfo;
    private EntGoingOrderInfo orderInfo;

    public WaitOrderSelectDishPopupDialog(Context context, String deskInfo, EntGoingOrderInfo orderInfo) {
        super(context);
        mContext = context;
        this.deskInfo = deskInfo;
        this.orderInfo = orderInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call stays ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_wait_order_select_dish);

        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Lets the text form of the dish list scroll inside its own bounds when it is longer than
        // the view.
        dishInfoTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
        // An empty or null desk string hides the desk row instead of showing the bare prefix.
        if (!TextUtils.isEmpty(deskInfo)) {
            deskInfoTxt.setText("您所在的桌位:" + deskInfo);
        } else {
            deskInfoTxt.setVisibility(View.GONE);
        }

        // With no order info, the count, price and dish views keep their layout defaults.
        if (orderInfo != null) {
            String dishNum = "共" + orderInfo.getShowDishNum();
            dishNumTxt.setText(dishNum);
            String price = "¥" + orderInfo.getShowPrice();
            dishPrivilegeTxt.setText(price);
            String dishInfo = orderInfo.getDish();
            // isShowTextDish picks the display. True shows getDish() as text; false hides the text
            // and fills the ListView adapter with getDishs(). Each branch sets the other view to
            // GONE.
            if (orderInfo.isShowTextDish()) {
                dishInfoTxt.setVisibility(View.VISIBLE);
                dishRV.setVisibility(View.GONE);
                dishInfoTxt.setText(dishInfo);
            } else {
                dishInfoTxt.setVisibility(View.GONE);
                dishRV.setVisibility(View.VISIBLE);
                adapter = new WaitOrderSelectDishForDialogAdapter(mContext);
                dishRV.setAdapter(adapter);
                adapter.setData(orderInfo.getDishs());

            }
        }


    }

    @OnClick(R.id.tv_take_order)
    void onTakeOrderClicked() {
        // With no order info the button does nothing and the dialog stays open.
        if (orderInfo != null) {
            String orderId = orderInfo.getOrderId();
            mContext.startActivity(CommitOrderActivity.newIntent(orderId));
            dismiss();
        }
    }

}

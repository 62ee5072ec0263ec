/*
 * Lets the user add table ware to the shopping cart before continuing. With a single ware item it
 * shows a number field and a live price line. With several items it shows a list whose adapter
 * calls onTableAdd to build up pending cart entries in tableCar. Nothing reaches the cart until
 * confirm, which calls the manager's shop once per unit of each pending entry; confirm and skip
 * both then notify OnTableWareSelectedListener and dismiss.
 */
package com.valmezo.nncc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.adapters.dish.TableWareAdapter;
import com.valmezo.nncc.bean.dish.Dish;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCar;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseTableWareDialog extends Dialog implements TableWareAdapter.OnTableAddListener {

    @BindView(R.id.ll_input_num)
    LinearLayout ll_input_num;
    @BindView(R.id.et_input_num)
    EditText et_input_num;
    @BindView(R.id.tv_price_num)
    TextView tv_price_num;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.tv_jump)
    TextView tv_jump;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    /**
     * Canonical class name, used as the log tag in onTableAdd.
     */
    private final String TAG = getClass().getCanonicalName();
    private Context mContext = null;
    private List<Dish> mTableWare = null;
    /**
     * Cached by getManager. The confirm loop reads it directly, so an earlier getManager call must
     * have set it.
     */
    private ShoppingCarManager manager = null;
    public OnTableWareSelectedListener onTableWareSelectedListener = null;
    /**
     * Pending entries that are not yet in the cart, created lazily by onSureClicked or onTableAdd.
     */
    List<ShoppingCar> tableCar = null;

    public ChooseTableWareDialog(Context context, List<Dish> mTableWare) {
        super(context);
        this.mContext = context;
        this.mTableWare = mTableWare;
    }

    /**
     * Skip leaves any pending selections out of the cart and just notifies and closes.
     */
    @OnClick(R.id.tv_jump)
    void onJumpClicked() {
        if (onTableWareSelectedListener != null) {
            onTableWareSelectedListener.onTableWareSelected();
        }
        dismiss();
    }

    @OnClick(R.id.tv_sure)
    void onSureClicked() {
        // In single-ware mode the typed number becomes one pending entry; typing 3 builds one
        // ShoppingCar with num 3.
        if (mTableWare.size() == 1) {
            int num = Integer.valueOf(et_input_num.getText().toString());
            // A zero or negative count shows a toast and keeps the dialog open.
            if (num <= 0) {
                ToastUtil.showToast("数量不可以填0哦");
                return;
            }
            Dish dish = mTableWare.get(0);

            // Calling getManager here also sets the manager field that the loop below uses.
            ShoppingCar car = getManager().buildShoppingCar(true, dish);
            car.setNum(num);
            if (tableCar == null) {
                tableCar = new ArrayList<>();
            }
            tableCar.add(car);
        }

        // 真正添加桌位餐具到购物车
        if (tableCar.size() > 0) {
            for (ShoppingCar shoppingCar : tableCar) {
                int num = shoppingCar.getNum();
                // shop takes one unit per call, so it is called num times; an entry with num 3 is
                // shopped three times.
                for (int i = 0; i < num; i++) {
                    manager.shop(shoppingCar);
                }
            }
        }

        if (onTableWareSelectedListener != null) {
            onTableWareSelectedListener.onTableWareSelected();
        }
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_table_ware_edit_num);
        ButterKnife.bind(this);
        // Views are configured only when the ware list is non-empty, and show() refuses to display
        // otherwise.
        if (mTableWare != null && mTableWare.size() > 0) {
            initView();
        }
    }

    private void initView() {

        // Underlined through HTML markup.
        tv_jump.setText(Html.fromHtml("<u>跳过</u>"));

        if (mTableWare.size() == 1) {
            setEditNum();
        } else {
            setSelectWare();
        }
        // Registered after setEditNum's watcher, so in single mode it runs second on each change.
        et_input_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String edit = s.toString();
                // A lone "0" is cleared. This fires the watchers again with empty text, which
                // disables confirm.
                if (s.length() == 1 && edit.equals("0")) {
                    et_input_num.setText("");
                } else if (s.length() == 5) {
                    ToastUtil.showToast("最多输入4位数哦");
                    et_input_num.setText(s.subSequence(0, 4));
                    et_input_num.setSelection(4);
                }
            }
        });
    }

    private void setEditNum() {
        ll_input_num.setVisibility(View.VISIBLE);
        tv_price_num.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);
        // The price is read once, and the price line is rebuilt from it on every edit.
        final Dish tableWareDish = mTableWare.get(0);
        final String dishPrice = tableWareDish.getStringPrice();
        String priceNum = "¥ " + dishPrice + "×0份";
        tv_price_num.setText(priceNum);
        et_input_num.setFocusable(true);
        et_input_num.setFocusableInTouchMode(true);
        et_input_num.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) et_input_num.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_input_num, 2);

        et_input_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the text at 6 characters by cutting a 7th.
                if (s.length() == 7) {
                    et_input_num.setText(s.subSequence(0, 6));
                    et_input_num.setSelection(s.length() - 1);
                } else {

                    // Empty text disables the confirm button and greys the number, so confirm
                    // cannot be tapped while the field is empty.
                    if (s.length() == 0) {
                        if (tv_sure.isEnabled()) {
                            tv_sure.setEnabled(false);
                        }
                        if (tv_sure.isClickable())
                            tv_sure.setClickable(false);

                        String priceNum = "¥ " + dishPrice + "×" + "0" + "份";
                        tv_price_num.setText(priceNum);
                        et_input_num.setTextColor(mContext.getResources().getColor(R.color.color_black_56));

                    } else {
                        if (!tv_sure.isEnabled()) {
                            tv_sure.setEnabled(true);
                        }
                        if (!tv_sure.isClickable()) {
                            tv_sure.setClickable(true);
                        }
                        et_input_num.setTextColor(mContext.getResources().getColor(R.color.black));
                    }

                    // For the text "3" this shows "¥ " + price + "×3份".
                    String priceNum = "¥ " + dishPrice + "×" + s.toString() + "份";
                    tv_price_num.setText(priceNum);
                }


            }
        });
    }

    private void setSelectWare() {
        ll_input_num.setVisibility(View.GONE);
        tv_price_num.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        list.requestFocus();
        TableWareAdapter adapter = new TableWareAdapter(mContext, mTableWare);
        // The adapter reports each add or remove tap through onTableAdd.
        adapter.setOnTableAddListener(this);
        list.setAdapter(adapter);
    }

    private ShoppingCarManager getManager() {
        if (manager == null) {
            // The manager comes from a shared static accessor and is fetched only once per dialog.
            manager = ShoppingCarManager.getShoppingCarManager();
        }
        return manager;
    }

    public void setOnTableWareSelectedListener(OnTableWareSelectedListener onTableWareSelectedListener) {
        this.onTableWareSelectedListener = onTableWareSelectedListener;
    }

    // 从多种餐具中进行选择，添加到购物车
    @Override
    public void onTableAdd(boolean isAdd, Dish dish) {
        // Matches entries by dish id. The loop does not break, so when ids repeat the last
        // matching entry wins.
        if (tableCar == null) {
            tableCar = new ArrayList<>();
        }
        ShoppingCar target = null;
        if (tableCar.size() > 0) {
            for (ShoppingCar shoppingCar : tableCar) {
                if (shoppingCar.getDishId().equals(dish.getDishId())) {
                    target = shoppingCar;
                }
            }
        }
        if (isAdd) {
            // The first add builds a new entry through the manager, and later adds raise that
            // entry's count.
            if (target == null) {
                dish.getDishId();
                ShoppingCar car = getManager().buildShoppingCar(true, dish);
                tableCar.add(car);
            } else {
                target.addNum();
            }
        } else {
            if (target != null) {
                // When sudNum returns true, the entry leaves the pending list. A remove with no
                // existing entry does nothing.
                boolean dimiss = target.sudNum();
                if (dimiss) tableCar.remove(target);
            }
        }

        // Confirm is enabled only while at least one pending entry exists.
        if (tableCar.size() == 0) {
            if (tv_sure.isEnabled()) {
                tv_sure.setEnabled(false);
            }
            if (tv_sure.isClickable())
                tv_sure.setClickable(false);

        } else {
            if (!tv_sure.isEnabled()) {
                tv_sure.setEnabled(true);
            }
            if (!tv_sure.isClickable()) {
                tv_sure.setClickable(true);
            }
        }
        LogUtils.e(TAG, "tableCar 的大小 " + tableCar.size());
    }

    @Override
    public void show() {
        // Stops an empty or null ware list from opening a dialog whose views were never
        // configured.
        if (mTableWare == null || mTableWare.size() <= 0) {
            return;
        }
        super.show();
    }

    /**
     * Called after skip or confirm, just before the dialog dismisses.
     */
    public interface OnTableWareSelectedListener {
        void onTableWareSelected();
    }
}

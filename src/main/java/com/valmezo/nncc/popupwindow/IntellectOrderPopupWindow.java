/*
 * Centered popup that offers ready-made dish menus for a chosen count and lets the user adjust
 * them before adding them to the global shopping cart. A picker lists each whole number from the
 * start count to the end count; picking one stores it and rebuilds the request parameters. When a
 * menu result arrives, the first menu is shown with every dish count set to 1. The switch button
 * cycles through the other menus, and per-row buttons change counts or replace a dish with one
 * from toIntellctList whose group id contains the row's group id. The confirm button appends the
 * shown dishes to the cart.
 */
package com.valmezo.nncc.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.valmezo.nncc.R;
import com.valmezo.nncc.adapter.IntellectOrderAdapter;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.listener.GetIntellectOrderListener;
import com.valmezo.nncc.models.IntellectDishDescInfo;
import com.valmezo.nncc.models.IntellectResultInfo;
import com.valmezo.nncc.models.ShoppingCartDishInfo;
import android.support.v7.widget.DividerItemDecoration;
import com.valmezo.nncc.ui.PickerView;
import com.valmezo.nncc.utils.LogUtils;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntellectOrderPopupWindow extends PopupWindow implements View.OnClickListener{


    private Context context;

    private String merchantId;

    /**
     * 从第几个开始的
     */
    int startCount;

    /**
     * 到哪一个结束
     */
    int endCount;

    private RecyclerView recycle_view;

    private LayoutInflater inflater;

    private ImageView out_img;

    private Button sure_btn;

    private ImageView switch_btn;

    private View bottom_view;

    private RelativeLayout top_relative;

    private View view;

    private PickerView minute_pv;

    /**
     * The menu now shown; the adapter renders it, and dish counts are edited in place.
     */
    private List<IntellectDishDescInfo> list;

    private IntellectResultInfo info;

    private IntellectOrderAdapter.OnChangedDataListener onChangedDataListener;

    /**
     * Switch presses since the last result; the menu shown is index modulo totalNum.
     */
    private int index;

    private int totalNum;

    private IntellectOrderAdapter adapter;

    private View number_picker;

    /**
     * Maps each row position to how many times that row has been swapped. Every row is reset to 0
     * whenever a new menu is shown, and switchOrderData needs an entry for the tapped position.
     */
    private Map<Integer,Integer> map = new HashMap<>();

    /**
     * Candidate replacement dishes searched by switchOrderData; null or empty disables swapping.
     */
    private List<IntellectDishDescInfo> toIntellctList;

    private GetIntellectOrderListener listener;

    public IntellectOrderPopupWindow(Context context,String merchantId,String startCount,String endCount,List<IntellectDishDescInfo> toIntellctList) {
        this.context = context;
        this.merchantId = merchantId;
        // Both counts must be integer strings, or NumberFormatException escapes the constructor.
        this.startCount = Integer.parseInt(startCount);
        this.endCount = Integer.parseInt(endCount);
        inflater = LayoutInflater.from(context);
        this.toIntellctList = toIntellctList;
        view = inflater.inflate(R.layout.popup_intellect_order,null);
        this.setContentView(view);
        this.setAnimationStyle(R.style.anim_popup);
        this.update();
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        ColorDrawable drawable = new ColorDrawable(0x00000000);
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        this.setBackgroundDrawable(drawable);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // initView needs both counts already parsed. initListener creates onChangedDataListener
        // before the result callback hands it to the adapter.
        initView();
        initListener();
        initData();

    }

    private void initView() {
        bottom_view = view.findViewById(R.id.bottom_view);
        bottom_view.setOnClickListener(this);
        top_relative = (RelativeLayout) view.findViewById(R.id.top_relative);
        top_relative.setOnClickListener(this);
        out_img = (ImageView) view.findViewById(R.id.out_img);
        recycle_view = (RecyclerView) view.findViewById(R.id.recycle_view);
        sure_btn = (Button) view.findViewById(R.id.sure_btn);
        sure_btn.setOnClickListener(this);
        switch_btn = (ImageView) view.findViewById(R.id.switch_btn);
        switch_btn.setOnClickListener(this);
        minute_pv = (PickerView) view.findViewById(R.id.minute_pv);
        List<String> data = new ArrayList<>();
        // Inclusive range: start 2 and end 5 give "2" to "5"; a start above the end gives an empty
        // picker.
        for (int  i = startCount ; i <= endCount ; i ++) {
            data.add(""+i);
        }

        minute_pv.setData(data);
        minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // The selection overwrites startCount, so the constructor's start value is lost;
                // the picker's own data is not rebuilt.
                startCount = Integer.parseInt(text);
                initData();
            }
        });
    }


    private void initData() {
        LogUtils.i("getIntellectOrderList", "initData      ");
        // Parameters are GBK-encoded and carry the current startCount as personNum, with the
        // merchant id.
        RequestParams params = new RequestParams("GBK");
        params.addBodyParameter("personNum",""+startCount);
        params.addBodyParameter("merchantId",merchantId);

    }

    private void initListener() {
        listener = new GetIntellectOrderListener() {
            @Override
            public void getIntellect(IntellectResultInfo info) {
                // A null result or an empty menu list is ignored, and any menu already shown
                // stays.
                if(info == null || info.getSmartDishMenu() == null || info.getSmartDishMenu().size() <= 0) {
                    return;
                }
                IntellectOrderPopupWindow.this.info = info;
                index = 0;
                totalNum = info.getSmartDishMenu().size();
                // Shows the first menu and restarts both the switch cycle and every row's swap
                // counter.
                list = info.getSmartDishMenu().get(0);

                for (int  i = 0 ; i < list.size() ; i ++) {
                    map.put(i,0);
                }

                setOrderNum();

                adapter = new IntellectOrderAdapter(context,list);
                adapter.setOnChangedDataListener(onChangedDataListener);
                recycle_view.setHasFixedSize(true);
                LinearLayoutManager manager = new LinearLayoutManager(App.getInstance());
                recycle_view.setLayoutManager(manager);
                recycle_view.addItemDecoration(new DividerItemDecoration(App.getInstance(), 1));
                recycle_view.setAdapter(adapter);
            }
        };
        onChangedDataListener = new IntellectOrderAdapter.OnChangedDataListener() {
            @Override
            public void onMinuChangedData(int position) {
                // Counts stop at zero; a decrement at zero changes nothing and skips the refresh.
                if(list.get(position).getNum() > 0){
                    list.get(position).setNum(list.get(position).getNum()-1);
                    adapter.setDataChanged(list);
                }
            }

            @Override
            public void onAddChangedData(int position) {
                list.get(position).setNum(list.get(position).getNum()+1);
                adapter.setDataChanged(list);
            }

            @Override
            public void onSwitchChangedData(int position) {
                switchOrderData(position);
            }
        };

    }


    /**
     * Toggles like the other popups, but centered on the parent's window.
     */
    public void showPopupWindow(View parent) {
        if (this == null || this.isShowing()){
            dismiss();
        }else {
            this.showAtLocation(parent, Gravity.CENTER,0,0);
        }
    }

    /**
     * Sets every dish in the shown menu to a count of 1, discarding earlier edits.
     */
    private void setOrderNum() {
        if(list == null || list.size() <= 0){
            return;
        }
        for (int i = 0 ; i <list.size() ; i++ ) {
            list.get(i).setNum(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bottom_view :
                dismiss();
                break;

            case R.id.top_relative :
                dismiss();
                break;
            case R.id.sure_btn :
                updateDataToShopCar();
                break;
            case R.id.switch_btn :
                // Does nothing until a menu result has arrived.
                if (info == null) {
                    break;
                }
                map.clear();
                index ++;
                // Cycles menus: with totalNum 3, presses show menus 1, 2, 0, 1 and so on.
                list = info.getSmartDishMenu().get(index%totalNum);
                // The new menu's counts go back to 1 and its swap counters to 0 before the adapter
                // refreshes.
                setOrderNum();
                for (int  i = 0 ; i < list.size() ; i ++) {
                    map.put(i,0);
                }
                adapter.setDataChanged(list);
                break;
            default:
                break;
        }
    }

    /**
     * 进行数据切换
     */
    private void switchOrderData(int position) {
        // Throws if position has no map entry. The counter grows on every tap, even when there are
        // no candidates.
        int index = map.get(position);

        index ++ ;

        map.put(position,index);
        if(toIntellctList == null || toIntellctList.size() <= 0) {
            return;
        }

        // The counter sets where the search starts: with 4 candidates, a counter of 5 starts at
        // index 1, so repeated taps reach later candidates.
        int start = index%toIntellctList.size();
        /**
         * 现在进行数据的替换
         */
        for (int j = start; j < toIntellctList.size();j ++) {
            // Takes the first candidate at or after start whose group id contains the row's group
            // id. If none lies between start and the end of the list, the row is unchanged and
            // there is no refresh.
            if(toIntellctList.get(j).getDishGroupId().indexOf(list.get(position).getDishGroupId()) != -1){
                list.set(position, toIntellctList.get(j));
                adapter.setDataChanged(list);
                return;
            }
        }
    }

    private void updateDataToShopCar() {

        // Appends one cart entry per shown dish, dishes with count 0 included. Entries are not
        // merged with cart entries that have the same dish id, and the popup stays open.
        if(list !=null){
            int i = 0;
            while (i < list.size()){
                ShoppingCartDishInfo info = new ShoppingCartDishInfo();
                info.setPrice(list.get(i).getDishPrice());
                info.setDishId(list.get(i).getDishId());
                info.setDishName(list.get(i).getDishName());
                info.setNum(list.get(i).getNum());
                App.shopping_cart_list.add(info);
                i++;
            }
        }

    }


}

/*
 * Shows one ordered dish and its sub-dishes. newIntent packs a parcelable DishList into the
 * intent. onCreate binds the views, reads the DishList back and builds the list. A header shows
 * the dish's name, attributes and price, the adapter draws one row per sub-dish, and a footer
 * shows the subtotal. The adapter, header and footer are set up only when a DishList arrived;
 * otherwise the list stays empty with no adapter.
 */
package com.valmezo.nncc.activitys.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.order.orderDetail.DishList;

public class OrderDishDetailActivity extends BaseActivity {
    /**
     * Extra key written by newIntent and read by getIntentData, so both sides must keep using this
     * same constant.
     */
    private static final String DATA="data";

    @BindView(R.id.tv_title)
    TextView titleTxt;
    @BindView(R.id.list)
    ListView dishListLv;

    /**
     * Stays null when the intent carries no parcelable under DATA, and initView then skips
     * building the list entirely.
     */
    DishList dishList=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_dish_detail);
        ButterKnife.bind(this);
        // getIntentData must run before initView, because initView and the header and footer
        // fillers read dishList.
        getIntentData();
        initView();
    }

    /**
     * 返回
     */
    @OnClick(R.id.back)
    void onBackClick(){
        finish();
    }

    /**
     * 获取intent
     */
    public static Intent newIntent(DishList data) {
        // The intent is built on the application context, so callers need no Activity to create
        // it.
        Intent intent = new Intent(App.getInstance(), OrderDishDetailActivity.class);
        intent.putExtra(DATA, data);
        return intent;
    }

    /**
     * 获取intent数据
     */
    private void getIntentData() {
        dishList= getIntent().getParcelableExtra(DATA);
    }

    /**
     * 初始化布局
     */
    private void initView(){
        titleTxt.setText("菜品详情");
        //设置listView
        if(dishList!=null){
            DishAdapter adapter=new DishAdapter(this,dishList);
            dishListLv.setAdapter(adapter);
            //设置head view
            View headView=getLayoutInflater().inflate(R.layout.head_order_dish_detail,null);
            setHeadView(headView);
            /**设置foot view*/
            View footView=getLayoutInflater().inflate(R.layout.foot_order_dish_detail,null);
            setFooterView(footView);
            //添加head和foot view到listView
            dishListLv.addHeaderView(headView);
            dishListLv.addFooterView(footView);
        }
    }

    /**
     * 填充head数据
     */
    private void setHeadView(View headView){
        TextView dishNameTxt=(TextView)headView.findViewById(R.id.tv_name);
        TextView dishAttrTxt=(TextView)headView.findViewById(R.id.tv_attr);
        TextView dishPriceTxt=(TextView)headView.findViewById(R.id.tv_price);
        String dishNme=dishList.getDishName();
        String dishAttr=dishList.getShowCommoAttr();
        String dishPrice=dishList.getShowDishPrice();

        // Each header field is set only for a non-empty value, so a null or empty value leaves
        // whatever text the header layout already holds.
        if (!TextUtils.isEmpty(dishNme))
            dishNameTxt.setText(dishNme);
        if (!TextUtils.isEmpty(dishAttr))
            dishAttrTxt.setText(dishAttr);
        if (!TextUtils.isEmpty(dishPrice))
            dishPriceTxt.setText(dishPrice);
    }

    /**
     * 填充foot数据
     */
    private void setFooterView(View footView){
        TextView totalPriceTxt=(TextView)footView.findViewById(R.id.tv_total_price);
        // The label is joined to whatever getShowTotalPrice returns; unlike the header, no
        // emptiness check is made.
        String totalPrice="小计："+dishList.getShowTotalPrice();
        totalPriceTxt.setText(totalPrice);
    }

    /**
     * 适配器
     */
    class DishAdapter extends BaseAdapter {
        private Context context=null;
        /**
         * The same DishList the activity holds; its sub-dish list supplies the rows.
         */
        private DishList dishList=null;

        public DishAdapter(Context context,DishList dishList){
            this.context=context;
            this.dishList=dishList;
        }

        @Override
        public int getCount() {
            // Counts zero when either the DishList or its sub-dish list is null, so the list shows
            // only header and footer; with 3 sub-dishes it returns 3 rows.
            return dishList!=null&&dishList.getSubDishList()!=null? dishList.getSubDishList().size():0;
        }

        @Override
        public Object getItem(int position) {
            // getView calls this only with positions below getCount, so the sub-dish list is
            // non-null on that path.
            return dishList.getSubDishList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A new row is inflated and its ViewHolder stored in the tag; a recycled row reuses
            // that holder and skips the findViewById lookups.
            if(convertView==null){
                convertView= LayoutInflater.from(context).inflate(R.layout.item_order_dish_detail,null);
                holder=new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }

            // Each sub-dish is itself a DishList; this local hides the adapter field of the same
            // name.
            DishList dishList=(DishList)getItem(position);
            String dishName=dishList.getDishName();
            String dishNum=dishList.getShowDishNum();
            String dishPrice=dishList.getShowDishPrice();

            // Values are set unconditionally, unlike the header, so a recycled row never keeps the
            // previous row's text.
            holder.dishNameTxt.setText(dishName);
            holder.dishNumTxt.setText(dishNum);
            holder.dishPriceTxt.setText(dishPrice);

            return convertView;
        }

        /**
         * Caches the three text views of one row, looked up once per inflated row.
         */
        class ViewHolder{
            TextView dishNameTxt;
            TextView dishNumTxt;
            TextView dishPriceTxt;
            public ViewHolder(View rootView){
                dishNameTxt=(TextView)rootView.findViewById(R.id.tv_name);
                dishNumTxt=(TextView)rootView.findViewById(R.id.tv_num);
                dishPriceTxt=(TextView)rootView.findViewById(R.id.tv_price);
            }
        }
    }
}

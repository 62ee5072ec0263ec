/*
 * Shown after a waiting-list order is created, with the title set to the entName passed in the
 * intent. Its controls lead to three places: the chosen dishes, a scanner for taking a seat, or
 * back to the enterprise's waiting page. Viewing dishes and returning to the waiting page both
 * close every activity in ActivityCollector. Back and return-to-waiting also broadcast
 * "action.order_changed".
 */
package com.valmezo.nncc.activitys.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.activitys.MipcaActivityCapture;
import com.valmezo.nncc.activitys.home.EntDetailActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.GetDeskInfoResult;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;

/**生成等位单页面*/
public class WaitOrderActivity extends BaseActivity {
    private static final String DATA_ORDER_ID="orderId";
    private static final String DATA_ENT_ID="entId";
    private static final String DATA_ENT_NAME="entName";
    @BindView(R.id.tv_title) TextView titleTxt;
    @BindView(R.id.tv_check_order) TextView checkOrderTxt;
    @BindView(R.id.tv_back_home) TextView backHomeTxt;

    private String orderId;
    private String entId;
    private String entName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_order);
        // Registering lets finishAll close this page; onDestroy removes it again.
        ActivityCollector.addActivity(this);
        ButterKnife.bind(this);
        getIntentData();
        // getIntentData must run first, because initViews sets the title from entName.
        initViews();
    }

    /**初始化布局*/
    private void initViews(){
        titleTxt.setText(entName);
        backHomeTxt.setText(Html.fromHtml("<u>返回等位页</u>"));
        checkOrderTxt.setText(Html.fromHtml("<u>查看已点</u>"));
    }

    @OnClick({R.id.back,R.id.tv_check_order,R.id.tv_back_home,R.id.bt_scan_order})
    void onButtonClicked(View v){
        switch (v.getId()){
            case R.id.back://返回
                // The broadcast below still goes out after finish(), because finish only schedules
                // the destruction.
                finish();
                Intent intent1=new Intent();
                intent1.setAction("action.order_changed");
                sendBroadcast(intent1);
                break;
            case R.id.tv_check_order://查看已点
                startActivity(WaitOrderSelectDishActivity.newIntentFromWaitOrder(this,orderId,entId));
                // Called after startActivity, so this page and the other collected pages close and
                // the dish page is left on top.
                ActivityCollector.finishAll();
                break;
            case R.id.bt_scan_order://扫码入座
                startActivity(MipcaActivityCapture.newIntent(orderId,entId));
                break;
            case R.id.tv_back_home://返回等位页
                ActivityCollector.finishAll();
                // Desk info comes from the shared ShoppingCarManager singleton and is passed with
                // entId to EntDetailActivity.
                GetDeskInfoResult desk = ShoppingCarManager.getShoppingCarManager().getDeskInfo();
                startActivity(EntDetailActivity.newIntent(entId,desk));
                Intent intent=new Intent();
                intent.setAction("action.order_changed");
                sendBroadcast(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    /**获取intent数据*/
    private void getIntentData(){
        Intent intent=getIntent();
        orderId=intent.getStringExtra(DATA_ORDER_ID);
        entId=intent.getStringExtra(DATA_ENT_ID);
        entName=intent.getStringExtra(DATA_ENT_NAME);
    }

    /**获取intent*/
    public static Intent newIntent(String orderId,String entId,String entName){
        // The extra keys must match those read in getIntentData.
        Intent intent=new Intent(App.getInstance(), WaitOrderActivity.class);
        intent.putExtra(DATA_ORDER_ID,orderId);
        intent.putExtra(DATA_ENT_ID,entId);
        intent.putExtra(DATA_ENT_NAME,entName);
        return intent;
    }
}

/*
 * Confirms a submitted order. Tapping the check-order link, or a view whose id is 0, closes every
 * activity tracked by ActivityCollector and broadcasts SET_POSITION_ACTION with position 1, which
 * the file's comments describe as jumping to the order page. Back starts MainActivity before this
 * screen closes.
 */
package com.valmezo.nncc.activities;

import com.valmezo.nncc.activitys.MainActivity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.models.LocalMenu;

import java.util.List;

/**
 * 提交订单成功
 * 
 */
public class CommitSuccessActivity extends BaseActionBarActivity implements
        View.OnClickListener {

    private TextView check_order_txt;
    //存储当前删除的数据位置
    private List<LocalMenu> localMenus_delete;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_success);
        ActivityCollector.addActivity(this);
        setTitle("提交成功");
        initView();
        // linearLayout is not declared here, so it comes from BaseActionBarActivity; its taps go
        // to the same onClick.
        linearLayout.setOnClickListener(this);
    }

    private void initView() {
        check_order_txt = (TextView) findViewById(R.id.check_order_txt);
        check_order_txt.getPaint().setFlags(
                Paint.UNDERLINE_TEXT_FLAG);
        check_order_txt.getPaint().setAntiAlias(true);
        check_order_txt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Matches only a view whose id is 0, which is then handled like the check-order link.
            case 0:
                ActivityCollector.finishAll();
                //跳转到订单页面
                sendBroadcast(new Intent(MainActivity.SetPositionReceiver.SET_POSITION_ACTION).putExtra(MainActivity.SetPositionReceiver.POSITION, 1));
                break;
            case R.id.check_order_txt:// 跳转到订单界面

                // finishAll runs before the broadcast, so only the receiver's reaction decides
                // what the user sees next.
                ActivityCollector.finishAll();
                //跳转到订单页面
                sendBroadcast(new Intent(MainActivity.SetPositionReceiver.SET_POSITION_ACTION).putExtra(MainActivity.SetPositionReceiver.POSITION, 1));
                break;

            default:
                break;
        }

    }

    /**
     * 点击返回事件
     */
    @Override
    public void onBackPressed() {
        // MainActivity is started first so that a screen remains after this one finishes.
        startActivity(new Intent(this, MainActivity.class));
        super.onBackPressed();

    }


    @Override
    protected void onDestroy() {
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}

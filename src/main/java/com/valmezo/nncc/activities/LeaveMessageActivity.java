/*
 * Lets the user edit a message and hands it back to the caller. newIntent stores the text to show
 * in a static field, so it must run before the screen starts. onCreate puts that text in the input
 * or, when it is empty, shows a hint. Both the back and submit areas return the trimmed input with
 * result code 4 and close.
 */
package com.valmezo.nncc.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.valmezo.nncc.R;
import com.valmezo.nncc.app.App;

/**
 * Description:得到留言
 */
public class LeaveMessageActivity extends BaseActivity implements OnClickListener {
    
    /** 表示"留言"  */
    public static final String LEAVE_MESSAGE = "LEAVE_MESSAGE";
    
    /** 得到需要显示的留言  */
    private static String m_Message;
    
    /** 退出留言栏 */
    private RelativeLayout back_lay;
    
    /** 提交栏  */
    private RelativeLayout edit_rlay;
    
    /** 留言输入框  */
    private EditText leave_message_edit;
    
    /**
     * 保存需要显示的留言，并返回启动本界面的Intent
     * @param mMessage
     */
    public static Intent newIntent(String mMessage) {
        // Static, so the text lasts until the next newIntent call and is shared by every instance.
        // The Intent is built on the application context.
        m_Message = mMessage;
        Intent intent = new Intent(App.getInstance(), LeaveMessageActivity.class);
        return intent;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_message);
        back_lay = (RelativeLayout)findViewById(R.id.back_lay);
        leave_message_edit = (EditText)findViewById(R.id.leave_message_edit);
        
        edit_rlay = (RelativeLayout) findViewById(R.id.edit_rlay);
        /**
         * 若传进数据为空
         */
        if (TextUtils.isEmpty(m_Message)) {
            leave_message_edit.setHint(getResources().getString(R.string.leave_message));
        } else {
            leave_message_edit.setText(m_Message);
        }
        /**
         * 把光标放到最后
         */
        leave_message_edit.setSelection(leave_message_edit.getText().toString().trim().length());
        back_lay.setOnClickListener(this);
        edit_rlay.setOnClickListener(this);
    }
    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Leaving and submitting behave the same: either way the current text is returned.
        switch (v.getId()) {
            case R.id.back_lay:
                saveData();
                break;
            case R.id.edit_rlay:
                saveData();
                break;

            default:
                break;
            
        }
    }

    /**
     * 保存数据到主界面
     */
    private void saveData() {
        Intent intent = new Intent();
        intent.putExtra(LEAVE_MESSAGE, leave_message_edit.getText().toString().trim());
        // The caller reads the text under LEAVE_MESSAGE. An empty input returns an empty string,
        // still with code 4.
        setResult(4, intent);
        finish();
    }
}

/*
 * Lets the user write a remark of at most 50 characters and hands it back to the screen that
 * started this one. Callers build the Intent with newIntent, passing the current remark, a
 * '|'-separated list of default remarks and an entId. onCreate reads these and builds the UI;
 * entId is used to look up the last message left. Tapping a default remark inserts its text at the
 * cursor, and tapping the last message appends it. Either insertion adds a full-width comma as a
 * separator where needed, and any insertion that would exceed 50 characters is refused with a
 * toast. The right-hand text button returns the trimmed text with RESULT_OK; the back view and the
 * system back key return it with RESULT_CANCELED.
 */
package com.valmezo.nncc.activitys.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.StatusBarUtils;
import com.valmezo.nncc.utils.ToastUtil;

public class LeaveMessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result extra key holding the trimmed remark. It is set on both the OK result and the
     * canceled result, so the caller can read it either way.
     */
    public static final String RETURN_MESSAGE = "return_message";

    /**
     * These keys are private, so newIntent is the only way to fill them.
     */
    private static final String DATA_ENT_ID = "data_entId";

    private static final String DATA_NOW_REMARK = "data_nowRemark";

    private static final String DATA_DEFAULT_REMARK = "data_defaultRemark";

    @BindView(R.id.rl_text_right)
    RelativeLayout rl_text_right;

    @BindView(R.id.tv_right_text)
    TextView tv_right_text;

    @BindView(R.id.back)
    RelativeLayout back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.et_remind)
    EditText et_remind;

    @BindView(R.id.gv_default_message)
    GridView defaultMessageGV;
    @BindView(R.id.tv_count_limit)
    TextView countLimitTV;
    @BindView(R.id.ll_last_leave_message)
    LinearLayout lastLeaveMessageLay;
    @BindView(R.id.tv_last_message_content)
    TextView lastMessageContentTV;

    private String entId;
    private String nowRemark;
    private String defaultRemark;

    /**
     * Builds the Intent on the application instance, so it can be called without an Activity at
     * hand. The caller has to start it for a result to receive RETURN_MESSAGE. Null or empty
     * remarks are treated as absent by initView.
     */
    public static Intent newIntent(String nowRemark, String defaultRemark, String entId) {
        Intent intent = new Intent(App.getInstance(), LeaveMessageActivity.class);
        intent.putExtra(DATA_NOW_REMARK, nowRemark);
        intent.putExtra(DATA_DEFAULT_REMARK, defaultRemark);
        intent.putExtra(DATA_ENT_ID, entId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getWindow(), StatusBarUtils.STATUS_COLOR_DARK);
        setContentView(R.layout.activity_leave_message);
        // bind must follow setContentView so that the views exist. initData must precede initView,
        // because initView reads entId, nowRemark and defaultRemark.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        entId = getIntent().getStringExtra(DATA_ENT_ID);
        nowRemark = getIntent().getStringExtra(DATA_NOW_REMARK);
        defaultRemark = getIntent().getStringExtra(DATA_DEFAULT_REMARK);
    }

    private void initView() {
        tv_title.setText(getString(R.string.leave_message_to_ent));
        rl_text_right.setVisibility(View.VISIBLE);
        tv_right_text.setText("完成");
        tv_right_text.setTextColor(getResources().getColor(R.color.seating_status_stroke));

        // Attached before nowRemark is set, so even a prefilled remark passes through the
        // 50-character cap and updates the counter.
        et_remind.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String message = s.toString();

                // Worked example: pasting 53 characters goes to the else branch. The text is cut
                // to its first 50 characters, the cursor is put at 50, the counter shows 50/50 and
                // a toast appears. That setText fires this method again with 50 characters, which
                // takes the first branch, so the recursion stops there.
                if (message.length() <= 50) {
                    countLimitTV.setText(message.length() + "/50");
                    LogUtils.e(message.length() + "/50");
                } else {
                    et_remind.setText(message.subSequence(0, 50));
                    et_remind.setSelection(50);
                    countLimitTV.setText("50/50");
                    LogUtils.e("大于50");
                    ToastUtil.showToast("最多输入50字哦");
                }
            }
        });

        if (!TextUtils.isEmpty(nowRemark)) {
            et_remind.setText(nowRemark);
            et_remind.setSelection(et_remind.getText().length());
        }

        // When there are no default remarks, the grid is hidden. getLeaveMessage re-splits
        // defaultRemark on each call.
        if (getLeaveMessage() == null) {
            defaultMessageGV.setVisibility(View.GONE);
        } else {
            defaultMessageGV.setVisibility(View.VISIBLE);
            String[] defaultMessage = getLeaveMessage();
            DefaultMessageAdapter adapter = new DefaultMessageAdapter(this, defaultMessage);
            defaultMessageGV.setAdapter(adapter);
            adapter.setListener(new OnItemClickListener() {
                @Override
                public void onClicked(String content) {
                    Editable edit = et_remind.getEditableText();
                    String editTextContent = edit.toString();
                    // index is the cursor position, and last is the single character just before
                    // it. The guard skips the substring at position 0 or when the text is empty.
                    int index = et_remind.getSelectionStart();
                    String last = "";
                    if (0 != index && !TextUtils.isEmpty(editTextContent)) {
                        last = editTextContent.substring(index - 1, index);
                    }
                    LogUtils.e("index = " + index + "<>last = " + last);
                    // Separate the inserted text from preceding text with a full-width comma
                    if (0 != index && !"，".equals(last)) {
                        content = "，" + content;
                    }
                    // The limit counts the existing text plus the insert, including any added
                    // comma. Example: 45 characters with the cursor mid-text plus a 2-character
                    // remark gives 45 + 1 + 2 = 48, which is accepted.
                    int currLength = content.length() + editTextContent.length();
                    if (currLength > 50) {
                        ToastUtil.showToast("最多输入50字哦");
                    } else {
                        // edit is the EditText's own Editable, so insert changes the text
                        // directly. setText(edit) then resets it and moves the cursor, which is
                        // why the selection is placed after it, right behind the inserted text.
                        edit.insert(index, content);
                        et_remind.setText(edit);
                        if (content.length() + index > 50) {
                            et_remind.setSelection(50);
                        } else {
                            et_remind.setSelection(content.length() + index);
                        }

                    }
                }
            });
        }


        // The last message is stored per entId. The row stays hidden when nothing was saved for
        // it.
        String lastMessage = LoginInfoUtil.getLastMessage(entId);
        if (TextUtils.isEmpty(lastMessage)) {
            lastLeaveMessageLay.setVisibility(View.GONE);
        } else {
            lastLeaveMessageLay.setVisibility(View.VISIBLE);
            lastMessageContentTV.setText(lastMessage);
        }

        lastMessageContentTV.setOnClickListener(this);
        rl_text_right.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    // Default remarks arrive as one '|'-separated string
    private String[] getLeaveMessage() {
        return TextUtils.isEmpty(defaultRemark) ? null : defaultRemark.split("\\|");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_last_message_content:
                // The message is read back from the TextView, which initView filled with the
                // stored last message.
                String lastMessage = lastMessageContentTV.getText().toString();
                String currMessage = et_remind.getText().toString();

                // A comma is prefixed only when the current text has non-whitespace content.
                // Example: 10 characters plus 1 comma plus an 8-character message gives 19, so the
                // message is appended and the cursor is placed at 19.
                if (!TextUtils.isEmpty(currMessage.trim())) {
                    lastMessage = "，" + lastMessage;
                }

                int currLength = (currMessage + lastMessage).length();

                if (currLength > 50) {
                    ToastUtil.showToast("最多输入50字哦");
                } else {
                    et_remind.append(lastMessage);
                    // append always adds at the end, so the full combined length is the end
                    // position.
                    et_remind.setSelection(currLength);
                }
                break;
            case R.id.back:
                // onBackClicked sets the canceled result before finish, so the caller still
                // receives the typed text.
                onBackClicked();
                finish();
                break;
            case R.id.rl_text_right:
                setData();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        onBackClicked();
        // The result is set before super finishes the activity, matching the back-view path.
        super.onBackPressed();
    }

    /**
     * The launch Intent is reused as the result, so the original extras go back alongside
     * RETURN_MESSAGE.
     */
    private void setData() {
        Intent intent = getIntent();
        intent.putExtra(RETURN_MESSAGE, et_remind.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onBackClicked() {
        Intent intent = getIntent();
        intent.putExtra(RETURN_MESSAGE, et_remind.getText().toString().trim());
        setResult(RESULT_CANCELED, intent);
    }

    /**
     * Shows the default remarks in the grid. getView inflates a new item each time and ignores
     * convertView. Every item's TextView shares this adapter as its click listener, and onClick
     * reads the tapped view's own text, so no position is tracked.
     */
    class DefaultMessageAdapter extends BaseAdapter implements View.OnClickListener {

        private Context mContext;
        private String[] messages;
        private OnItemClickListener mListener;

        public DefaultMessageAdapter(Context context, String[] message) {
            mContext = context;
            messages = message;
        }

        @Override
        public int getCount() {
            // A null array counts as an empty grid rather than throwing.
            return messages == null ? 0 : messages.length;
        }

        @Override
        public Object getItem(int position) {
            return messages[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_leave_message_default, null);
            TextView contentTV = (TextView) view.findViewById(R.id.tv_content);
            contentTV.setOnClickListener(this);
            String content = (String) getItem(position);
            contentTV.setText(content);
            return view;
        }

        public void setListener(OnItemClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View v) {
            TextView textView = (TextView) v;
            // The trimmed text is handed on. If no listener has been set, the tap does nothing.
            String content = textView.getText().toString().trim();
            if (mListener != null) {
                mListener.onClicked(content);
            }
        }
    }


    /**
     * Callback receiving the text of a tapped default remark. The activity uses it to insert that
     * text into the edit box.
     */
    interface OnItemClickListener {
        void onClicked(String content);
    }

}

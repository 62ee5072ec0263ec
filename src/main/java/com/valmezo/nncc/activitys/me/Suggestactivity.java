/*
 * Collects free-text feedback capped at 200 characters and submits it through SuggestPresenter. A
 * TextWatcher keeps the remaining-count label up to date and trims input that goes over the cap.
 * The right title button sends the text unless it consists only of spaces, and ISuggestView
 * callbacks show or hide the progress dialog and close the screen.
 */
package com.valmezo.nncc.activitys.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.dialog.MyProgressDialog;
import com.valmezo.nncc.presenter.impl.SuggestPresenter;
import com.valmezo.nncc.presenter.view.ISuggestView;
import com.valmezo.nncc.utils.StatusBarUtils;
import com.valmezo.nncc.utils.ToastUtil;

public class Suggestactivity extends BaseActivity implements ISuggestView {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.textview_suggest_word_count)
    TextView textviewSuggestWordCount;
    @BindView(R.id.edittext_suggest)
    EditText edittextSuggest;
    @BindView(R.id.tv_right_text)
    TextView tv_right_text;
    @BindView(R.id.rl_text_right)
    RelativeLayout rl_text_right;
    MyProgressDialog myProgressDialog;
    private SuggestPresenter mSuggestPresenter;
    /**
     * The character cap, used both for the remaining-count label and for trimming.
     */
    int num = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getWindow(), StatusBarUtils.STATUS_COLOR_DARK);
        setContentView(R.layout.activity_suggest);
        ButterKnife.bind(this);
        mSuggestPresenter = new SuggestPresenter(this);
        initViews();
    }

    private void initViews() {
        tv_title.setText("意见反馈");
        rl_text_right.setVisibility(View.VISIBLE);
        tv_right_text.setText("提交");
        tv_right_text.setTextColor(getResources().getColor(R.color.red_title_bar));
        myProgressDialog = new MyProgressDialog(this, "正在反馈意见");
        edittextSuggest.addTextChangedListener(new TextWatcher() {
            // temp receives the text in onTextChanged so that afterTextChanged can check its
            // length.
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With 185 characters the label shows 15 left. After a trim, setText fires this
                // watcher again, and the label is computed again from the shorter text.
                int number = num - s.length();
                textviewSuggestWordCount.setText("还可以输入" + number + "字");
                selectionStart = edittextSuggest.getSelectionStart();
                selectionEnd = edittextSuggest.getSelectionEnd();
                if (temp.length() > num) {
                    // Deletes from one character before the selection start through its end. For
                    // example, typing a 201st character with the cursor at 201 gives delete(200,
                    // 201), which leaves 200 characters.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    edittextSuggest.setText(s);
                    edittextSuggest.setSelection(tempSelection);
                }
            }
        });
    }

    public static Intent newIntent() {
        Intent intent = new Intent(App.getInstance(), Suggestactivity.class);
        return intent;
    }

    @OnClick({R.id.back, R.id.rl_text_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_text_right:
                // Only the space character is stripped for this emptiness check; the text that is
                // sent is the original, unstripped input.
                if (edittextSuggest.getText().toString().replaceAll(" ", "").equals("")) {
                    ToastUtil.showToast("请输入意见内容");
                } else {
                    mSuggestPresenter.suggest(edittextSuggest.getText().toString());
                }
                break;
        }
    }

    @Override
    public void showProgressDialog() {
        // ISuggestView callback; the dialog and its message were built in initViews, so this only
        // shows it.
        myProgressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        myProgressDialog.dismiss();
    }

    @Override
    public void finishActivity() {
        finish();
    }
}

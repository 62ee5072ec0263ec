/*
 * Confirms logout. ButterKnife binds the two buttons in onCreate, where the LogOutPresenter is
 * also created with this dialog as its ILogOutView. Cancel just dismisses. OK starts the
 * presenter's logout for the stored phone number, clears the local login data and broadcasts a
 * logout action to the app. The presenter can then call back dissMissDialog and toLogInActivity to
 * close the dialog and open the login screen.
 */
package com.valmezo.nncc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.presenter.impl.LogOutPresenter;
import com.valmezo.nncc.presenter.view.ILogOutView;
import com.valmezo.nncc.utils.LoginInfoUtil;

public class MyLogOutDialog extends Dialog implements ILogOutView{


    private LogOutPresenter mLogOutPresenter;

    String mPhoneNumber;

    public MyLogOutDialog(Context context, int themeResId,String phoneNumber) {
        super(context, themeResId);
        mPhoneNumber = phoneNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logout);
        ButterKnife.bind(this);
        mLogOutPresenter = new LogOutPresenter(this);

    }

    @OnClick(R.id.textview_cancel)
    void cancal(){
        MyLogOutDialog.this.dismiss();
    }

    @OnClick(R.id.textview_ok)
    void logOut(){
        // OK does not dismiss here; closing is left to the dissMissDialog callback.
        mLogOutPresenter.logOut(mPhoneNumber);
        LoginInfoUtil.logout();
        Intent intent=new Intent();
        intent.setAction("com.valmezo.android.gugu.receiver.logout");
        App.getInstance().sendBroadcast(intent);
    }

    @Override
    public void dissMissDialog() {
        MyLogOutDialog.this.dismiss();
    }

    @Override
    public void toLogInActivity() {
        getContext().startActivity(LoginActivity.newIntent());
    }
}

/*
 * Keeps one process-wide binding to an external quick-pay service. bindQuickPayService starts an
 * asynchronous bind. mUmsQuickPayService is null until onServiceConnected fills it, and it returns
 * to null on disconnect or on unbindQuickPayService, so callers must check it before use.
 */
package com.valmezo.nncc.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.chinaums.pppay.quickpay.service.IUmsQuickPayService;

public class ServiceManager {

    private static ServiceManager instance;

    public static synchronized ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }

        return instance;
    }

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            mUmsQuickPayService = IUmsQuickPayService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            mUmsQuickPayService = null;
        }
    };

    /**
     * Written only from the connection callbacks and unbind; callers reach the bound service's API
     * through this proxy.
     */
    public IUmsQuickPayService mUmsQuickPayService;

    /**
     * 绑定快捷支付服务，暴露服务API
     *
     **/
    public void bindQuickPayService(Context context) {
        Intent service = new Intent();
        String pkgName = "com.chinaums.pppay";
        service.setClassName(pkgName, pkgName + ".quickpay.service.QuickPayService");
        // Names an explicit component in another package; BIND_AUTO_CREATE starts that service if
        // it is not already running.
        context.bindService(service, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 解绑快捷支付服务
     *
     **/
    public void unbindQuickPayService(Context context) {
        context.unbindService(mConnection);
        mUmsQuickPayService = null;
    }

}

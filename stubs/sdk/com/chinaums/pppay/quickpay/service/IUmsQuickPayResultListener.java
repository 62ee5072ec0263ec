// Stand-in for the AIDL callback interface of the China UMS quick-pay app's service (com.chinaums.pppay): the pay
// result comes back as a Bundle ("resultStatus", "resultInfo").
package com.chinaums.pppay.quickpay.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IUmsQuickPayResultListener extends IInterface {
    void umsServiceResult(Bundle result) throws RemoteException;

    abstract class Stub extends Binder implements IUmsQuickPayResultListener {
        public Stub() {
            attachInterface(this, "com.chinaums.pppay.quickpay.service.IUmsQuickPayResultListener");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

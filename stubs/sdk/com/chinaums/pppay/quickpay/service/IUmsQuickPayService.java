// Stand-in for the AIDL interface of the China UMS quick-pay app's service (com.chinaums.pppay, not installed here),
// with what the app's code uses: the type and Stub.asInterface.
package com.chinaums.pppay.quickpay.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IUmsQuickPayService extends IInterface {
    abstract class Stub extends Binder implements IUmsQuickPayService {
        private static final String DESCRIPTOR = "com.chinaums.pppay.quickpay.service.IUmsQuickPayService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUmsQuickPayService asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IUmsQuickPayService) {
                return (IUmsQuickPayService) local;
            }
            return new IUmsQuickPayService() {
                @Override
                public IBinder asBinder() {
                    return obj;
                }
            };
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

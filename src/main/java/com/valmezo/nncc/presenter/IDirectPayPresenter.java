/*
 * Contract for direct payment, where getPayWayInfos returns a list directly while the privilege
 * lookup and the three create calls return nothing.
 */
package com.valmezo.nncc.presenter;

import com.valmezo.nncc.bean.pay.PayWayInfo;

import java.util.List;

public interface IDirectPayPresenter {
    List<PayWayInfo> getPayWayInfos();
    void getDirectPrivilege(String entId);
    /**
     * Unlike its two sibling create calls, this takes only originalAmount and no actualAmount.
     */
    void createDirectVirtualWithNone(String entId, int payType, int originalAmount);
    void createDirectVirtualWithActKeyIds(String entId, int payType, String actKeyIds, int
            originalAmount, int actualAmount);
    void createDirectVirtualWithPrivilegeId(String entId, int payType, String privilegeId, int
            originalAmount, int actualAmount);
}

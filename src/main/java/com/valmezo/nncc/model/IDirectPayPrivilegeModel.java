/*
 * Single-call contract that fetches direct-pay privileges for the given entId.
 */
package com.valmezo.nncc.model;

public interface IDirectPayPrivilegeModel {

    void getDirectPayPrivilege(String entId);
}

/*
 * Reports a privilege check: the raw response string, or an error callback with no detail.
 */
package com.valmezo.nncc.model.listener;

/**
 * 判断是否有直通车权限的Listener
 */
public interface IDirectPrivilegeListener {
    public void getPrivilegeSuccess(String response);

    public void getPrivilegeError();
}

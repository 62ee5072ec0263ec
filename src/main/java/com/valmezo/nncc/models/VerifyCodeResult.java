package com.valmezo.nncc.models;

/**验证码
 */
public class VerifyCodeResult extends BaseInfo{
}

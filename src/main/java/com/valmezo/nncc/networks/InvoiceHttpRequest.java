package com.valmezo.nncc.networks;

/**
* 描述：发票相关的请求接口
*/
public class InvoiceHttpRequest {

}

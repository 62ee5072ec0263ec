/*
 * Posts the given map through QNHttp.postBySessionId with an empty path, so it goes to URLs.IP
 * with the session id and channel=1 added, and the reply is parsed as GetUnionPayMessageResponse.
 */
package com.valmezo.nncc.networks;

import com.valmezo.nncc.bean.pay.GetUnionPayMessageResponse;
import com.valmezo.nncc.listener.CommonListener;

import java.util.Map;

public class UnionPaymentHttp {

  public static void getPayMessage(Map<String, String> map, final CommonListener commonListener){
    QNHttp.postBySessionId("", map, new CommonCallBack<GetUnionPayMessageResponse>() {
      @Override
      public void onSuccess(GetUnionPayMessageResponse getUnionPayMessageResponse) {

      }

      @Override
      public void onError(Exception e) {

      }
    });
  }
}

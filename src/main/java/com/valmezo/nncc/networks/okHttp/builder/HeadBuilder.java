/*
 * Builds the call as an OtherRequest with method HEAD, reusing the URL, tag, params, headers and
 * id gathered by the GET builder.
 */
package com.valmezo.nncc.networks.okHttp.builder;

import com.valmezo.nncc.networks.okHttp.request.OtherRequest;
import com.valmezo.nncc.networks.okHttp.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}

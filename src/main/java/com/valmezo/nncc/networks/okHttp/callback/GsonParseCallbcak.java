/*
 * Decodes the response body as UTF-8 and returns it as T: the raw string when T is String,
 * otherwise an object parsed by Gson.
 */
package com.valmezo.nncc.networks.okHttp.callback;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class GsonParseCallbcak<T> extends Callback<T> {

	@Override
	public T parseNetworkResponse(Response response, int id)
			throws IOException {
		String json  = new String(response.body().bytes(),"UTF-8");
		Object obj = null;
        // T is read from the subclass's declared superclass, so the concrete callback must extend
        // this class directly with a plain class argument; an argument like List<Foo> fails the
        // Class cast below.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Class entityClass = (Class) type;
        if (entityClass == String.class)
        {
        	obj = json;
        }else{
			Gson mGson = new Gson();
			obj = (T)mGson.fromJson(json, entityClass);
        }
        return (T) obj;
	}

}

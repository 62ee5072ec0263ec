package com.valmezo.nncc.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.valmezo.nncc.wxapi.WXPayEntryActivity;
import com.chinaums.pppay.quickpay.service.IUmsQuickPayResultListener;

/**
 * Receives the quick-pay service's result over Binder, moves the handling onto the activity's UI
 * thread and opens WXPayEntryActivity with the outcome. Statuses "success" and "havetopay" both
 * count as paid. Any other status, including null, counts as failed.
 */
public class PayOrderResultListener extends  IUmsQuickPayResultListener.Stub{
     private Activity context;
	public PayOrderResultListener(Activity context){
       this.context=context;
	}
	
	   @Override
	    public void umsServiceResult(Bundle result) throws RemoteException {	    	
	    	// Binder callbacks arrive on a Binder thread, so the logging and startActivity are
	    	// posted to the activity's main thread.
	    	context.runOnUiThread(new Runnable() {    
			    @Override    
			    public void run() {    
			    	  String resultInfo=  CommonUtils.printBundle(result);   //把返回结果转成字符串
			    	  String resultStatus = result.getString("resultStatus");  
			    	  String info =result.getString("resultInfo");
			    	  Log.i("======",resultStatus+"=====-"+info);
			    	  if ("success".equals(resultStatus)) {
			    		  	LogUtils.e(info+"\n"+resultInfo);
			    			toPaySuccessPage(context, true, "");
					  }else if("havetopay".equals(resultStatus)){
					  		LogUtils.e(info+"\n"+resultInfo);
					  		toPaySuccessPage(context, true, "");
					  }else{
						  	LogUtils.e(info+"\n"+resultInfo);
							toPaySuccessPage(context, false, "");
					  }
			    	 
			    	  Log.i("====","======"+resultInfo);
			    }    
			}); 	      
	    }
		
		private void toPaySuccessPage(Activity activity,boolean paySuccess,String orderSn){
			int resultCode = -2;
			if(paySuccess){
				resultCode = 1;
			}else{
				resultCode = -2;
			}
			// pay_result is 1 for paid and -2 otherwise. pay_id is the empty string from every
			// call in this class.
			Intent intent = new Intent(activity, WXPayEntryActivity.class);
			intent.putExtra("pay_way", 1007);
			intent.putExtra("pay_result", resultCode);
			intent.putExtra("pay_id", orderSn);
			activity.startActivity(intent);
		}
}

/*
 * Shows a version-update dialog built from a CheckUpdateResult. Any dialog this helper showed
 * earlier is dismissed first, so the helper keeps only one dialog. When the user confirms, the
 * code checks the network state from NetWorkUtils. With state 1 or 2 it starts UpdateService with
 * the update action. With state 0 it shows a check-connection toast. Any other state only closes
 * the dialog.
 */
package com.valmezo.nncc.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valmezo.nncc.bean.CheckUpdateResult;
import com.valmezo.nncc.dialog.UpdateApkDialog;
import com.valmezo.nncc.service.UpdateService;
import com.valmezo.nncc.utils.NetWorkUtils;
import com.valmezo.nncc.utils.ToastUtil;

/**
 * 版本更新
 */
public class UpdateApkHelper {

	private UpdateApkDialog dialog = null ;
	private Activity activity = null;
	public UpdateApkHelper (Activity activity){
		this.activity = activity ;
	}
	/**
	 * 方法名: upDate 
	 * 功能: 弹出版本更新对话框
	 * @param versionInfo 版本更新信息
	 */
	public void upDate(CheckUpdateResult versionInfo) {

		if (dialog != null){
			dialog.dismiss();
		}
		dialog = new UpdateApkDialog(activity, versionInfo,
		                "免费升级", "以后再说", new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dialog closes first, whatever the network result.
				dialog.dismiss();
				int networkState = NetWorkUtils.networkInfo(activity);
				if( networkState == 1
				                || networkState == 2 ) {
					// 开始下载更新
					ToastUtil.showToast("开始下载");

					// The explicit component plus this action string are what UpdateService
					// receives when it starts the download.
					Intent intent = new Intent(activity, UpdateService.class);
					intent.setAction("com.valmezo.nncc.action.UPDATEAPK");
					activity.startService(intent);
				} else if( networkState == 0 ) {
					if (dialog != null){
						dialog.dismiss();
					}
					ToastUtil.showToast("请检查网络连接");
				}
			}
		});

		dialog.show();
	}
}

/*
 * Setters store share content in a map under fixed string keys, and setCustomerLogo appends custom
 * menu entries to a list. show builds an AlertDialog whose items are the entries' labels in the
 * order they were added, plus a cancel button. Tapping item n calls entry n's click listener.
 */
package com.valmezo.nncc.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一键分享的菜单（ShareSDK 的分享界面）。分享平台由 ShareSDK 提供（这里是替身，没有平台），
 * 菜单中列出调用者加入的自定义项，点击即执行其 listener。分享内容存在 params 中。
 */
public class OnekeyShare {

	/**
	 * Keys are the literal strings used by the setters, so calling a setter again overwrites the
	 * earlier value.
	 */
	private final HashMap<String, Object> params = new HashMap<>();
	private final List<CustomerLogo> customers = new ArrayList<>();
	private final List<String> hiddenPlatforms = new ArrayList<>();
	private ShareContentCustomizeCallback customizeCallback;
	private boolean silent;

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label, View.OnClickListener listener) {
		CustomerLogo logo = new CustomerLogo();
		logo.label = label;
		logo.enableLogo = enableLogo;
		logo.disableLogo = disableLogo;
		logo.listener = listener;
		customers.add(logo);
	}

	public void addHiddenPlatform(String platform) {
		hiddenPlatforms.add(platform);
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	public void show(Context context) {
		String[] labels = new String[customers.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = customers.get(i).label;
		}
		// A one-element array, so the anonymous click handler, created before the dialog exists,
		// can read the dialog once it is assigned.
		final AlertDialog[] dialog = new AlertDialog[1];
		dialog[0] = new AlertDialog.Builder(context).setTitle("分享").setItems(labels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				// which indexes labels, and labels was filled from customers in the same order, so
				// it picks the matching entry. The listener receives the dialog's ListView as its
				// view.
				customers.get(which).listener.onClick(dialog[0].getListView());
			}
		}).setNegativeButton("取消", null).create();
		dialog[0].show();
	}
}

/*
 * Plain holder for update-check data: remind flag, dialog title, prompt text, new version, force
 * flag and package path, all Strings with getter and setter pairs.
 */
package com.valmezo.nncc.models;

public class VersionInfo {
	private String updateRemind; //是否允许用户下次提醒
	private String updateTitle; //更新对话框的标题
	private String updatePrompt; //更新提示
	private String newVersion; //新版本号
	private String forceUpdate = "0"; //是否强制升级
	private String apkPath; //升级新版本包路径

	public String getUpdateRemind() {
		return updateRemind;
	}

	public void setUpdateRemind(String updateRemind) {
		this.updateRemind = updateRemind;
	}

	public String getUpdateTitle() {
		return updateTitle;
	}

	public void setUpdateTitle(String updateTitle) {
		this.updateTitle = updateTitle;
	}

	public String getApkPath(){
		return apkPath;
	}

	public void setApkPath(String apkPath) {
		this.apkPath = apkPath;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	/**
	 * Returns "0" when setForceUpdate was never called, because of the field's initializer,
	 * whereas the other getters return null in that case; setForceUpdate(null) makes this one null
	 * too.
	 */
	public String getForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(String forceUpdate) {
		this.forceUpdate = forceUpdate;
	}
	
	public String getUpdatePrompt() {
		return updatePrompt;
	}

	public void setUpdatePrompt(String updatePrompt) {
		this.updatePrompt = updatePrompt;
	}
}

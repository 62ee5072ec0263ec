package com.valmezo.nncc.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.models.LoginInfo;

/**
 * Every value is stored as a string through PreferenceUtils under the key constants below.
 */
public class LoginInfoUtil {
	
	
	public static final  String LONGITUDE_LATITUDE = "longitude_latitude";
	public static final  String SELECTED_CITY = "selected_city";
	public static final  String LOCATION_CITY = "location_city";
	public static   String VERIFY_CODE = "verifycode";
	public static String ICON_IMAGE_PATH="icon_image_path";
	public static String WELCOME_IMG_VERSION="welcome_img_version";
	public static String GUIDE_VERSION="guide_version";
	public static String APK_UPDATE_URL="apk_update_url";
	public static String IS_SHOW_UPDATE_APK = "is_show_update_apk";
	public static String UPDATE_VERSION="update_version";
	public static String COOKIE="cookie";
	public static String USEABLE_PRIVILEGE="useable_privilege";
	public static String ENT_ID_REMARK="entId_remark";
	
	private static PreferenceUtils utils = PreferenceUtils.getInstance();

	private static final String USER_PHONE = "user_phone";
	private static final String SESSION_ID = "session_id";

	/**
	 * 旧版代码以实例调用本类的静态方法
	 */
	public LoginInfoUtil(Context context) {
	}
	
	/**
	 * 获取客服电话
	 * @return
	 */
	public static String getCustomService(){
		return "4000000000";
	}

	/**
	 * Save phone.
	 * 
	 * @param phone the phone
	 */
	public static void saveUserPhone(String phone) {
		utils.save(USER_PHONE, phone);
	}
	
	/**
	 * Gets the phone.
	 * 
	 * @return the phone
	 */
	public static String getUserPhone() {
		return utils.get(USER_PHONE);
	}

	/**
	 * Save session id.
	 * 
	 * @param jsessionId the jsession id
	 */
	public static void saveSessionId(String jsessionId) {
		utils.save(SESSION_ID, jsessionId);
	}
	
	/**
	 * Gets the session id.
	 * 
	 * @return the session id
	 */
	public static String getSessionId() {
		return utils.get(SESSION_ID);
	}
	
	/**
	 * 保存经纬度
	 * @param  latitude 纬度
	 * @param  longitude 经度
	 */
	public static void  saveLongitudeLatitude(String latitude,String longitude) {
		// These literal keys are used instead of LONGITUDE_LATITUDE. getLongitudeLatitude reads
		// back the same two keys.
		utils.save("latitude", latitude);
		utils.save("longitude", longitude);
	}
	
	/**
	 * 是否登录 true 表示登录 false 表示未登录
	 */
	public static boolean isLogin() {
		// Both the session id and the phone must be non-empty. clearUserInfo empties both.
		if(TextUtils.isEmpty(getSessionId())||TextUtils.isEmpty(getUserPhone())){
           return false;
		}else{
		   return true;	
		}
	}
	
	
	/**
	 * 获取保存的经纬度
	 * @return 数组，依次为纬度、经度
	 */
	public static String[] getLongitudeLatitude(){
		// Index 0 is latitude and index 1 is longitude, matching the argument order of
		// saveLongitudeLatitude.
		String[] str={null,null};
		str[0]=utils.get("latitude");
		str[1]=utils.get("longitude");
		return str;
	}
	
	/**
	 * 获取定位的城市名
	 */
	public static String getLocationCity() {
		return utils.get(LOCATION_CITY);
	}
	/**
	 * 保存定位的城市名
	 * @param  cityName
	 */
	public static void  saveLocationCity(String cityName) {
		utils.save(LOCATION_CITY, cityName);
	}
	
	/**
	 * 获取用户手动选择的城市名
	 */
	public static String getSelectedCity() {
		return utils.get(SELECTED_CITY);
	}
	/**
	 * 保存用户手动选择的城市名
	 * @param  cityName
	 */
	public static void  saveSelectedCity(String cityName) {
		utils.save(SELECTED_CITY, cityName);
	}
	
	/**
	 * 保存验证码
	 * @param  verifyCode
	 */
    public static void  saveVerifyCode(String verifyCode) {
        utils.save(VERIFY_CODE, verifyCode);
    }
    /**
     * 获取验证码
     * @return 验证码
     */
    public static String getVerifyCode() {
        return utils.get(VERIFY_CODE);
    }
    
    /**
     * 保存图片的路径
     * @param  imageParh
     */
    public static void  saveImageParh(String imageParh) {
        utils.save(ICON_IMAGE_PATH, imageParh);
    }
    /**
     * 获取图片的路径
     * @return 
     */
    public static String getImageParh() {
        return utils.get(ICON_IMAGE_PATH);
    }
    
    /**
     * 保存欢迎界面的图片版本号
     * @param  imageVersion
     */
    public static void  saveWelcomeImgVersion(String imageVersion) {
        utils.save(WELCOME_IMG_VERSION, imageVersion);
    }
    /**
     * 获取欢迎界面的图片版本号
     * @return 
     */
    public static String getWelcomeImgVersion() {
    	// "-1" is returned when nothing is stored, and also after clearUserInfo saves "".
    	String s=utils.get(WELCOME_IMG_VERSION);
    	if(TextUtils.isEmpty(s)){
    		return "-1";
    	}
        return s;
    }
    /**
     * 保存cookie
     * @param  cookie
     */
    public static void  saveCookie(String cookie) {
        utils.save(COOKIE, cookie);
    }
    /**
     * 获取cookie
     * @return 
     */
    public static String getCookie() {
    	
        return utils.get(COOKIE);
    }
    /**
     * 保存引导界面版本号
     * @param  guideVersion
     */
    public static void  saveGuideVersion(String guideVersion) {
        utils.save(GUIDE_VERSION, guideVersion);
    }
    /**
     * 获取引导界面保存的版本号
     * @return 
     */
    public static int getGuideVersion() {
    	// -1 when unset. A stored value that is not numeric makes Integer.valueOf throw
    	// NumberFormatException.
    	String s=utils.get(GUIDE_VERSION);
    	if(TextUtils.isEmpty(s)){
    		return -1;
    	}
        return Integer.valueOf(s);
    }
    
    /**
     * 保存升级apk的下载链接
     * @param  apkUrl
     */
    public static void  saveApkUpdateUrl(String apkUrl) {
        utils.save(APK_UPDATE_URL, apkUrl);
    }
    /**
     * 获取升级apk的下载链接
     * @return 
     */
    public static String getApkUpdateUrl() {
        return utils.get(APK_UPDATE_URL);
    }

	/**
	 * 保存存是否弹出升级通用提示框
	 * @param  isShow 是否显示
	 */

	public static void  saveIsShowUpdateApk(boolean isShow) {
		// The flag is stored as "yes"/"no". The reader treats any value other than "no", including
		// an empty one, as true.
		if(isShow)
			utils.save(IS_SHOW_UPDATE_APK, "yes");
		else
			utils.save(IS_SHOW_UPDATE_APK, "no");
	}

	public static boolean getIsShowUpdateApk() {
		String flag = utils.get(IS_SHOW_UPDATE_APK);
		if(flag.equals("no"))
			return false;
		else
			return true;
	}
	/**
     * 保存需要更新的版本号
     * @param  version
     */
    public static void  saveUpdateVersion(String version) {
        utils.save(UPDATE_VERSION, version);
    }
    
    /**
     * 获取某个ordersn可使用的红包数
     * @param orderSn 
     * @return 可使用的红包数量
     */
    public static int getUseablePrivilege( String orderSn) {
    	// Records look like "orderSn,count,savedMillis", separated by ";". Records without exactly
    	// three fields are skipped, and the first record that matches wins. Age is not checked
    	// here; only saveUseablePrivilege prunes records older than three hours.
    	int privilegeCount=0;
    	if(!TextUtils.isEmpty(orderSn)){
    		 String privilegeData= utils.get(USEABLE_PRIVILEGE);
    		 if(!TextUtils.isEmpty(privilegeData)){
    			//"56873544,28,1417536894000;;"
    			 String[]privilegeDatas=privilegeData.split(";");
    			 // An empty array occurs only when the stored text consists of ";" alone, e.g.
    			 // ";;" splits to length 0.
    			 if(privilegeDatas.length!=0){
    				 for(String privilegeDatasItem:privilegeDatas){
    					 String[] useable_privilege=privilegeDatasItem.split(",");
    					 if(useable_privilege.length==3){
    						 String tempOrderSn=useable_privilege[0];
    						 if(orderSn.equals(tempOrderSn)){
    							 return NumberFormatUtils.getIntFromString(useable_privilege[1], 0);   							
    						 }
    					 }
    				 }
    			 }else{
    				 return privilegeCount;
    			 }
    		 }
    	}
    	return privilegeCount;
    }
    
    
    /**
     * 记录可用的优惠数据
     *  目前只保存了当前订单的数据，数据格式为
     * orderSn,privilegeCount,currentTime;orderSn,privilegeCount,currentTimeMillis
     * @param  orderSn
     * @param	privilegeCount
     */
    public static void  saveUseablePrivilege(String orderSn,int privilegeCount) {
    	// Order matters. Expired records are pruned first, then this order's old record is
    	// dropped. The list is re-read before appending, so the append keeps both removals and
    	// each order has at most one record.
    	deleteUseablePrivilegeOutTime();   //删除超时的数据
    	                                  //删除已经存在的
    	deleteUseablePrivilegeExist(orderSn);
    	String data= utils.get(USEABLE_PRIVILEGE);
        // orderSn must not contain "," or ";", or the record no longer splits into three fields.
        String insert=orderSn+","+privilegeCount+","+DateUtil.getCurrentMillis();
    	if(TextUtils.isEmpty(data)){			
           utils.save(USEABLE_PRIVILEGE, insert);
           LogUtils.e("可用优惠数据为 "+insert);
        }else{
    	    utils.save(USEABLE_PRIVILEGE, data+";"+insert);
    	    LogUtils.e("可用优惠数据为 "+data+";"+insert);
    	}
    	LogUtils.e("可用优惠存储时间 "+"为 "+DateUtil.getCurrentMillis());    	
    }
    /**
     * 删除超过3小时的优惠数据
     */
    private static void deleteUseablePrivilegeOutTime(){
    	// Only well-formed records newer than three hours are kept. Malformed entries are dropped,
    	// and a fully expired list is saved as "".
    	String data= utils.get(USEABLE_PRIVILEGE);
    	if(TextUtils.isEmpty(data)){
    		return;
    	}else{
    		 String temp="";
    		 String[] datas = data.split(";");
    		 for(String item:datas){
    			 String[] useable_privilege=item.split(",");
    			 //检测是否有超时情况，没超时存值
    			 if(useable_privilege.length==3){
    				 String time=useable_privilege[2];
    				 if(DateUtil.isInner3Hour(time)){
    					String insert=useable_privilege[0]+","+useable_privilege[1]+","+useable_privilege[2];  
    				    if(TextUtils.isEmpty(temp)){
    				    	temp=insert;
    				    }else{
    				    	temp=temp+";"+insert;
    				    }
    				 }
    			 }
    		 }
    		 utils.save(USEABLE_PRIVILEGE, temp);
    	 }
    }
    /**
     * 删除该订单已存在的优惠数据
     * @param orderSn
     */
    private static void deleteUseablePrivilegeExist(String orderSn){
    	// Well-formed records of other orders are kept. Malformed entries are dropped.
    	String data= utils.get(USEABLE_PRIVILEGE);
    	if(TextUtils.isEmpty(data)){
    		return;
    	}else{
    		 String temp="";
    		 String[] datas = data.split(";");
    		 for(String item:datas){
    			 String[] useable_privilege=item.split(",");
    			 //保留其他订单的数据
    			 if(useable_privilege.length==3){
    				 String tempOrderSn=useable_privilege[0];
    				 if(!orderSn.equals(tempOrderSn)){
    					String insert=useable_privilege[0]+","+useable_privilege[1]+","+useable_privilege[2];  
    				    if(TextUtils.isEmpty(temp)){
    				    	temp=insert;
    				    }else{
    				    	temp=temp+";"+insert;
    				    }
    				 }
    			 }
    		 }
    		 utils.save(USEABLE_PRIVILEGE, temp);
    	 }
    }
    /**
     * 获取需要更新的版本号
     * @return 
     */
    public static String getUpdateVersion() {
        return utils.get(UPDATE_VERSION);
    }
    
    /**
     * 获取缓存的最后一次与餐厅确认的消息
     * @param entId
     * @return 最后一次与餐厅确认的消息
     */
    public static String getLastMessage( String entId) {
    	String remarktemp="";
    	if(TextUtils.isEmpty(entId)){
    		return remarktemp;
    	}
    	 String entIdRemark= utils.get(ENT_ID_REMARK);
    	 if(TextUtils.isEmpty(entIdRemark)){
    	     return remarktemp;
    	 }
    	 // Records look like "entId,message", separated by ";". saveLastMessage stores "," and ";"
    	 // of the message as '\u0001' and '\u0002'; they are turned back here.
    	 String[]entIdRemarks=entIdRemark.split(";");
    	 if(entIdRemarks.length!=0){
			 for(String entIdRemarksItem:entIdRemarks){
				 String[] used_entIdRemark=entIdRemarksItem.split(",");
				 if(used_entIdRemark.length==2){
					 String tempEntId=used_entIdRemark[0];
					 if(entId.equals(tempEntId)){
						 return used_entIdRemark[1].replace('\u0001', ',').replace('\u0002', ';');
					 }
				 }
			 }
		}
		return remarktemp;
    }
    
    /**
     * 保存最后一次与餐厅确认的消息
     * @param entId 餐厅id
     * @param lastMessage 最后一次与餐厅确认的消息
     */
    public static void  saveLastMessage(String entId,String lastMessage) {
    	                                  //删除已经存在的; 
    	deleteExistLastMessageByEntId(entId);
    	// This is read after the deletion so the old entry for this entId is not written back.
    	String entIdRemark= utils.get(ENT_ID_REMARK);
        // entId must not contain ";" or ",", or the record is split wrongly.
        String message=lastMessage==null?null:lastMessage.replace(',', '\u0001').replace(';', '\u0002');
        String insert=entId+","+message;
    	if(TextUtils.isEmpty(entIdRemark)){			
           utils.save(ENT_ID_REMARK, insert);
           LogUtils.e("entId与Remark当前对应关系为 "+insert);
        }else{
    	    utils.save(ENT_ID_REMARK, entIdRemark+";"+insert);
    	    LogUtils.e("entId与Remark当前对应关系为 "+entIdRemark+";"+insert);
    	}
    }
    
    /**
     * 删除该餐厅已存在的消息数据
     * @param entId
     */
    private static void deleteExistLastMessageByEntId(String entId){
    	String entId_Remark_str= utils.get(ENT_ID_REMARK);
    	if(TextUtils.isEmpty(entId_Remark_str)){
    		return;
    	}else{
    		 String temp="";
    		 String[] entId_Remark_arr = entId_Remark_str.split(";");
    		 for(String entId_Remark_Item:entId_Remark_arr){
    			 String[] entId_Remark=entId_Remark_Item.split(",");
    			 //保留其他餐厅的数据
    			 if(entId_Remark.length==2){
    				 String tempEntId=entId_Remark[0];
    				 if(!entId.equals(tempEntId)){
    					String insert=entId_Remark[0]+","+entId_Remark[1];  
    				    if(TextUtils.isEmpty(temp)){
    				    	temp=insert;
    				    }else{
    				    	temp=temp+";"+insert;
    				    }
    				 }
    			 }
    		 }
    		 LogUtils.e("entId与Remark删除ent存在后的结果: "+temp);
    		 utils.save(ENT_ID_REMARK, temp);
    	 }
    }
    /**
     * 注销登录
     */
    public static void logout() {
		clearUserInfo();
		//清空用户信息
	}
	/**
	 * 旧版的登录信息：手机号、加密的登录key（验证码）、头像地址；未登录时各项为空串
	 */
	public static LoginInfo getLoginInfo(Context context) {
		LoginInfo info = new LoginInfo();
		info.setPhoneNumber(getUserPhone());
		info.setPassword(getVerifyCode());
		info.setHeadPicUrl(getImageParh());
		return info;
	}

	/**
	 * 旧版的清空登录信息
	 */
	public static void clearLoginInfo(Context context) {
		clearUserInfo();
	}

	/**
	 * 清空退出信息
	 */
	public static void clearUserInfo() {
		 //清空
		LoginInfoUtil.saveSessionId("");
		// This clears the login (isLogin becomes false), the update state and the shopping cart.
		// Location, cities, cookie, guide version, privilege data and remark data are kept.
		LoginInfoUtil.saveUserPhone("");
		LoginInfoUtil.saveApkUpdateUrl("");
		LoginInfoUtil.saveWelcomeImgVersion("");
		LoginInfoUtil.saveVerifyCode("");
		LoginInfoUtil.saveImageParh("");
		LoginInfoUtil.saveIsShowUpdateApk(true);
		LoginInfoUtil.saveUpdateVersion("");
		ShoppingCarManager.getShoppingCarManager().clear();
	}
}

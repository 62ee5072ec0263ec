/*
 * Builds display strings for orders: seat labels, dish and tableware counts, item type tags, a
 * font-wrapped HTML fragment and a summary of cash-back coupons. The coupon summary sorts the
 * rules through getSortShoppingCar with GroupTypeComparator, largest amount first, and then splits
 * the price greedily across them.
 */
package com.valmezo.nncc.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valmezo.nncc.bean.order.returncouponrule.ReturnCouponRule;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OrderAboutUtils {
	
	/**
	 * 获取餐位号  工具类
	 * @param  deskType 餐位类型
	 * @param  deskNum 餐位号
	 */
	public static String getDeskInfo(String deskType, String deskNum) {
		String str = "";
		if (TextUtils.isEmpty(deskNum)) {
			str = "";
		} else {
			if (TextUtils.isEmpty(deskType)) {
				str = deskNum;
			} else if (deskType.equals("1")) {
				str = "包间-" + deskNum;
			} else if (deskType.equals("2")) {
				str =  deskNum;
			} else {
				str = deskNum;
			}
		}

		return str;
	}
	
	/**
	 * 获取几道菜，几道主食，几个餐位，几个餐具
	 * @return 返回几道菜，几道主食，几个餐位，几个餐具     例如：2道菜 2份主食 2份餐位 2份餐具
	 */
	public static String getDishAndStapleNum(int dishNum,int stapleNum,int tablewareNum,int tablewareRackNum) {
		
		StringBuffer sbNum=new StringBuffer();
		// Only positive counts appear, each followed by a space, so the result ends with a space
		// unless all four are zero, which gives "".
		if(dishNum>0){
			 sbNum.append(dishNum+"道菜 ");
		}
		if(stapleNum>0){
			 sbNum.append(stapleNum+"份主食 ");
		}
		if(tablewareNum>0){
			 sbNum.append(tablewareNum+"份餐位 ");
		}
		if(tablewareRackNum>0){
			 sbNum.append(tablewareRackNum+"份餐具 ");
		}
		return sbNum.toString();
	}
	/**
	 * 获取菜品类型描述
	 * @param itemType 菜品类型
	 * @return 返回的是 [主食],[餐位],[餐具]
	 */
	public static String getDishTypeDescription(int itemType) {
		
	    String typeDescription="";
		// Codes other than 1, 2 and 4 give "".
		if(1 == itemType)
		   typeDescription = "[主食]";// 1主食 2餐位 4餐具
		else if(2 == itemType)
		   typeDescription = "[餐位]";
		else if(4 == itemType)
		   typeDescription = "[餐具]";
		return typeDescription;
	}
	/**
	 * 生成带字号和颜色的html字符串
	 * @param context
	 * @param attrCombo
	 * @param attrLevel
	 * @param color
	 * @return
	 */
	public static String getHtmlString(Context context, String attrCombo, float attrLevel, String color){
			// The size attribute is attrLevel converted from dp to pixels for this context.
			String fontStr = "<font size=\"" + ScreenUtils.dip2px(context, attrLevel) + "\" color=\"" + color + "\">";
			String lastStr = "</font >\n";
		return fontStr + attrCombo + lastStr;
	}
	/**
	 * 获取返现规则的格式化字符串
	 * @param returnCouponRule     返现规则类
	 * @param couPriceTemp     使用返现规则的价格
	 * @return 返回 xx张xx元代金券 字符串
	 */
	 public static String getReturnCouponsInfoNoBracket(List<ReturnCouponRule> returnCouponRule,int couPriceTemp){
	    	  
		        String couponInfo = "";
		    	
		        if(returnCouponRule != null && returnCouponRule.size() != 0){

		    		  StringBuffer sbCouponsInfo = new StringBuffer();
		    		  
		    		  // The sort is done in place, so the caller's list is reordered. A rule with
		    		  // amount 0 sorts as 0, after all positive amounts, but is then treated as
		    		  // 100.
		    		  List<ReturnCouponRule> returnCouponRules = getSortShoppingCar(returnCouponRule);
		    		  
		    		  for (ReturnCouponRule returnCouponRuleTemp2 : returnCouponRules) {
		    			  
		    			  int couponSatisfy = returnCouponRuleTemp2.getAmount();
		    			  String couponContent = returnCouponRuleTemp2.getStringCouponContent();
		    			  if(couponSatisfy == 0){
		    				  couponSatisfy = 100;
		    			  }
		    			  // Greedy split example: with rules of 100 and 50 and a price of 270, the
		    			  // first rule yields 2 coupons and leaves 70. The second yields 1 and
		    			  // leaves 20, which is dropped.
		    			  if(couPriceTemp >= couponSatisfy){

								int couponCountTemp = couPriceTemp / couponSatisfy;
								
								couPriceTemp = couPriceTemp % couponSatisfy;
                                 
		    				    sbCouponsInfo.append(couponCountTemp+"张"+ couponContent + "元代金券，");
		    			  }

					 }
		    		  if(sbCouponsInfo.length() == 0){
		    			  couponInfo = "";
		    		  }else{
		    			  couponInfo = sbCouponsInfo.toString();
		    			  // Removes the trailing full-width comma that was appended after the last
		    			  // entry.
		    			  couponInfo = couponInfo.substring(0, couponInfo.length()-1);
		    		  }
				}
		    	
		    	return couponInfo ;
	  }
	 
    /**
    * 给返现规则按金额排序
    * @param shoppingCarTemp   返现规则数据
    * @return      排序后的数据
    */
	  public static List<ReturnCouponRule> getSortShoppingCar(List<ReturnCouponRule> shoppingCarTemp) {
          
			   GroupTypeComparator groupTypeComparator = new GroupTypeComparator();
	   //按照金额从大到小排序 会改变传入的列表
			Collections.sort(shoppingCarTemp, groupTypeComparator);
	   
	     return shoppingCarTemp;
     }
	 
	/**
	* 将返现规则按金额排序
	* DESC 金额大的排在前面
	*/
	public static class GroupTypeComparator   implements Comparator{
        @Override
        public int compare(Object lhs, Object rhs) {

		// Returns 1 when lhs is smaller, so larger amounts sort first.
		return (((ReturnCouponRule)lhs).getAmount()<((ReturnCouponRule)rhs).getAmount()) ? 1 : (((ReturnCouponRule)lhs).getAmount() > ((ReturnCouponRule)rhs).getAmount()) ? -1 : 0;
		}
	}
}

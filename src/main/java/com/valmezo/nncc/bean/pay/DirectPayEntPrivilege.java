/*
 * Holds one online-payment privilege rule and works out how much it takes off a price given in
 * cents. getDiscount(price) chooses the calculation by privilege_type and returns zero until the
 * price reaches privilege_condition. getStringDiscount turns that amount into display text, and
 * getPrivilegeContent describes the rule itself. The isLarge flag is not computed here:
 * DirectPayPrivilegeResult.getBestPrivilege sets it on the rule it picks.
 */
package com.valmezo.nncc.bean.pay;

import android.util.Log;

import com.valmezo.nncc.utils.PriceFormatUtil;

public class DirectPayEntPrivilege {
	private int discount;
	private int discount_type;
	private int is_member;
	private String id;
	private String privilege_name;
	private int privilege_type;//0.打折 1.满减 2.每满减
	private int privilege_condition;//满减还是折扣的条件
	private int status;
	
	/**
	 * True when getBestPrivilege chose this rule because the total already meets its condition,
	 * false when it was only the nearest unmet rule.
	 */
	private boolean isLarge;

	public void setId(String id) {
		this.id = id;
	}

	public void setPrivilege_name(String privilege_name) {
		this.privilege_name = privilege_name;
	}

	public void setPrivilege_type(int privilege_type) {
		this.privilege_type = privilege_type;
	}

	public void setIs_member(int is_member) {
		this.is_member = is_member;
	}

	public void setDiscount_type(int discount_type) {
		this.discount_type = discount_type;
	}

	public void setPrivilege_condition(int privilege_condition) {
		this.privilege_condition = privilege_condition;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getId() {
		return id;
	}


	public String getPrivilege_name() {
		return privilege_name;
	}


	public int getPrivilege_type() {
		return privilege_type;
	}


	public int getIs_member() {
		return is_member;
	}


	public int getDiscount_type() {
		return discount_type;
	}


	public int getPrivilege_condition() {
		return privilege_condition;
	}


	public int getDiscount() {
		return discount;
	}


	/**
	 * 以分为单位
	 */
	public int getDiscount(int price) {
		int disCount = 0;
	    // No discount applies unless the price is positive and reaches the condition; with
	    // condition 5000, a price of 4999 gives 0.
	    if(price > 0 && price >= privilege_condition) {
	    	if(privilege_type == 0) {
	    		// Type 0 treats discount as a rate out of 1000: price 10000 with discount 850 pays
	    		// 8500, so 1500 is taken off, and the cast truncates any fraction.
	    		disCount = (int) (price-price*discount/1000.0);
			}else if(privilege_type == 1) {
				disCount = discount;
			}else if(privilege_type == 2) {
				// Type 2 multiplies the discount by the number of whole condition amounts in the
				// price: price 12500, condition 5000, discount 1000 gives 2 × 1000 = 2000.
				int fk = price/privilege_condition;
				Log.e("disCOunt", ""+fk*discount);
				disCount =fk * discount;
			}else {
				// Any other type value falls back to the flat amount used by type 1.
				disCount = discount;
			}
	    }
		return disCount;
	}


	public int getStatus() {
		return status;
	}

	public boolean isLarge(){
		return isLarge;
	}

	public void setIsLarge(boolean isLarge){
		this.isLarge=isLarge;
	}


	public String getPrivilegeContent(){
		String content="";
		String con=PriceFormatUtil.formatPrice2(getPrivilege_condition());
		String re=PriceFormatUtil.formatPrice2(getDiscount());
		// A type outside 0 to 2 leaves content empty, so only the fixed prefix is returned.
		if(privilege_type== 0){
			content="满" + con+"元打"+re+"折";
		}else if(privilege_type == 1) {
			content ="满" + con+"元立减"+re+"元";
		}else if(privilege_type == 2) {
			content ="每满" + con+"元立减"+re+"元";
		}
		return "在线支付"+content;
	}


	public String getStringDiscount(final int price){
		String disCountStr = "";
		final int dis = getDiscount(price);
		// A zero discount yields an empty string so nothing is shown; otherwise the formatted
		// amount gets the "¥-" prefix.
		if (dis == 0) {
			disCountStr = "";
		} else {
			disCountStr = PriceFormatUtil.formatPrice(dis);
			Log.e("disCount",""+dis);
			Log.e("String disCount",""+disCountStr);
			disCountStr= "¥-" + disCountStr;
		}
			return disCountStr;
	}
}

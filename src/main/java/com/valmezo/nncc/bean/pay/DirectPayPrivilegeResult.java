/*
 * Wraps the list of privilege rules for a merchant and picks the one to show for a given total.
 */
package com.valmezo.nncc.bean.pay;

import com.valmezo.nncc.bean.BaseInfo;

import java.util.List;

public class DirectPayPrivilegeResult extends BaseInfo {
	private List<DirectPayEntPrivilege> entPrivilege;


	public List<DirectPayEntPrivilege> getEntPrivilege() {
		return entPrivilege;
	}

	public void setEntPrivilege(List<DirectPayEntPrivilege> entPrivilege) {
		this.entPrivilege = entPrivilege;
	}


	/**
	 * 优先取已满足的最高条件优惠，否则取最接近的未满足优惠
	 */
	public DirectPayEntPrivilege getBestPrivilege(int totalFee){
		DirectPayEntPrivilege result=null;
		// A null or empty list returns null.
		if (null == entPrivilege || entPrivilege.size() == 0) {

		} else {

			// leftDis starts at 999999, so a condition at or above that value is never taken as
			// the nearest unmet rule.
			int leftSize = -1;
			int leftDis = 999999;
			int rightSize = -1;
			int rightDis = -1;

			for (int i = 0; i < entPrivilege.size(); i++) {
				DirectPayEntPrivilege temp = entPrivilege.get(i);
				int  disCondition = temp.getPrivilege_condition();
				// Example: with conditions 3000, 5000 and 8000 and a total of 6000, 5000 is the
				// highest met condition and wins. With a total of 2000, 3000 is the nearest unmet
				// one. Strict comparisons keep the first index on ties.
				if (disCondition > totalFee) {
					if (disCondition < leftDis) {
						leftDis = disCondition;
						leftSize = i;
					}

				} else {
					if (disCondition > rightDis) {
						rightSize = i;
						rightDis = disCondition;
					}
				}
			}

			if (rightSize >= 0) {
				result = entPrivilege.get(rightSize);
				// Marks the list's own element, so the flag stays set on that shared object after
				// the call.
				result.setIsLarge(true);
			} else if (leftSize >= 0) {
				result = entPrivilege.get(leftSize);
				result.setIsLarge(false);
			}
		}
		return result;
	}

}

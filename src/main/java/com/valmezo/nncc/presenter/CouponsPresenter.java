/*
 * Decides which of an order's coupons can be used and which to preselect, working on a
 * CouponsMessageInfo that holds a shared and an unshared coupon list. setUnAppeaseCouppons drops
 * coupons whose consume limit exceeds the total and trims extra copies per marketing activity.
 * chooseBestCoupons sets recommended flags from use limits and marks the one unshared activity
 * that gives the lowest price, while reBuild and makeChooseToUnSelected change flags in response
 * to user choices. calculateCouponsAccount, calculateCount, jointCouponsTip, setCouponsListDetail
 * and makeCouponsIDByCouponsInfo then read the recommended flags to give the covered amount, a
 * count, summary text, font-tag markup and an ID string. The total_pay field is shared by
 * filtering and pricing, and the passed coupon objects are changed in place, with their count and
 * recommended fields carrying results between calls.
 */
package com.valmezo.nncc.presenter;

import com.valmezo.nncc.listener.ViewInterface;
import com.valmezo.nncc.models.CouponsMessageInfo;
import com.valmezo.nncc.bean.order.choosecoupons.PayCouponsInfo;
import com.valmezo.nncc.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Each instance prices against one order total, so setTotalPay must be called when the total
 * changes; coupon data is passed into each call rather than held by the presenter.
 */
public class CouponsPresenter {
    /**
     * Order total, in hundredths of the unit of consume limits and cash face values, since both
     * are multiplied by 100 before being compared or subtracted. With the no-arg constructor it
     * stays 0, and setUnAppeaseCouppons then removes every coupon with a positive limit.
     */
    private int total_pay = 0;
    /**
     * Compared with getCouponType: a cash coupon subtracts its detail times 100, and a discount
     * coupon scales the amount by its detail divided by 10.
     */
    private static final int CASH_COUPONS = 1;
    private static final int DISCOUNT_COUPONS = 2;
    private static final int UNSHARED_COUPONS = 0;
    private static final int SHARED_COUPONS = 1;
    /**
     * These two are compared both with a coupon's use limit and with its recommended flag, so both
     * fields use the same 1 and 0 values here.
     */
    private static final int RECOMMENDED = 1;
    private static final int UNRECOMMENDED = 0;

    private ViewInterface viewInterface;

    public CouponsPresenter() {
    }

    /**
     * Binds the order total read by filtering and pricing, and keeps the view reference as given.
     */
    public CouponsPresenter(int total_pay, ViewInterface viewInterface) {
        this.total_pay = total_pay;
        this.viewInterface = viewInterface;
    }

    /**
     * 判断优惠券不可用的判断逻辑
     *
     * @param couponsMessageInfo
     * @return
     */
    public CouponsMessageInfo setUnAppeaseCouppons(CouponsMessageInfo couponsMessageInfo) {
        double pay = Double.valueOf(total_pay);
        if (couponsMessageInfo != null) {
            if (couponsMessageInfo.getShareCoupons() != null && couponsMessageInfo.getShareCoupons().size() > 0) {
                // The iterator's remove drops entries during the walk without skipping the element
                // after the removed one, which index-based removal inside a forward loop would do.
                Iterator<PayCouponsInfo> iterator = couponsMessageInfo.getShareCoupons().iterator();
                while (iterator.hasNext()) {
                    PayCouponsInfo payCouponsInfo = iterator.next();
                    // A coupon stays only when its consume limit times 100 is at most the total.
                    // With total_pay 5000, a limit of 50 gives 5000 and is kept, while a limit of
                    // 60 gives 6000 and is removed.
                    if (payCouponsInfo.getConsumeAmountLimit() * 100 > pay) {
                        iterator.remove();
                    }
                }
            }

            // The unshared list gets the same filter on its own; a null or empty list is skipped.
            if (couponsMessageInfo.getUnShareCoupons() != null && couponsMessageInfo.getUnShareCoupons().size() > 0) {
                Iterator<PayCouponsInfo> iterator = couponsMessageInfo.getUnShareCoupons().iterator();
                while (iterator.hasNext()) {
                    PayCouponsInfo payCouponsInfo = iterator.next();
                    if (payCouponsInfo.getConsumeAmountLimit() * 100 > pay) {
                        iterator.remove();
                    }
                }
            }

            //计算优惠券的数量
            couponsMessageInfo = setCouponsCount(couponsMessageInfo);
        }

        // The same object comes back after in-place edits, and a null argument comes back as null.
        return couponsMessageInfo;
    }

    /**
     * 计算优惠券数量完成逻辑
     *
     * @param couponsMessageInfo
     * @return
     */
    private CouponsMessageInfo setCouponsCount(CouponsMessageInfo couponsMessageInfo) {
        // These local lists hold the first coupon seen for each marketing activity ID and are
        // dropped on return, but the counts they raise are written onto those same coupon objects.
        List<PayCouponsInfo> shareCoupons = new ArrayList<>();
        List<PayCouponsInfo> unShareCoupons = new ArrayList<>();
        boolean isHasSame = false;
        if (couponsMessageInfo.getShareCoupons() != null && couponsMessageInfo.getShareCoupons().size() > 0) {
            // Groups shared coupons by marketing activity ID: each coupon is looked up among the
            // groups, and on a match the group's first coupon has its count raised by one;
            // otherwise the coupon is appended once the scan reaches the last group. Counts build
            // on whatever value each coupon already holds, since nothing resets them in this path.
            for (int i = 0; i < couponsMessageInfo.getShareCoupons().size(); i++) {
                isHasSame = false;
                if (shareCoupons != null && shareCoupons.size() > 0) {

                    for (int j = 0; j < shareCoupons.size(); j++) {
                        // equals is called on each group's activity ID, so grouped coupons must
                        // carry a non-null ID.
                        if (shareCoupons.get(j).getMarketingActivityID().equals(couponsMessageInfo.getShareCoupons().get(i).getMarketingActivityID())) {
                            shareCoupons.get(j).setCount(shareCoupons.get(j).getCount() + 1);
                            isHasSame = true;
                            break;
                        } else {
                            // Reached only when no earlier group matched, because a match breaks
                            // out. The break after appending is needed: without it, the next pass
                            // would find the coupon just added and count it a second time.
                            if (!isHasSame && j == shareCoupons.size() - 1) {
                                shareCoupons.add(couponsMessageInfo.getShareCoupons().get(i));
                                isHasSame = true;
                                break;
                            }
                        }
                    }
                } else {
                    // The first coupon starts the group list with its own count unchanged.
                    shareCoupons.add(couponsMessageInfo.getShareCoupons().get(i));
                }
            }
        }

        //处理共享可用型优惠券
        if (shareCoupons != null && shareCoupons.size() > 0) {
            // Each group is cut down to the number of times the total covers its consume limit.
            // Removal happens on the message info's list, so walking the local group list is
            // unaffected.
            for (int i = 0; i < shareCoupons.size(); i++) {
                int juageCount = juageCount(shareCoupons.get(i));
                if (juageCount > 0) {
                    //删除优惠券
                    deleteFromCoupons(true, juageCount, shareCoupons.get(i), couponsMessageInfo);
                }
            }
        }

        //计算非共享型优惠券明细
        if (couponsMessageInfo.getUnShareCoupons() != null && couponsMessageInfo.getUnShareCoupons().size() > 0) {
            // Unshared coupons go through the same grouping and trimming, nested inside this
            // check, so nothing runs when the unshared list is null or empty.
            for (int i = 0; i < couponsMessageInfo.getUnShareCoupons().size(); i++) {
                isHasSame = false;
                if (unShareCoupons != null && unShareCoupons.size() > 0) {
                    for (int j = 0; j < unShareCoupons.size(); j++) {
                        if (unShareCoupons.get(j).getMarketingActivityID().equals(couponsMessageInfo.getUnShareCoupons().get(i).getMarketingActivityID())) {
                            unShareCoupons.get(j).setCount(unShareCoupons.get(j).getCount() + 1);
                            isHasSame = true;
                            break;
                        } else {
                            if (!isHasSame && j == unShareCoupons.size() - 1) {
                                unShareCoupons.add(couponsMessageInfo.getUnShareCoupons().get(i));
                                isHasSame = true;
                                break;
                            }
                        }
                    }
                } else {
                    unShareCoupons.add(couponsMessageInfo.getUnShareCoupons().get(i));
                }
            }

            if (unShareCoupons != null && unShareCoupons.size() > 0) {
                for (int i = 0; i < unShareCoupons.size(); i++) {
                    int juageCount = juageCount(unShareCoupons.get(i));
                    if (juageCount > 0) {
                        //删除优惠券
                        deleteFromCoupons(false, juageCount, unShareCoupons.get(i), couponsMessageInfo);
                    }
                }
            }

        }

        return couponsMessageInfo;
    }

    /**
     * 提从优惠券列表中删除掉多余的优惠券
     *
     * @param flag            true为共享性优惠券，false为非共享型优惠券
     * @param juageCount
     * @param shareCoupons
     * @param couponsMessageInfo
     */
    private void deleteFromCoupons(boolean flag, int juageCount, PayCouponsInfo shareCoupons, CouponsMessageInfo couponsMessageInfo) {
        // Runs juageCount passes, and each pass removes the first coupon in the chosen list whose
        // activity ID matches, so the earliest-listed copies go first. With three coupons of one
        // activity and juageCount 1, the first of the three is removed and the other two stay.
        for (int i = 0; i < juageCount; i++) {
            if (flag) {
                // flag picks the shared list when true and the unshared list when false. The list
                // size is read again on every pass, so the shrinking list is seen.
                for (int j = 0; j < couponsMessageInfo.getShareCoupons().size(); j++) {
                    if (shareCoupons.getMarketingActivityID().equals(couponsMessageInfo.getShareCoupons().get(j).getMarketingActivityID())) {
                        // The break ends the pass after exactly one removal; going on would
                        // compare against the list after it has shifted.
                        couponsMessageInfo.getShareCoupons().remove(j);
                        break;
                    }
                }
            } else {
                for (int j = 0; j < couponsMessageInfo.getUnShareCoupons().size(); j++) {
                    if (shareCoupons.getMarketingActivityID().equals(couponsMessageInfo.getUnShareCoupons().get(j).getMarketingActivityID())) {
                        couponsMessageInfo.getUnShareCoupons().remove(j);
                        break;
                    }
                }
            }
        }

    }


    /**
     * 判断是否超过使用范围
     *
     * @param PayCouponsInfo
     */
    private int juageCount(PayCouponsInfo PayCouponsInfo) {
        // Returns how many coupons of one activity exceed what the total can carry. A group with
        // count 0 or 1 returns 0 without looking at the limit, so a single coupon is never trimmed
        // here.
        int juageNum = 0;
        if (PayCouponsInfo.getCount() <= 1) {
            juageNum = 0;
        } else {
            juageNum = 0;
            double pay = Double.valueOf(total_pay);
            // pay_Times is how many whole consume limits fit into the total. With total_pay 25000
            // and a limit of 100, 25000 / 10000 gives 2. A zero limit divides to infinity in
            // double arithmetic, the int cast turns that into Integer.MAX_VALUE, and no coupon is
            // trimmed.
            int pay_Times = (int) (pay / (PayCouponsInfo.getConsumeAmountLimit() * 100));
            // Continuing the example, a count of 3 exceeds 2, so 1 coupon is to be removed, while
            // a count of 2 returns 0.
            if (PayCouponsInfo.getCount() > pay_Times) {
                juageNum = PayCouponsInfo.getCount() - pay_Times;
            } else {
                juageNum = 0;
            }
        }
        return juageNum;
    }


    /**
     * 计算最优的推荐优惠券
     *
     * @param couponsMessageInfo
     */
    public CouponsMessageInfo chooseBestCoupons(CouponsMessageInfo couponsMessageInfo) {
        // Flags are first reset from each coupon's use limit and counts are reset to 1 and rebuilt
        // per activity. Then one unshared activity is chosen by lowest computed price and all of
        // its coupons are marked. Shared coupons keep the flag their use limit gave them.
        List<PayCouponsInfo> unSharedCoupons = new ArrayList<>();//非共享型优惠券列表
        List<PayCouponsInfo> sharedCoupons = new ArrayList<>();//共享型优惠券列表
        boolean isHasSame = false;
        // This reset discards earlier choices made through reBuild, so repeated calls start from
        // the same flags.
        couponsMessageInfo = resetCouponsRecommend(couponsMessageInfo);
        if (couponsMessageInfo != null) {
            // Counts must be back at 1 before grouping, or counts from an earlier grouping would
            // be added to.
            resetCouponsCount(couponsMessageInfo);
            //遍历非共享型优惠券的数量
            if (couponsMessageInfo.getUnShareCoupons() != null && couponsMessageInfo.getUnShareCoupons().size() > 0) {
                for (int i = 0; i < couponsMessageInfo.getUnShareCoupons().size(); i++) {
                    // Unlike the shared loop below, isHasSame is reset only when groups already
                    // exist. Because every match breaks, the flag is still false at the append
                    // test either way.
                    if (unSharedCoupons != null && unSharedCoupons.size() > 0) {
                        isHasSame = false;
                        for (int j = 0; j < unSharedCoupons.size(); j++) {
                            if (unSharedCoupons.get(j).getMarketingActivityID().equals(couponsMessageInfo.getUnShareCoupons().get(i).getMarketingActivityID())) {
                                unSharedCoupons.get(j).setCount(unSharedCoupons.get(j).getCount() + 1);
                                isHasSame = true;
                                break;
                            } else {
                                if (j == unSharedCoupons.size() - 1 && !isHasSame) {
                                    unSharedCoupons.add(couponsMessageInfo.getUnShareCoupons().get(i));
                                    isHasSame = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        unSharedCoupons.add(couponsMessageInfo.getUnShareCoupons().get(i));
                    }
                }
            }

            //获取共享型优惠券的数量
            if (couponsMessageInfo.getShareCoupons() != null && couponsMessageInfo.getShareCoupons().size() > 0) {
                // Shared coupons are grouped the same way. In calculatePay each cash coupon in a
                // group is then subtracted as many times as the group count.
                for (int i = 0; i < couponsMessageInfo.getShareCoupons().size(); i++) {
                    isHasSame = false;
                    if (sharedCoupons != null && sharedCoupons.size() > 0) {
                        for (int j = 0; j < sharedCoupons.size(); j++) {
                            if (sharedCoupons.get(j).getMarketingActivityID().equals(couponsMessageInfo.getShareCoupons().get(i).getMarketingActivityID())) {
                                sharedCoupons.get(j).setCount(sharedCoupons.get(j).getCount() + 1);
                                isHasSame = true;
                                break;
                            } else {
                                if (!isHasSame && j == sharedCoupons.size() - 1) {
                                    sharedCoupons.add(couponsMessageInfo.getShareCoupons().get(i));
                                    isHasSame = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        sharedCoupons.add(couponsMessageInfo.getShareCoupons().get(i));
                    }
                }
            }
        }

        //计算出最优组合对应的营销活动ID
        String marketingId = makeBestCoupons(unSharedCoupons, sharedCoupons);

        //找出最有效的非共享型优惠券
        couponsMessageInfo = setUnSharedChoose(marketingId, couponsMessageInfo);
        //对非共享型优惠券进行排序
        couponsMessageInfo = sortByRecommand(couponsMessageInfo);

        return couponsMessageInfo;
    }

    /**
     * 对优惠券列表按照是否推荐进行排序
     *
     * @param couponsMessageInfo
     * @return
     */
    private CouponsMessageInfo sortByRecommand(CouponsMessageInfo couponsMessageInfo) {
        SortPayCouponsInfo sort = new SortPayCouponsInfo();
        // Collections.sort is stable, so coupons with equal flags keep their order. A null
        // unshared list is left as is.
        if (couponsMessageInfo.getUnShareCoupons() != null) {
            Collections.sort(couponsMessageInfo.getUnShareCoupons(), sort);
        }
        return couponsMessageInfo;
    }

    /**
     * Sets every coupon's count to 1 in both lists, so the grouping loops that follow rebuild
     * counts from a known base. Null lists are skipped.
     */
    private void resetCouponsCount(CouponsMessageInfo couponsMessageInfo) {
        if (couponsMessageInfo.getShareCoupons() != null) {
            for (PayCouponsInfo info : couponsMessageInfo.getShareCoupons()) {
                info.setCount(1);
            }
        }
        if (couponsMessageInfo.getUnShareCoupons() != null) {
            for (PayCouponsInfo info : couponsMessageInfo.getUnShareCoupons()) {
                info.setCount(1);
            }
        }
    }

    /**
     * 找出非共享型优惠券最优的值，并设置为选中状态
     *
     * @param marketingId
     * @param couponsMessageInfo
     * @return
     */
    private CouponsMessageInfo setUnSharedChoose(String marketingId, CouponsMessageInfo couponsMessageInfo) {
        // Every unshared coupon whose activity ID equals marketingId gets flag 1, and the others
        // keep the flag resetCouponsRecommend gave them. equals is called on marketingId, so it
        // must be non-null.
        if (couponsMessageInfo.getUnShareCoupons() != null && couponsMessageInfo.getUnShareCoupons().size() > 0) {
            for (int i = 0; i < couponsMessageInfo.getUnShareCoupons().size(); i++) {
                if (marketingId.equals(couponsMessageInfo.getUnShareCoupons().get(i).getMarketingActivityID())) {
                    couponsMessageInfo.getUnShareCoupons().get(i).setRecommended(1);
                }
            }
        }
        return couponsMessageInfo;
    }

    /**
     * 找出优惠券最优值
     *
     * @param unSharedCoupons
     * @param sharedCoupons
     */
    private String makeBestCoupons(List<PayCouponsInfo> unSharedCoupons, List<PayCouponsInfo> sharedCoupons) {
        // The candidate list holds every shared group plus one unshared group per pass. So pass i
        // prices all shared groups together with unshared group i on its own.
        List<PayCouponsInfo> temp_CaluList = new ArrayList<>();
        temp_CaluList.addAll(sharedCoupons);
        TempData tempData = new TempData();//临时数据源
        // Integer.MAX_VALUE as the starting best price lets the first priced combination replace
        // it. With no unshared groups no pass runs, and the initial ID is returned.
        tempData.setPay(Integer.MAX_VALUE);
        tempData.setMarketingCouponsId("");

        if (unSharedCoupons != null && unSharedCoupons.size() > 0) {
            for (int i = 0; i < unSharedCoupons.size(); i++) {
                temp_CaluList.add(unSharedCoupons.get(i));
                // tempData is carried from pass to pass and changes only when a pass prices lower,
                // so after the loop it holds the cheapest pass.
                tempData = calculatePay(tempData, temp_CaluList);
                // Removing the last element undoes the add above and leaves only the shared groups
                // before the next unshared group is tried.
                temp_CaluList.remove(temp_CaluList.size() - 1);
            }
        }

        return tempData.getMarketingCouponsId();
    }

    /**
     * 遍历各类优惠券，计算出使用各种优惠券后花费的金额
     *
     * @param tempData
     * @param temp_caluList
     */
    private TempData calculatePay(TempData tempData, List<PayCouponsInfo> temp_caluList) {
        // Prices one combination from the field total. Cash coupons come off first and discounts
        // are then applied to what remains. Within each stage, coupons with use limit 1 are
        // handled before those with use limit 0, and coupons with any other use limit are not
        // priced.
        int need_pay = total_pay;
        //线减符合条件的数量
        if (temp_caluList != null && temp_caluList.size() > 0) {
            for (int i = 0; i < temp_caluList.size(); i++) {
                if (RECOMMENDED == temp_caluList.get(i).getUseLimit()) {
                    if (CASH_COUPONS == temp_caluList.get(i).getCouponType()) {
                        // A cash coupon is subtracted once per unit of its group count, with its
                        // detail parsed as an integer face value and scaled by 100; a non-integer
                        // detail throws NumberFormatException. With a total of 10000 and a group
                        // of two coupons with detail 20, need_pay drops to 6000.
                        for (int j = 0; j < temp_caluList.get(i).getCount(); j++) {
                            need_pay = need_pay - (Integer.parseInt(temp_caluList.get(i).getCouponDetail()) * 100);
                        }
                    }
                }
            }

            //在线减不符合条件中,符合代金券的情况下
            for (int i = 0; i < temp_caluList.size(); i++) {
                // This is the second cash pass, for use limit 0. Subtraction order does not change
                // the sum, so splitting cash coupons by use limit gives the same cash total.
                if (temp_caluList.get(i).getUseLimit() == UNRECOMMENDED) {
                    if (CASH_COUPONS == temp_caluList.get(i).getCouponType()) {
                        for (int j = 0; j < temp_caluList.get(i).getCount(); j++) {
                            need_pay = need_pay - (Integer.parseInt(temp_caluList.get(i).getCouponDetail()) * 100);
                        }
                    }
                }
            }

            //在线减的基础上，算折扣券优惠
            for (int i = 0; i < temp_caluList.size(); i++) {
                if (RECOMMENDED == temp_caluList.get(i).getUseLimit()) {
                    if (DISCOUNT_COUPONS == temp_caluList.get(i).getCouponType()) {
                        // A discount multiplies need_pay by detail/10 once per group, whatever the
                        // count, and the int cast truncates toward zero. Continuing the example, a
                        // detail of 8 gives (int)(6000 * 0.8) = 4800.
                        need_pay = (int) (need_pay * (Double.parseDouble(temp_caluList.get(i).getCouponDetail()) / 10));
                    }
                }
            }

            //算非线上减的普通优惠券
            for (int i = 0; i < temp_caluList.size(); i++) {
                // Because the cash stages ran first, each discount applies to the already reduced
                // amount. If cash has already pushed need_pay below zero, scaling keeps it
                // negative.
                if (temp_caluList.get(i).getUseLimit() == UNRECOMMENDED) {
                    if (DISCOUNT_COUPONS == temp_caluList.get(i).getCouponType()) {
                        need_pay = (int) (need_pay * (Double.parseDouble(temp_caluList.get(i).getCouponDetail()) / 10));
                    }
                }
            }

        }

        // Strictly greater keeps the earlier combination on a tie, and a need_pay below zero still
        // counts as lower. The stored ID comes from the last entry of the list, which is the
        // unshared group priced in this pass.
        if (tempData.getPay() > need_pay) {
            tempData.setPay(need_pay);
            tempData.setMarketingCouponsId(temp_caluList.get(temp_caluList.size() - 1).getMarketingActivityID());
        }
        return tempData;
    }


    /**
     * 初始化券，分为是否推荐，
     *
     * @param couponsMessageInfo
     * @return
     */
    private CouponsMessageInfo resetCouponsRecommend(CouponsMessageInfo couponsMessageInfo) {
        // Sets each coupon's flag from its use limit: a use limit of 1 gives recommended, and
        // every other value gives 0. A null argument is returned unchanged.
        if (couponsMessageInfo != null) {

            if (couponsMessageInfo.getShareCoupons() != null && couponsMessageInfo.getShareCoupons().size() > 0) {
                for (int i = 0; i < couponsMessageInfo.getShareCoupons().size(); i++) {
                    if (RECOMMENDED == couponsMessageInfo.getShareCoupons().get(i).getUseLimit()) {
                        couponsMessageInfo.getShareCoupons().get(i).setRecommended(RECOMMENDED);
                    } else {
                        couponsMessageInfo.getShareCoupons().get(i).setRecommended(UNRECOMMENDED);
                    }
                }
            }


            if (couponsMessageInfo.getUnShareCoupons() != null && couponsMessageInfo.getUnShareCoupons().size() > 0) {
                for (int i = 0; i < couponsMessageInfo.getUnShareCoupons().size(); i++) {
                    if (RECOMMENDED == couponsMessageInfo.getUnShareCoupons().get(i).getUseLimit()) {
                        couponsMessageInfo.getUnShareCoupons().get(i).setRecommended(RECOMMENDED);
                    } else {
                        couponsMessageInfo.getUnShareCoupons().get(i).setRecommended(UNRECOMMENDED);
                    }
                }
            }
        }
        return couponsMessageInfo;
    }


    /**
     * 重置数据
     *
     * @param couponsMessageInfo
     * @return
     * @throws CloneNotSupportedException
     */
    public CouponsMessageInfo resetInfo(CouponsMessageInfo couponsMessageInfo) throws CloneNotSupportedException {
        // Returns the object from CouponsMessageInfo.clone cast back to its type. A class that
        // does not support cloning makes this throw CloneNotSupportedException.
        CouponsMessageInfo couponsMessageInfo1 = (CouponsMessageInfo) couponsMessageInfo.clone();
        return couponsMessageInfo1;
    }

    /**
     * 组建数据
     *
     * @param payCouponsInfo
     * @return
     */
    public CouponsMessageInfo reBuild(PayCouponsInfo payCouponsInfo, CouponsMessageInfo couponsMessageInfo) {
        // Toggles the tapped coupon's flag between 1 and 0; any other value is left as it is.
        if (payCouponsInfo.getRecommended() == 1) {
            payCouponsInfo.setRecommended(0);
        } else if (payCouponsInfo.getRecommended() == 0) {
            payCouponsInfo.setRecommended(1);
        }

        // The list to update is chosen by the coupon's use limit, not by the list it came from:
        // use limit 1 searches the shared list and use limit 0 the unshared list. On the first
        // path the shared list is read without a null check, so it must be non-null.
        if (RECOMMENDED == payCouponsInfo.getUseLimit()) {
            for (int i = 0; i < couponsMessageInfo.getShareCoupons().size(); i++) {
                // Every coupon with an equal ID takes the new flag, so entries sharing that ID
                // stay in step.
                if (payCouponsInfo.getId().equals(couponsMessageInfo.getShareCoupons().get(i).getId())) {
                    couponsMessageInfo.getShareCoupons().get(i).setRecommended(payCouponsInfo.getRecommended());
                }
            }
        } else if (payCouponsInfo.getUseLimit() == UNRECOMMENDED && couponsMessageInfo.getUnShareCoupons() != null && couponsMessageInfo.getUnShareCoupons().size() > 0) {
            for (int i = 0; i < couponsMessageInfo.getUnShareCoupons().size(); i++) {
                if (payCouponsInfo.getId().equals(couponsMessageInfo.getUnShareCoupons().get(i).getId())) {
                    couponsMessageInfo.getUnShareCoupons().get(i).setRecommended(payCouponsInfo.getRecommended());
                }
            }

            // After the update, every selected unshared coupon from a different activity is
            // cleared, so unshared selections stay within the tapped coupon's activity. With
            // activities A and B, tapping a B coupon clears every selected A coupon, even when the
            // tap unselects the B coupon.
            for (int j = 0; j < couponsMessageInfo.getUnShareCoupons().size(); j++) {
                if (!payCouponsInfo.getMarketingActivityID().equals(couponsMessageInfo.getUnShareCoupons().get(j).getMarketingActivityID())) {
                    if (couponsMessageInfo.getUnShareCoupons().get(j).getRecommended() == 1) {
                        couponsMessageInfo.getUnShareCoupons().get(j).setRecommended(0);
                    }
                }

            }
        }

        // Logs the whole model after the change through the project's logger.
        LogUtils.i("TAG", couponsMessageInfo.toString());
        return couponsMessageInfo;
    }


    /**
     * 排序类，将优惠券进行排序
     */
    public class SortPayCouponsInfo implements Comparator<PayCouponsInfo> {

        /**
         * Orders by descending recommended flag, so coupons flagged 1 come before those flagged 0.
         */
        @Override
        public int compare(PayCouponsInfo lhs, PayCouponsInfo rhs) {
            if (lhs.getRecommended() < rhs.getRecommended()) {
                return 1;
            } else if (lhs.getRecommended() > rhs.getRecommended()) {
                return -1;
            }
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            return super.equals(o);
        }
    }


    /**
     * 计算优惠券的临时数据封装类
     */
    class TempData {
        /**
         * Holds the best price found so far and the unshared activity ID that produced it. pay is
         * a double, though the prices stored are ints or Integer.MAX_VALUE.
         */
        double pay;
        String marketingCouponsId;

        public double getPay() {
            return pay;
        }

        public void setPay(double pay) {
            this.pay = pay;
        }

        public String getMarketingCouponsId() {
            return marketingCouponsId;
        }

        public void setMarketingCouponsId(String marketingCouponsId) {
            this.marketingCouponsId = marketingCouponsId;
        }
    }


    /**
     * 设置当前消费总额
     *
     * @param total_pay
     */
    public void setTotalPay(int total_pay) {
        // Changes the total read by setUnAppeaseCouppons and by the pricing in chooseBestCoupons.
        // calculateCouponsAccount takes its own total instead.
        this.total_pay = total_pay;
    }

    /**
     * @param total_pay
     * @param couponsMessageInfo
     * @return
     */
    public int calculateCouponsAccount(int total_pay, CouponsMessageInfo couponsMessageInfo) {
        // Returns how much of the given total the recommended coupons cover; the parameter hides
        // the field. Shared cash coupons are subtracted, then unshared cash coupons, then the
        // single best discount coupon is applied to what remains. Each coupon counts once, without
        // group counts.
        int nee_Pay = total_pay;

        //计算共享型是代金券的金额
        if (couponsMessageInfo.getShareCoupons() != null && couponsMessageInfo.getShareCoupons().size() > 0) {
            for (int i = 0; i < couponsMessageInfo.getShareCoupons().size(); i++) {
                if (RECOMMENDED == couponsMessageInfo.getShareCoupons().get(i).getRecommended()) {
                    if (CASH_COUPONS == couponsMessageInfo.getShareCoupons().get(i).getCouponType()) {
                        int coupons_Pay = (Integer.valueOf(couponsMessageInfo.getShareCoupons().get(i).getCouponDetail())) * 100;
                        nee_Pay -= coupons_Pay;
                    }
                }
            }
        }

        // If cash already covers the total, the later steps are skipped and the full total is
        // returned, which in that case is the covered amount.
        if (nee_Pay > 0) {

            //计算非共享型是代金券的金额
            if (couponsMessageInfo.getUnShareCoupons() != null && couponsMessageInfo.getUnShareCoupons().size() > 0) {
                for (int i = 0; i < couponsMessageInfo.getUnShareCoupons().size(); i++) {
                    if (RECOMMENDED == couponsMessageInfo.getUnShareCoupons().get(i).getRecommended()) {
                        if (CASH_COUPONS == couponsMessageInfo.getUnShareCoupons().get(i).getCouponType()) {
                            int coupons_Pay = (Integer.valueOf(couponsMessageInfo.getUnShareCoupons().get(i).getCouponDetail())) * 100;
                            nee_Pay -= coupons_Pay;
                        }
                    }
                }
            }

            // The same cut-off applies after unshared cash: the discount stage runs only while an
            // amount is still left to pay.
            if (nee_Pay > 0) {
                //计算折扣去的情况
                List<PayCouponsInfo> list = makeDiscountList(couponsMessageInfo);
                // Only one discount coupon is applied: the one saving the most on the remaining
                // amount.
                TempDiscountData tempDiscountData = claculateDiscountCoupons(nee_Pay, list);
                nee_Pay -= tempDiscountData.getDiscount();
                // Turns the remaining amount into the covered amount. With a total of 10000, one
                // shared cash coupon of 20 and one discount of 8, 10000 - 2000 = 8000. The
                // discount saves (int)(8000 * 0.2) = 1600, so 6400 remains and 3600 is returned.
                total_pay -= nee_Pay;
            }

        }
        return total_pay;
    }

    /**
     * 计算最大的折扣金额
     *
     * @param nee_pay_point
     * @param list
     */
    private TempDiscountData claculateDiscountCoupons(int nee_pay_point, List<PayCouponsInfo> list) {
        // Starting from a saving of 0 means only a coupon with a positive saving is recorded, and
        // on a tie the earlier coupon is kept. The ID is stored, but calculateCouponsAccount reads
        // only the saving.
        TempDiscountData tempDiscountData = new TempDiscountData();
        tempDiscountData.setCouponsId("");
        tempDiscountData.setDiscount(0);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // The detail is how many tenths are still paid, so 10 - detail tenths are saved.
                // Double.valueOf throws on a non-numeric detail.
                double dicount = Double.valueOf(list.get(i).getCouponDetail());//折扣多少？
                double unDicount = 10 - dicount;// 除去多少？
                double per = unDicount / 10;
                // With 8000 remaining and detail 7.5, per is 0.25 and x is 2000. A detail above 10
                // gives a negative x, which never beats the initial 0.
                int x = (int) (nee_pay_point * per);

                if (x > tempDiscountData.getDiscount()) {
                    tempDiscountData.setDiscount(x);
                    tempDiscountData.setCouponsId(list.get(i).getId());
                }
            }
        }

        return tempDiscountData;
    }

    private List<PayCouponsInfo> makeDiscountList(CouponsMessageInfo couponsMessageInfo) {
        // Collects recommended discount coupons, shared before unshared. The order matters only on
        // ties in claculateDiscountCoupons, where the earlier coupon wins. A null argument gives
        // an empty list.
        List<PayCouponsInfo> list = new ArrayList<>();
        if (couponsMessageInfo != null) {
            //算出折扣共享的，
            if (couponsMessageInfo.getShareCoupons() != null && couponsMessageInfo.getShareCoupons().size() > 0) {
                for (int i = 0; i < couponsMessageInfo.getShareCoupons().size(); i++) {
                    if (RECOMMENDED == couponsMessageInfo.getShareCoupons().get(i).getRecommended()) {
                        if (DISCOUNT_COUPONS == couponsMessageInfo.getShareCoupons().get(i).getCouponType()) {
                            list.add(couponsMessageInfo.getShareCoupons().get(i));
                        }
                    }
                }
            }

            //算出折扣不共享的
            if (couponsMessageInfo.getUnShareCoupons() != null && couponsMessageInfo.getUnShareCoupons().size() > 0) {
                for (int i = 0; i < couponsMessageInfo.getUnShareCoupons().size(); i++) {
                    if (RECOMMENDED == couponsMessageInfo.getUnShareCoupons().get(i).getRecommended()) {
                        if (DISCOUNT_COUPONS == couponsMessageInfo.getUnShareCoupons().get(i).getCouponType()) {
                            list.add(couponsMessageInfo.getUnShareCoupons().get(i));
                        }
                    }
                }
            }
        }

        return list;
    }

    class TempDiscountData {
        private int discount;
        private String couponsId;

        public String getCouponsId() {
            return couponsId;
        }

        public void setCouponsId(String couponsId) {
            this.couponsId = couponsId;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }
    }


    /**
     * 拼接优惠券提示语《代金券X1 代金券X1 折扣券xX1》
     *
     * @param couponsMessageInfo
     * @return
     */
    public String jointCouponsTip(CouponsMessageInfo couponsMessageInfo) {
        // Counts are reset to 1, then recommended coupons from both lists are merged into one
        // group list keyed by activity ID. A shared and an unshared coupon with the same activity
        // ID therefore land in one group. Counts are written onto each group's first coupon object
        // and stay changed after the call, and a null argument gives an empty string.
        String result = "";
        List<PayCouponsInfo> payCouponsInfoList = new ArrayList<>();
        boolean isHasSameMarketingID = false;

        if (couponsMessageInfo != null) {
            resetCouponsCount(couponsMessageInfo);

            //遍历计算相同recommend特性的优惠券的数量
            if (couponsMessageInfo.getShareCoupons() != null && couponsMessageInfo.getShareCoupons().size() > 0) {
                for (int i = 0; i < couponsMessageInfo.getShareCoupons().size(); i++) {
                    isHasSameMarketingID = false;
                    if (payCouponsInfoList != null && payCouponsInfoList.size() > 0) {
                        for (int j = 0; j < payCouponsInfoList.size(); j++) {
                            // The recommended check sits inside the group scan, so an
                            // unrecommended coupon matches nothing and is neither counted nor
                            // added.
                            if (couponsMessageInfo.getShareCoupons().get(i).getRecommended() == 1) {
                                if (couponsMessageInfo.getShareCoupons().get(i).getMarketingActivityID().equals(payCouponsInfoList.get(j).getMarketingActivityID())) {
                                    payCouponsInfoList.get(j).setCount(payCouponsInfoList.get(j).getCount() + 1);
                                    isHasSameMarketingID = true;
                                    break;
                                } else {
                                    // The append happens only at the last group, after every group
                                    // has been compared; the break stops the scan from counting
                                    // the coupon just added.
                                    if (!isHasSameMarketingID && !couponsMessageInfo.getShareCoupons().get(i).getMarketingActivityID().equals(payCouponsInfoList.get(j).getMarketingActivityID()) && j == payCouponsInfoList.size() - 1) {
                                        payCouponsInfoList.add(couponsMessageInfo.getShareCoupons().get(i));
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        // While the group list is empty, unrecommended coupons are skipped here
                        // too, so the list starts with the first recommended coupon.
                        if (couponsMessageInfo.getShareCoupons().get(i).getRecommended() == 1) {
                            payCouponsInfoList.add(couponsMessageInfo.getShareCoupons().get(i));
                        }
                    }

                }
            }


            // Unshared coupons extend the same group list, so their counts can add onto groups
            // started by shared coupons.
            if (couponsMessageInfo.getUnShareCoupons() != null && couponsMessageInfo.getUnShareCoupons().size() > 0) {
                for (int i = 0; i < couponsMessageInfo.getUnShareCoupons().size(); i++) {
                    isHasSameMarketingID = false;
                    if (payCouponsInfoList != null && payCouponsInfoList.size() > 0) {
                        for (int j = 0; j < payCouponsInfoList.size(); j++) {
                            if (couponsMessageInfo.getUnShareCoupons().get(i).getRecommended() == 1) {
                                if (couponsMessageInfo.getUnShareCoupons().get(i).getMarketingActivityID().equals(payCouponsInfoList.get(j).getMarketingActivityID())) {
                                    payCouponsInfoList.get(j).setCount(payCouponsInfoList.get(j).getCount() + 1);
                                    isHasSameMarketingID = true;
                                    break;
                                } else {
                                    if (!isHasSameMarketingID && !couponsMessageInfo.getUnShareCoupons().get(i).getMarketingActivityID().equals(payCouponsInfoList.get(j).getMarketingActivityID()) && j == payCouponsInfoList.size() - 1) {
                                        payCouponsInfoList.add(couponsMessageInfo.getUnShareCoupons().get(i));
                                        break;
                                    }
                                }
                            }

                        }
                    } else {
                        if (couponsMessageInfo.getUnShareCoupons().get(i).getRecommended() == 1) {
                            payCouponsInfoList.add(couponsMessageInfo.getUnShareCoupons().get(i));
                        }
                    }
                }
            }

            result = makeCouponsTipByList(payCouponsInfoList);
        }


        return result;
    }

    /**
     * 构建优惠券提示语
     *
     * @param payCouponsInfoList
     * @return 10元代金券X1 8折扣券X1
     */
    private String makeCouponsTipByList(List<PayCouponsInfo> payCouponsInfoList) {
        // Writes all cash groups first, then all discount groups, each as detail, label, X and
        // count, followed by a space; groups of any other coupon type are left out. Two cash
        // coupons of 10 from one activity and one discount of 8 give "10元代金券X2 8折扣券X1 ", with a
        // trailing space.
        StringBuilder stringBuilder = new StringBuilder();

        if (payCouponsInfoList != null && payCouponsInfoList.size() > 0) {
            for (int i = 0; i < payCouponsInfoList.size(); i++) {
                if (CASH_COUPONS == payCouponsInfoList.get(i).getCouponType()) {
                    stringBuilder.append(payCouponsInfoList.get(i).getCouponDetail() + "元代金券X" + payCouponsInfoList.get(i).getCount() + " ");
                }
            }

            for (int i = 0; i < payCouponsInfoList.size(); i++) {
                if (DISCOUNT_COUPONS == payCouponsInfoList.get(i).getCouponType()) {
                    stringBuilder.append(payCouponsInfoList.get(i).getCouponDetail() + "折扣券X" + payCouponsInfoList.get(i).getCount() + " ");
                }
            }
        }


        return stringBuilder.toString();
    }


    /**
     * 根据优惠券数据获取前台提交后台使用ID
     *
     * @param couponsMessageInfo
     * @return
     */
    public String makeCouponsIDByCouponsInfo(CouponsMessageInfo couponsMessageInfo) {
        // Joins the IDs of every recommended coupon with commas, shared list first, one entry per
        // coupon even when coupons share an activity. Recommended IDs a and b give "a,b". With
        // nothing selected or a null argument, the empty starting string is returned.
        StringBuilder stringBuilder = new StringBuilder();
        String couponsId = "";

        if (couponsMessageInfo != null) {
            if (couponsMessageInfo.getShareCoupons() != null && couponsMessageInfo.getShareCoupons().size() > 0) {
                for (int i = 0; i < couponsMessageInfo.getShareCoupons().size(); i++) {
                    if (couponsMessageInfo.getShareCoupons().get(i).getRecommended() == 1) {
                        stringBuilder.append(couponsMessageInfo.getShareCoupons().get(i).getId() + ",");
                    }
                }
            }

            if (couponsMessageInfo.getUnShareCoupons() != null && couponsMessageInfo.getUnShareCoupons().size() > 0) {
                for (int i = 0; i < couponsMessageInfo.getUnShareCoupons().size(); i++) {
                    if (couponsMessageInfo.getUnShareCoupons().get(i).getRecommended() == 1) {
                        stringBuilder.append(couponsMessageInfo.getUnShareCoupons().get(i).getId() + ",");
                    }
                }
            }
        }

        // Every appended ID ends with a comma, so dropping the last character removes exactly the
        // trailing one.
        if (stringBuilder.length() >= 1) {
            couponsId = stringBuilder.substring(0, stringBuilder.length() - 1);
        }

        return couponsId;
    }


    /**
     * 统计推荐优惠券的数量
     *
     * @param couponsMessageInfo
     * @return
     */
    public int calculateCount(CouponsMessageInfo couponsMessageInfo) {
        // Counts recommended coupons one by one in both lists, not grouped by activity. The
        // argument must be non-null, as it is read without a check.
        int count = 0;
        if (couponsMessageInfo.getShareCoupons() != null && couponsMessageInfo.getShareCoupons().size() > 0) {
            for (int i = 0; i < couponsMessageInfo.getShareCoupons().size(); i++) {
                if (couponsMessageInfo.getShareCoupons().get(i).getRecommended() == 1) {
                    count += 1;
                }
            }
        }

        if (couponsMessageInfo.getUnShareCoupons() != null && couponsMessageInfo.getUnShareCoupons().size() > 0) {
            for (int i = 0; i < couponsMessageInfo.getUnShareCoupons().size(); i++) {
                if (couponsMessageInfo.getUnShareCoupons().get(i).getRecommended() == 1) {
                    count += 1;
                }
            }
        }
        return count;
    }

    /**
     * 判断非共享型优惠券中是否已选中了其他营销活动的优惠券
     *
     * @param payCouponsInfo
     * @param viewModelNew
     */
    public boolean judgeIsChooseSameMarketingId(PayCouponsInfo payCouponsInfo, CouponsMessageInfo viewModelNew) {
        // True when some unshared coupon from another activity than payCouponsInfo is already
        // selected; reBuild clears such coupons when the tapped coupon has use limit 0. A null
        // coupon, a null model or an empty unshared list gives false.
        boolean isHas = false;
        if (viewModelNew != null && viewModelNew.getUnShareCoupons() != null && viewModelNew.getUnShareCoupons().size() > 0) {
            for (int i = 0; i < viewModelNew.getUnShareCoupons().size(); i++) {
                if (payCouponsInfo != null && payCouponsInfo.getId() != viewModelNew.getUnShareCoupons().get(i).getId() && !payCouponsInfo.getMarketingActivityID().equals(viewModelNew.getUnShareCoupons().get(i).getMarketingActivityID())) {
                    if (viewModelNew.getUnShareCoupons().get(i).getRecommended() == 1) {
                        isHas = true;
                        break;
                    }
                }
            }
        }
        return isHas;
    }


    /**
     * 构建HTML字符串
     *
     * @param viewModelNew
     * @return
     */
    public String getHtmlFromData(CouponsMessageInfo viewModelNew) {
        StringBuilder stringBuilder = new StringBuilder();
        String coupons = "";

        // Adds one content fragment and one count fragment per entry of the detail list, separated
        // only by the newline getCount ends with. The argument must be non-null, and an empty
        // detail list gives an empty string.
        if (viewModelNew.getCouponListDetail() != null && viewModelNew.getCouponListDetail().size() > 0) {
            for (int i = 0; i < viewModelNew.getCouponListDetail().size(); i++) {
                stringBuilder.append(getContent(viewModelNew.getCouponListDetail().get(i).getCouponDetail()) + getCount(viewModelNew.getCouponListDetail().get(i).getNum()));
            }
            coupons = stringBuilder.toString();

        }

        return coupons;
    }

    /**
     * 设置内容
     *
     * @param str
     * @return
     */
    public String getContent(String str) {
        // Wraps the text in a font tag with a fixed size and color, inserting the text as it is.
        String startStr = "<font size=\"32\" color=\"#000000\">";
        String endStr = "</font >";
        return startStr + str + endStr;
    }

    /**
     * 设置个数
     *
     * @param num
     * @return
     */
    public String getCount(int num) {
        // Produces X and the number in a smaller font tag. It ends with a newline, so entries
        // appended in a row fall on separate lines of the raw string.
        String startStr = "<font size=\"24\" color=\"#D2D2D2\">";
        String endStr = "</font >\n";
        return startStr + "X" + num + endStr;
    }


    /**
     * 设置优惠券明细
     *
     * @param couponsMessageInfo
     * @return
     */
    public String setCouponsListDetail(CouponsMessageInfo couponsMessageInfo) {
        // Does the same reset and merged grouping as jointCouponsTip, but renders the groups
        // through newMake as font-tag fragments instead of plain text.
        List<PayCouponsInfo> payCouponsInfoList = new ArrayList<>();
        String couponsDetail = "";

        if (couponsMessageInfo != null) {
            resetCouponsCount(couponsMessageInfo);
            //求推荐优惠券的数量
            boolean isHasSameMarketingID = false;

            //遍历计算相同recommend特性的优惠券的数量
            if (couponsMessageInfo.getShareCoupons() != null && couponsMessageInfo.getShareCoupons().size() > 0) {
                for (int i = 0; i < couponsMessageInfo.getShareCoupons().size(); i++) {
                    isHasSameMarketingID = false;
                    // isHasSameMarketingID is reset but never set to true in this method, so the
                    // append relies on the last-index check, and the break after a match prevents
                    // a second count.
                    if (payCouponsInfoList != null && payCouponsInfoList.size() > 0) {
                        for (int j = 0; j < payCouponsInfoList.size(); j++) {
                            if (couponsMessageInfo.getShareCoupons().get(i).getRecommended() == 1) {
                                if (couponsMessageInfo.getShareCoupons().get(i).getMarketingActivityID().equals(payCouponsInfoList.get(j).getMarketingActivityID())) {
                                    payCouponsInfoList.get(j).setCount(payCouponsInfoList.get(j).getCount() + 1);
                                    break;
                                } else {
                                    if (!isHasSameMarketingID && !couponsMessageInfo.getShareCoupons().get(i).getMarketingActivityID().equals(payCouponsInfoList.get(j).getMarketingActivityID()) && j == payCouponsInfoList.size() - 1) {
                                        payCouponsInfoList.add(couponsMessageInfo.getShareCoupons().get(i));
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        if (couponsMessageInfo.getShareCoupons().get(i).getRecommended() == 1) {
                            payCouponsInfoList.add(couponsMessageInfo.getShareCoupons().get(i));
                        }
                    }

                }
            }

            if (couponsMessageInfo.getUnShareCoupons() != null && couponsMessageInfo.getUnShareCoupons().size() > 0) {
                for (int i = 0; i < couponsMessageInfo.getUnShareCoupons().size(); i++) {
                    isHasSameMarketingID = false;
                    if (payCouponsInfoList != null && payCouponsInfoList.size() > 0) {
                        for (int j = 0; j < payCouponsInfoList.size(); j++) {
                            if (couponsMessageInfo.getUnShareCoupons().get(i).getRecommended() == 1) {
                                if (couponsMessageInfo.getUnShareCoupons().get(i).getMarketingActivityID().equals(payCouponsInfoList.get(j).getMarketingActivityID())) {
                                    payCouponsInfoList.get(j).setCount(payCouponsInfoList.get(j).getCount() + 1);
                                    break;
                                } else {
                                    if (!isHasSameMarketingID && !couponsMessageInfo.getUnShareCoupons().get(i).getMarketingActivityID().equals(payCouponsInfoList.get(j).getMarketingActivityID()) && j == payCouponsInfoList.size() - 1) {
                                        payCouponsInfoList.add(couponsMessageInfo.getUnShareCoupons().get(i));
                                        break;
                                    }
                                }
                            }

                        }
                    } else {
                        if (couponsMessageInfo.getUnShareCoupons().get(i).getRecommended() == 1) {
                            payCouponsInfoList.add(couponsMessageInfo.getUnShareCoupons().get(i));
                        }
                    }
                }
            }

            couponsDetail = newMake(payCouponsInfoList);


        }


        return couponsDetail;
    }


    /**
     * Writes cash groups first, then discount groups, each as getContent of detail plus label,
     * followed by getCount of the group count. The discount label here differs from the one in
     * makeCouponsTipByList.
     */
    private String newMake(List<PayCouponsInfo> payCouponsInfoList) {
        StringBuilder stringBuilder = new StringBuilder();
        if (payCouponsInfoList != null && payCouponsInfoList.size() > 0) {
            for (int i = 0; i < payCouponsInfoList.size(); i++) {
                if (CASH_COUPONS == payCouponsInfoList.get(i).getCouponType()) {
                    stringBuilder.append(getContent(payCouponsInfoList.get(i).getCouponDetail() + "元代金券") + getCount(payCouponsInfoList.get(i).getCount()));
                }
            }

            for (int i = 0; i < payCouponsInfoList.size(); i++) {
                if (DISCOUNT_COUPONS == payCouponsInfoList.get(i).getCouponType()) {
                    stringBuilder.append(getContent(payCouponsInfoList.get(i).getCouponDetail() + "折券") + getCount(payCouponsInfoList.get(i).getCount()));
                }
            }
        }

        return stringBuilder.toString();
    }


    /**
     * 将选中的优惠券变成非选中的则表示全部不使用
     *
     * @param viewModelNew
     */
    public CouponsMessageInfo makeChooseToUnSelected(CouponsMessageInfo viewModelNew) {
        // Clears every flag equal to 1 in both lists and leaves other values alone. Afterwards
        // calculateCount returns 0 and makeCouponsIDByCouponsInfo returns an empty string for this
        // model.
        if(viewModelNew!=null){
            if (viewModelNew.getShareCoupons() != null && viewModelNew.getShareCoupons().size() > 0) {
                for (int i = 0; i < viewModelNew.getShareCoupons().size(); i++) {
                    if (viewModelNew.getShareCoupons().get(i).getRecommended() == 1) {
                        viewModelNew.getShareCoupons().get(i).setRecommended(0);
                    }
                }
            }

            if (viewModelNew.getUnShareCoupons() != null && viewModelNew.getUnShareCoupons().size() > 0) {
                for (int j = 0; j < viewModelNew.getUnShareCoupons().size(); j++) {
                    if (viewModelNew.getUnShareCoupons() != null && viewModelNew.getUnShareCoupons().size() > 0) {
                        if (viewModelNew.getUnShareCoupons().get(j).getRecommended() == 1) {
                            viewModelNew.getUnShareCoupons().get(j).setRecommended(0);
                        }
                    }
                }
            }
        }

        return viewModelNew;
    }
}

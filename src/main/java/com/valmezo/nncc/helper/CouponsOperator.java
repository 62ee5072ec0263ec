/*
 * Keeps the order page's coupon selection consistent and derives payment data from it. reBuild
 * toggles the recommended flag of a tapped coupon and copies it onto the matching entries in a
 * Coupons object's share and unshare lists, then clears selections that conflict with it. That
 * flag (1 or 0) is the shared state every other method reads. After a change,
 * makeSelectToPayCouponDetail recomputes the total discount and the grouped detail list.
 * makeCouponsIDByCouponsInfo and calculateCount turn the same flags into a comma-joined id string
 * and a count. The remaining helpers build font-tagged text and a comparator that puts recommended
 * coupons first.
 */
package com.valmezo.nncc.helper;

import com.valmezo.nncc.bean.order.choosecoupons.ChooseCouponsDetail;
import com.valmezo.nncc.bean.order.choosecoupons.PayCouponDetail;
import com.valmezo.nncc.bean.order.choosecoupons.PayCouponsInfo;
import com.valmezo.nncc.bean.order.coupon.Coupons;
import com.valmezo.nncc.utils.LogUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 订单页优惠券相关的计算操作类
 */

public class CouponsOperator {
    /**
     * Amount given to the one-argument constructor; the no-argument constructor leaves it at 0.
     */
    private int total_pay;
    /**
     * Values compared against getCouponType(): 1 for cash coupons, 2 for discount coupons.
     */
    private static final int CASH_COUPONS = 1;
    private static final int DISCOUNT_COUPONS = 2;
    /**
     * Values of getUseLimit() that send reBuild to the share-list branch (1) or the unshare-list
     * branch (0).
     */
    private static final int SHARED_COUPONS = 1;
    private static final int UNSHARED_COUPONS = 0;

    /**
     * Values of the recommended flag; every method here treats a coupon as selected only when the
     * flag equals 1.
     */
    private static final int RECOMMENDED = 1;
    private static final int UNRECOMMENDED = 0;

    public CouponsOperator(int total_pay) {
        this.total_pay = total_pay;
    }

    public CouponsOperator() {
    }


    /**
     * Flips the tapped coupon's flag between 1 and 0, leaving any other value unchanged, and
     * copies it onto list entries with the same id. It then clears selections that conflict,
     * whether the tap selected or deselected. Nothing happens when isNotUse() is true. In the
     * shared branch, getShareCoupons() is read without a null check, so it must be non-null there.
     */
    public void reBuild(PayCouponsInfo payCouponsInfo, Coupons info) {
        //判断是否是不使用优惠券
        if (!payCouponsInfo.isNotUse()) {
            //判断是否是推荐优惠券
            if (payCouponsInfo.getRecommended() == RECOMMENDED) {
                //取消推荐优惠券
                payCouponsInfo.setRecommended(UNRECOMMENDED);
            } else if (payCouponsInfo.getRecommended() == UNRECOMMENDED) {
                //点击的不是推荐优惠券,进行与其他优惠券的合并处理
                //选中为推荐优惠券
                payCouponsInfo.setRecommended(RECOMMENDED);
            }
            //共享优惠券判断
            if (SHARED_COUPONS == payCouponsInfo.getUseLimit()) {

                //将共享优惠券选中或者取消选中
                for (int i = 0; i < info.getShareCoupons().size(); i++) {
                    // Every share entry with the tapped id gets the new flag, so entries with
                    // duplicate ids toggle together.
                    if (payCouponsInfo.getId().equals(info.getShareCoupons().get(i).getId())) {
                        info.getShareCoupons().get(i).setRecommended(payCouponsInfo.getRecommended());
                    }
                }
                // After a shared coupon changes, every selected discount coupon in the unshare
                // list is cleared; unshare cash coupons keep their state.
                if (info.getUnShareCoupons() != null && info.getUnShareCoupons().size() > 0) {
                    for (int i = 0; i < info.getUnShareCoupons().size(); i++) {
                        //非共享优惠券有折扣券被选中-->折扣券取消选中
                        if (info.getUnShareCoupons().get(i).getRecommended() == RECOMMENDED && info.getUnShareCoupons().get(i).getCouponType() == DISCOUNT_COUPONS) {
                            info.getUnShareCoupons().get(i).setRecommended(UNRECOMMENDED);
                        }
                    }
                }
            } else if (UNSHARED_COUPONS == payCouponsInfo.getUseLimit()
                    && info.getUnShareCoupons() != null && info.getUnShareCoupons().size() > 0) {
                //非共享优惠券
                //将同一个券的选中状态进行更改
                for (int i = 0; i < info.getUnShareCoupons().size(); i++) {
                    //在非共享券中寻找相同的券(找到点击的优惠券)
                    if (payCouponsInfo.getId().equals(info.getUnShareCoupons().get(i).getId())) {
                        // Copies the new flag onto each unshare entry with the tapped id. The
                        // whole branch is skipped when the unshare list is null or empty.
                        info.getUnShareCoupons().get(i).setRecommended(payCouponsInfo.getRecommended());
                    }
                }

                //非共享折扣券被选中
                if (payCouponsInfo.getCouponType() == DISCOUNT_COUPONS) {
                    //取消共享券中被选中的
                    if (info.getShareCoupons() != null && info.getShareCoupons().size() > 0) {
                        // A non-shared discount coupon excludes all others: every shared entry is
                        // cleared first, then every other selected unshare entry.
                        for (int i = 0; i < info.getShareCoupons().size(); i++) {
                            info.getShareCoupons().get(i).setRecommended(UNRECOMMENDED);
                        }
                    }
                    //取消非共享券中被选中的
                    if (info.getUnShareCoupons() != null && info.getUnShareCoupons().size() > 0) {
                        for (int i = 0; i < info.getUnShareCoupons().size(); i++) {
                            // Entries with the tapped id are skipped, so the flag just copied onto
                            // them survives.
                            if (!info.getUnShareCoupons().get(i).getId().equals(payCouponsInfo.getId())) {
                                if (info.getUnShareCoupons().get(i).getRecommended() == RECOMMENDED) {
                                    info.getUnShareCoupons().get(i).setRecommended(UNRECOMMENDED);
                                }
                            }
                        }
                    }
                }
                //非共享代金券被选中
                if (payCouponsInfo.getCouponType() == CASH_COUPONS) {
                    // A non-shared cash coupon clears every unshare discount coupon and any
                    // selected cash coupon from a different marketing activity. Cash coupons of
                    // the same activity stay selected and can add up. For example, tapping a cash
                    // coupon of activity A while one of activity B is selected clears B.
                    if (info.getUnShareCoupons() != null && info.getUnShareCoupons().size() > 0) {
                        for (int i = 0; i < info.getUnShareCoupons().size(); i++) {
                            //去除折扣券
                            if (info.getUnShareCoupons().get(i).getCouponType() == DISCOUNT_COUPONS) {
                                info.getUnShareCoupons().get(i).setRecommended(UNRECOMMENDED);
                            }
                            //是代金券,但是切活动id不相同
                            if (info.getUnShareCoupons().get(i).getCouponType() == CASH_COUPONS
                                    && !info.getUnShareCoupons().get(i).getMarketingActivityID().equals(payCouponsInfo.getMarketingActivityID())
                                    && info.getUnShareCoupons().get(i).getRecommended() == RECOMMENDED) {
                                info.getUnShareCoupons().get(i).setRecommended(UNRECOMMENDED);
                            }
                        }
                    }
                }
            }
            // Logs the updated Coupons after either branch; it runs only when isNotUse() is false.
            LogUtils.i("TAG",info.toString());
        }

    }

    /**
     * 更改付款需要的抵用券详情
     *
     * @param coupons 优惠券实体类
     */
    public void makeSelectToPayCouponDetail(Coupons coupons) {
        // A null Coupons leaves nothing to recompute.
        if(coupons==null){
            return;
        }
        // Selected coupons from both lists are collected into target, shared ones first, and later
        // sums and detail groups follow that order.
        List<PayCouponsInfo> share = coupons.getShareCoupons();
        List<PayCouponsInfo> unShare = coupons.getUnShareCoupons();
        List<PayCouponsInfo> target = new ArrayList<>();
        //遍历共享优惠券寻找被选中的券
        if (share != null && share.size() > 0) {
            for (PayCouponsInfo s : share) {
                if (s.getRecommended() == RECOMMENDED) {
                    target.add(s);
                }
            }
        }
        //遍历非共享优惠券寻找被选中的券
        if (unShare != null && unShare.size() > 0) {
            for (PayCouponsInfo s : unShare) {
                if (s.getRecommended() == RECOMMENDED) {
                    target.add(s);
                }
            }
        }
        //判断是否满足大于0张优惠券被选中
        if (target.size() == 0) {
            //没有选中的优惠券,清空优惠额和详情
            coupons.setDiscount(0);
            // With no selection, the discount resets to 0 and the detail list is replaced by null
            // rather than emptied.
            coupons.setCouponListDetail(null);
        } else {
            //取出原来的选中付款优惠券详情
            List<PayCouponDetail> detail = coupons.getCouponListDetail();
            //将原来的置为空
            if (detail == null) {
                // The detail list is reused in place: it is created and attached when missing and
                // cleared otherwise, so the Coupons object keeps the same list instance.
                detail = new ArrayList<>();
                coupons.setCouponListDetail(detail);
            } else {
                if (detail.size() > 0) {
                    detail.clear();
                }
            }
            //开始判断分别判断是否有折扣券和代金券,将有的加到要放置的详情中detail
            int discount = 0;
            // Coupons whose type is neither 1 nor 2 add nothing to the discount or the details.
            for (PayCouponsInfo s : target) {
                //判断优惠券的类型
                int type = s.getCouponType();
                //代金券
                if (type == CASH_COUPONS) {
                    // A cash coupon adds its getDiscount() value unchanged; two cash coupons of
                    // 500 add 1000.
                    discount += s.getDiscount();
                    addCashCouponsToDetail(s, detail);
                    //折扣券
                } else if (type == DISCOUNT_COUPONS) {
                    // getDiscount() is divided by 100 to give a rate on a scale of 10. For a
                    // discount of 850 and a pay amount of 2000: (10 - 8.5) * 2000 / 10 = 300 is
                    // added, truncated to int.
                    discount += (int) (((10.0f - ((float) s.getDiscount() / 100.0f)) * coupons.getPayAmount()) / 10.0f);
                    addDiscountCouponsToDetail(s, detail);
                }
                //最后更改优惠券的总优惠额
                coupons.setDiscount(discount);
            }
        }
    }

    /**
     * 逻辑处理将代金券信息加到传入的list中
     *
     * @param info     单张优惠券实体类
     * @param details 要更改的list
     */
    private void addCashCouponsToDetail(PayCouponsInfo info, List<PayCouponDetail> details) {
        // Groups cash coupons by label, built from getCouponDetail() plus the cash suffix. A
        // matching entry has its count incremented; otherwise a new entry with count 1 is
        // appended.
        if (details.size() == 0) {
            PayCouponDetail detail = new PayCouponDetail();
            detail.setCouponDetail(info.getCouponDetail() + "元代金券");
            detail.setNum(1);
            details.add(detail);
        } else {
            String couponsDetail = info.getCouponDetail() + "元代金券";
            // Because the list is non-empty here, exactly one of the two returns runs: a match
            // returns at once, and the append happens only on the last entry.
            for (int i = 0; i < details.size(); i++) {
                PayCouponDetail d = details.get(i);
                //包含相同的券抵用额
                if (couponsDetail.equals(d.getCouponDetail())) {
                    d.addNum();
                    return;
                } else {
                    //不包含
                    if (i == details.size() - 1) {
                        PayCouponDetail detail = new PayCouponDetail();
                        detail.setCouponDetail(couponsDetail);
                        detail.setNum(1);
                        details.add(detail);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 逻辑处理将折扣券信息加到传入的list中
     *
     * @param info     单张优惠券实体类
     * @param details 要更改的list
     */
    private void addDiscountCouponsToDetail(PayCouponsInfo info, List<PayCouponDetail> details) {
        // Groups like addCashCouponsToDetail but with the discount suffix, so a cash coupon and a
        // discount coupon with the same getCouponDetail() text get separate entries.
        if (details.size() == 0) {
            PayCouponDetail detail = new PayCouponDetail();
            detail.setCouponDetail(info.getCouponDetail() + "折优惠券");
            detail.setNum(1);
            details.add(detail);
        } else {
            String couponsDetail = info.getCouponDetail() + "折优惠券";
            for (int i = 0; i < details.size(); i++) {
                PayCouponDetail d = details.get(i);
                //包含相同的券抵用额
                if (couponsDetail.equals(d.getCouponDetail())) {
                    d.addNum();
                    return;
                } else {
                    //不包含
                    if (i == details.size() - 1) {
                        PayCouponDetail detail = new PayCouponDetail();
                        detail.setCouponDetail(couponsDetail);
                        detail.setNum(1);
                        details.add(detail);
                        return;
                    }

                }
            }
        }
    }

    /**
     * 找出优惠额最大的折扣券
     *
     * @param need_pay 需要付款的金额
     * @param list     折扣券列表
     * @return 最大优惠额及对应的优惠券id
     */
    private TempDiscountData claculateDiscountCoupons(int need_pay, List<PayCouponsInfo> list) {
        // Starts from an empty id and a discount of 0, which is returned when the list is null or
        // empty or no coupon gives a positive discount.
        TempDiscountData data = new TempDiscountData();
        data.couponsId = "";
        data.discount = 0;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                //折扣(如8.5折)
                double discountRate = Double.valueOf(list.get(i).getCouponDetail());
                int couponDiscount = (int) (need_pay * ((10.0 - discountRate) / 10.0));
                // Strict greater-than keeps the earlier coupon when two give the same discount.
                if (couponDiscount > data.getDiscount()) {
                    data.discount = couponDiscount;
                    data.couponsId = list.get(i).getId();
                }
            }
        }
        return data;
    }

    /**
     * 优惠券实体类
     *
     */
    class TempDiscountData {
        /**
         * Result of claculateDiscountCoupons: the winning coupon's id and its discount.
         */
        private String couponsId;
        private int discount;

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
     * 临时使用的优惠券实体类
     *
     */
    class TempData {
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
     * 优惠券文字描述信息,付款需要的数据类型
     *
     * @param list 优惠券文字描述信息
     * @return 符合要求的可阅读的文字说明
     */
    private String makeCouponsTipByList(List<PayCouponsInfo> list) {
        // Two passes write every cash coupon before every discount coupon, whatever the list
        // order. Each item is the detail, a suffix, X, the count and a trailing space. A null or
        // empty list gives an empty string.
        StringBuilder str = new StringBuilder();
        if (list != null && list.size() > 0) {
            //先将代金券写入
            for (int i = 0; i < list.size(); i++) {
                if (CASH_COUPONS == list.get(i).getCouponType()) {
                    str.append(list.get(i).getCouponDetail() + "元代金券X" + list.get(i).getCount() + " ");
                }
            }
            //再将折扣券写入
            for (int i = 0; i < list.size(); i++) {
                if (DISCOUNT_COUPONS == list.get(i).getCouponType()) {
                    str.append(list.get(i).getCouponDetail() + "折扣券X" + list.get(i).getCount() + " ");
                }
            }
        }
        return str.toString();
    }


    /**
     * 根据优惠券的选中状态拼接优惠券id
     *
     * @param info 优惠券实体类
     * @return 要付款需要的优惠券id
     */
    public String makeCouponsIDByCouponsInfo(Coupons info) {
        // Joins the ids of selected coupons with commas, shared list first; selected ids a and b
        // give a,b.
        StringBuilder builder = new StringBuilder();
        if (info == null) {
            return "";
        }
        if (info.getShareCoupons() != null && info.getShareCoupons().size() > 0) {
            //标识是否共享优惠券被选择
            for (int i = 0; i < info.getShareCoupons().size(); i++) {
                if (info.getShareCoupons().get(i).getRecommended() == RECOMMENDED) {
                    builder.append(info.getShareCoupons().get(i).getId() + ",");
                }
            }
        }
        if (info.getUnShareCoupons() != null && info.getUnShareCoupons().size() > 0) {
            //标识是否非共享优惠券被选择
            for (int i = 0; i < info.getUnShareCoupons().size(); i++) {
                if (info.getUnShareCoupons().get(i).getRecommended() == RECOMMENDED) {
                    builder.append(info.getUnShareCoupons().get(i).getId() + ",");
                }
            }
        }
        // Every append ends in a comma, so the last character is dropped; with no selection the
        // builder is empty and an empty string is returned.
        return builder.length() >= 1 ? builder.substring(0, builder.length() - 1) : "";
    }

    /**
     * 计算所有被选择的优惠券数量
     *
     * @param info 优惠券实体类
     * @return 被选中优惠券的数量
     */
    public int calculateCount(Coupons info) {
        // Counts entries whose flag equals 1 across both lists; info must not be null, since it is
        // dereferenced without a check.
        int count = 0;
        if (info.getShareCoupons() != null && info.getShareCoupons().size() > 0) {
            for (int i = 0; i < info.getShareCoupons().size(); i++) {
                if (info.getShareCoupons().get(i).getRecommended() == RECOMMENDED) {
                    count++;
                }
            }
        }
        if (info.getUnShareCoupons() != null && info.getUnShareCoupons().size() > 0) {
            for (int i = 0; i < info.getUnShareCoupons().size(); i++) {
                if (info.getUnShareCoupons().get(i).getRecommended() == RECOMMENDED) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 判断是否选择了相同的市场id
     *
     * @param payCouponsInfo     优惠券实体类
     * @param couponsMessageInfo 优惠券总实体类
     * @return 是否优惠券的市场id相同
     */
    public boolean judgeIsChooseSameMarketingId(PayCouponsInfo payCouponsInfo, Coupons couponsMessageInfo) {
        // Returns true as soon as it finds a selected unshare coupon, other than the given one,
        // whose marketing activity differs from the given coupon's. Returns false when either
        // argument is null or no such entry exists.
        boolean isHas = false;
        if (couponsMessageInfo != null) {
            if (couponsMessageInfo.getUnShareCoupons() != null && couponsMessageInfo.getUnShareCoupons().size() > 0) {
                for (int i = 0; i < couponsMessageInfo.getUnShareCoupons().size(); i++) {
                    if (payCouponsInfo != null && payCouponsInfo.getId() != couponsMessageInfo.getUnShareCoupons().get(i).getId()) {
                        if (!payCouponsInfo.getMarketingActivityID().equals(couponsMessageInfo.getUnShareCoupons().get(i).getMarketingActivityID())) {
                            if (couponsMessageInfo.getUnShareCoupons().get(i).getRecommended() == RECOMMENDED) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return isHas;
    }


    /**
     * 返回详细参数的html文字描述DisCount
     * --->将bean文件转换为符合条件的html文字描述
     * 格式
     * <p>
     * <>font size="32" color="#000000"</font>
     * <font size="24" color="#D2D2D2"</font>
     *
     * @param content 文字描述的主题内容
     * @return 符合要求格式的html文字描述
     */
    public String getContent(String content) {
        // Wraps the text in a black size-32 font tag and is paired with getCount to render one
        // item.
        String startStr = "<font size=\"32\" color=\"#000000\">";//黑色显示优惠券描述
        String endStr = "</font >";
        return startStr + content + endStr;
    }


    /**
     * 返回详细参数的html文字描述Count
     * --->将bean文件转换为符合条件的html文字描述
     * 格式
     * <p>
     * <>font size="32" color="#000000"</font>
     * <font size="24" color="#D2D2D2"</font>
     *
     * @param num 数量字数描述字符串
     * @return 符合要求格式的html文字描述
     */
    public String getCount(int num) {
        // Gray size-24 tag holding X and the number, followed by a newline, so that consecutive
        // getContent/getCount pairs form separate lines; 3 gives X3.
        String startStr = "<font size=\"24\" color=\"#D2D2D2\">";//灰色显示优惠券数量
        String endStr = "</font >\n";
        return startStr + "X" + num + endStr;
    }


    /**
     * Orders items like makeCouponsTipByList, cash coupons first, but renders each through
     * getContent and getCount.
     */
    private String newMake(List<PayCouponsInfo> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null && list.size() > 0) {
            //先将代金券写入
            for (int i = 0; i < list.size(); i++) {
                if (CASH_COUPONS == list.get(i).getCouponType()) {
                    builder.append(getContent(list.get(i).getCouponDetail() + "元代金券") + "" + getCount(list.get(i).getCount()));
                }
            }
            //再将折扣券写入
            for (int i = 0; i < list.size(); i++) {
                if (DISCOUNT_COUPONS == list.get(i).getCouponType()) {
                    builder.append(getContent(list.get(i).getCouponDetail() + "折券") + "" + getCount(list.get(i).getCount()));
                }
            }
        }
        return builder.toString();
    }


    /**
     * bean文件数组转换为详细的html文字描述
     *
     * @param list 数据实体化bean文件
     * @return 详细html文字描述
     */
    public String getHtmlFromList(List<ChooseCouponsDetail> list) {
        // Writes one getContent/getCount pair per detail, in list order; a null or empty list
        // gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                builder.append(getContent(list.get(i).getContent()) + "" + getCount(list.get(i).getNum()));
            }
        } else {
            return "";
        }
        return builder.toString();
    }


    /**
     * 菜品描述符合要求的文字描述
     *
     * @param dishNum   菜品数量
     * @param stapleNum 主食数量
     * @return 符合要求的文字描述
     */
    public String makeDishDescripe(int dishNum, int stapleNum) {
        // The staple part follows the dish part only when both counts are positive. With no dishes
        // the staple part is always written, so (0, 0) still yields 0 with the staple suffix.
        StringBuilder builder = new StringBuilder();
        if (dishNum > 0) {
            builder.append(dishNum + "道菜");
            if (stapleNum > 0) {
                builder.append(" " + stapleNum + "份主食");
            }
        } else {
            builder.append(stapleNum + "份主食");
        }
        return builder.toString();
    }

    /**
     * 按是否推荐进行排列,推荐的在前
     */
    public class SortPayCouponsInfo implements Comparator<PayCouponsInfo> {

        @Override
        public int compare(PayCouponsInfo lhs, PayCouponsInfo rhs) {
            // Orders by flag, descending: 1 sorts before 0, so sorting puts selected coupons
            // first. Equal flags compare as 0, which a stable sort such as Collections.sort leaves
            // in their original order.
            return lhs.getRecommended() < rhs.getRecommended() ? 1 : lhs.getRecommended() > rhs.getRecommended() ? -1 : 0;
        }

        @Override
        public boolean equals(Object o) {
            // Delegates to Object.equals, which compares comparator instances by identity.
            return super.equals(o);
        }
    }
}

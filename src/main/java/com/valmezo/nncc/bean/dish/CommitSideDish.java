/*
 * A mutable side-dish line whose count changes one step at a time through addNum and subNum.
 */
package com.valmezo.nncc.bean.dish;

/**
 * 提交订单时的配菜：名称、单价（分）、数量
 */
public class CommitSideDish {
    private String name;
    private int price;
    private int num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void addNum() {
        // No upper bound is applied to the count.
        num++;
    }

    /**
     * 数量减一，减到 0 时返回 true，调用方应移除该配菜
     */
    public boolean subNum() {
        num--;
        // Also true when the count was already zero or less: num 1 gives 0 and true, num 0 gives
        // -1 and true.
        return num <= 0;
    }
}

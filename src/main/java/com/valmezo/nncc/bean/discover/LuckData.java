/*
 * remains is a string, so it must be parsed before any numeric comparison.
 */
package com.valmezo.nncc.bean.discover;

/**
 * 手气列表中的一张优惠券：字段与摇一摇的 ShakeData 相同，另有剩余数量 remains
 */
public class LuckData extends ShakeData {
    private String remains;

    public String getRemains() {
        return remains;
    }
}

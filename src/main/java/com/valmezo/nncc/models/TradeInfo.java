/*
 * Holds one trade category as three nullable strings (id, name and type), set through setters with
 * no validation.
 */
package com.valmezo.nncc.models;

/**
 * 行业
 */
public class TradeInfo {
    /**
     * Identifier kept as text; nothing here checks it for uniqueness.
     */
    private String tradeId;
    private String tradeName;
    private String tradeType;

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}

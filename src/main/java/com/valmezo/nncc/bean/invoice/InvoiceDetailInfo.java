/*
 * Groups an invoice record and its order as two nested read-only objects; the record reuses every
 * field of InvoiceInfo.RecordsBean, and the order exposes only arrivedTime.
 */
package com.valmezo.nncc.bean.invoice;

/**
 * 发票详情接口返回：开票记录和对应订单
 */
public class InvoiceDetailInfo {
    private RecordBean record;
    private OrderBean order;

    public RecordBean getRecord() {
        return record;
    }

    public OrderBean getOrder() {
        return order;
    }

    /**
     * 与开票记录列表中的记录字段相同
     */
    public static class RecordBean extends InvoiceInfo.RecordsBean {
    }

    public static class OrderBean {
        private String arrivedTime;

        public String getArrivedTime() {
            return arrivedTime;
        }
    }
}

package com.valmezo.nncc.models;

/**
 * 推送消息事件（Otto）
 */
public class PushOttoBean {
}

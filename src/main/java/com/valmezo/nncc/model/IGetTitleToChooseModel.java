/*
 * No-argument request for the invoice titles that may be chosen.
 */
package com.valmezo.nncc.model;

/**
 * 获取可选的开票抬头
 */
public interface IGetTitleToChooseModel {
    void getTitleToChoose();
}

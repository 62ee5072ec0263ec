/*
 * Single-method contract that runs a check for one entId string.
 */
package com.valmezo.nncc.model;

public interface ICheckUsePriModel {
    void check(String entId);
}

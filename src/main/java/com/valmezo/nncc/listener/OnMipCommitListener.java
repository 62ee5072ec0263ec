/*
 * Argument-free callback that signals a commit and carries no result data.
 */
package com.valmezo.nncc.listener;

public interface OnMipCommitListener {
    void onMipCommit();
}

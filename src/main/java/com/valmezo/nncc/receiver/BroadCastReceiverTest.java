/*
 * Declares an empty class with no fields or methods.
 */
package com.valmezo.nncc.receiver;

public class BroadCastReceiverTest {

}

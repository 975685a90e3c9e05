/*
 * Stand-in for the Getui push SDK's PushConsts (com.igexin.sdk), which can't be had: the codes of extra "action"
 * in the broadcasts that PushManager delivers to the app's receiver.
 */
package com.igexin.sdk;

public class PushConsts {
    public static final int GET_MSG_DATA = 10001;
    public static final int GET_CLIENTID = 10002;
}

/*
 * GSLReq's answer type, carrying only Rsp's code and message.
 */
package com.lansaro.sdk.gcore.model;

public class GSLResp extends Rsp {
}

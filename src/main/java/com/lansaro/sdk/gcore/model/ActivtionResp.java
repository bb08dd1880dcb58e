/*
 * Activation answer, carrying only the code and message inherited from Rsp.
 */
package com.lansaro.sdk.gcore.model;

public class ActivtionResp extends Rsp {
}

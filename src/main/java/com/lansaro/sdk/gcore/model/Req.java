package com.lansaro.sdk.gcore.model;

/**
 * Base of the mpserver requests.
 */
public class Req {
}

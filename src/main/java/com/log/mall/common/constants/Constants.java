/*
 * DingTalk response error codes that the auth controller branches on.
 */
package com.log.mall.common.constants;

public class Constants
{
    public static String DING_AUTH_SUCCESS = "0";

    public static String DING_AUTH_ERROR_CODE = "40078";
}

/*
 * Redis channel names shared by the publishing controllers and the listener configuration.
 */
package com.log.mall.common.constants;

public class TopicName
{
    public static String TOPIC_LOG = "CLIENT_LOG";

    public static String TOPIC_RECORD = "BURYING_POINT_RECORD";
}

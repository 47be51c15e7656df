package com.log.mall.service;

/**
 * 推送消息服务
 */
public interface IPublishService {

    /**
     * 往指定频道下推送指定的消息
     * @param channel
     * @param message
     */
    void sendMessage(String channel, Object message);

}

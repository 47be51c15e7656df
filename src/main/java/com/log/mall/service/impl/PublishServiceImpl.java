/*
 * Publishes messages to a Redis pub/sub channel through StringRedisTemplate.
 */
package com.log.mall.service.impl;

import com.alibaba.fastjson.JSON;
import com.log.mall.service.IPublishService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

/**
 * 推送消息
 */
@Service
public class PublishServiceImpl implements IPublishService {

    @Autowired
    StringRedisTemplate redisTemplate;

    @Override
    public void sendMessage(String channel, Object message) {
        // Strings are sent as they are, so they are not wrapped in JSON quotes. Any other object
        // is first serialized to a JSON string with fastjson.
        redisTemplate.convertAndSend(channel, message instanceof String ? message : JSON.toJSONString(message));
    }
}

/*
 * Wires Redis pub/sub so each published message reaches a method on MessageReceiver. The container
 * subscribes two listener adapters, one per topic, and each adapter calls its named method by
 * reflection. Messages on CLIENT_LOG go to logReceive, and those on BURYING_POINT_RECORD go to
 * recordReceive.
 */
package com.log.mall.config;

import com.log.mall.common.constants.TopicName;
import com.log.mall.receiver.MessageReceiver;

import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.listener.PatternTopic;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;
import org.springframework.data.redis.listener.adapter.MessageListenerAdapter;

@Configuration
@AutoConfigureAfter(MessageReceiver.class)
public class SubscriberConfig {

    /**
     * Both adapter parameters have the same type, so Spring picks each bean by matching the
     * parameter name to the bean method name. Renaming either side breaks injection.
     */
    @Bean
    public RedisMessageListenerContainer getRedisMessageListenerContainer(RedisConnectionFactory redisConnectionFactory,
                                                                          MessageListenerAdapter messageListenerAdapter,
                                                                          MessageListenerAdapter recordListenerAdapter) {

        RedisMessageListenerContainer redisMessageListenerContainer = new RedisMessageListenerContainer();
        redisMessageListenerContainer.setConnectionFactory(redisConnectionFactory);
        // The topic names contain no wildcard characters, so each pattern matches just its one
        // channel.
        redisMessageListenerContainer.addMessageListener(messageListenerAdapter, new PatternTopic(TopicName.TOPIC_LOG));
        redisMessageListenerContainer.addMessageListener(recordListenerAdapter, new PatternTopic(TopicName.TOPIC_RECORD));
        return redisMessageListenerContainer;
    }

    /**
     * 日志
     */
    @Bean
    public MessageListenerAdapter messageListenerAdapter(MessageReceiver receiver) {
        return new MessageListenerAdapter(receiver, "logReceive");
    }


    /**
     * 埋点记录
     */
    @Bean
    public MessageListenerAdapter recordListenerAdapter(MessageReceiver receiver) {
        return new MessageListenerAdapter(receiver, "recordReceive");
    }

}

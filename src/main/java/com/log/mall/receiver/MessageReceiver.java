/*
 * Turns JSON message strings into domain objects and sends them to storage. Client logs go
 * straight to ClientLogMapper, while records go through IRecordService, which also saves their
 * attributes.
 */
package com.log.mall.receiver;

import com.alibaba.fastjson.JSONObject;
import com.log.mall.domain.ClientLog;
import com.log.mall.domain.ro.RecordBeanRo;
import com.log.mall.mapper.ClientLogMapper;
import com.log.mall.service.IRecordService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * 消息接收者
 */
@Component
public class MessageReceiver {

    @Autowired
    StringRedisTemplate redisTemplate;

    @Autowired
    ClientLogMapper clientLogMapper;

    @Autowired
    IRecordService recordService;

    /**
     * 日志接收
     * @param jsonMsg
     */
    public void logReceive(String jsonMsg) {
        // The parsed log is handed to insertLog without a null check, unlike recordReceive.
        ClientLog clog = JSONObject.parseObject(jsonMsg, ClientLog.class);
        clientLogMapper.insertLog(clog);
    }

    /**
     * 记录接收
     * @param jsonMsg
     */
    public void recordReceive(String jsonMsg) {
        RecordBeanRo recordBeanRo = JSONObject.parseObject(jsonMsg, RecordBeanRo.class);
        // parseObject can yield null, and returning here keeps saveRecord from dereferencing it.
        if (recordBeanRo == null) {
            return;
        }
        recordService.saveRecord(recordBeanRo);
    }

}

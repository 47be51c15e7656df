/*
 * Accepts tracking-point records as a JSON POST body and republishes them on the
 * BURYING_POINT_RECORD Redis topic. The listener configuration hands that topic to the receiver's
 * recordReceive method.
 */
package com.log.mall.controller;

import com.alibaba.fastjson.JSON;
import com.log.mall.common.constants.TopicName;
import com.log.mall.common.result.ServiceResult;
import com.log.mall.domain.ro.RecordBeanRo;
import com.log.mall.service.IPublishService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用于接收js记录日志
 */
@RestController
@RequestMapping("/record")
public class RecordController {

    private static final Logger log = Logger.getLogger(RecordController.class);

    @Autowired
    IPublishService publishService;

    @PostMapping("/upload")
    @CrossOrigin(origins = "*", methods = RequestMethod.POST)
    public ServiceResult<?> sendMessage(@RequestBody RecordBeanRo bean) {

        // The bound RecordBeanRo is serialized again, so fields it does not declare are dropped
        // before publishing.
        publishService.sendMessage(TopicName.TOPIC_RECORD, JSON.toJSONString(bean));

        // Returns true as data only to signal acceptance; processing happens later in the
        // subscriber.
        return ServiceResult.getSuccessResult(true);
    }

}

/*
 * Receives client log events as GET query parameters, packs them into a ClientLog and publishes
 * its JSON to the CLIENT_LOG Redis topic. The subscriber configuration routes that topic to the
 * receiver's logReceive method. Storage happens later on the listener side, so the response
 * reports success as soon as publishing returns.
 */
package com.log.mall.controller;

import com.alibaba.fastjson.JSON;
import com.log.mall.common.constants.TopicName;
import com.log.mall.common.result.ServiceResult;
import com.log.mall.domain.ClientLog;
import com.log.mall.service.IPublishService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/clog")
public class AcceptLogController {

    private static final Logger log = Logger.getLogger(AcceptLogController.class);

    @Autowired
    IPublishService publishService;

    /**
     * 用于接收js日志信息
     */
    @GetMapping("/sendMessage")
    @CrossOrigin(origins = "*", methods = {RequestMethod.GET, RequestMethod.POST})
    public ServiceResult<?> sendMessage(@RequestParam(value = "logFlag", required = false) String logFlag,
                    @RequestParam(value = "appType", required = false) Integer appType,
                    @RequestParam(value = "page", required = false) String page,
                    @RequestParam(value = "path", required = false) String path) {
        ClientLog clog = new ClientLog();
        clog.setLogFlag(logFlag);
        clog.setAppType(appType);
        // The query names differ from the field names: path becomes pagePath and page becomes
        // logName.
        clog.setPagePath(path);
        clog.setLogName(page);

        // Every parameter is optional. fastjson omits null fields by default, so absent parameters
        // are simply missing from the published JSON.
        publishService.sendMessage(TopicName.TOPIC_LOG, JSON.toJSONString(clog));

        return ServiceResult.getSuccessResult();
    }

}

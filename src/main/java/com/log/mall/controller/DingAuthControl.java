/*
 * Exchanges a temporary DingTalk auth code for the user's profile and records that user. The
 * request's appType chooses which app id and secret from DingConfig sign the call. The DingTalk
 * error code then decides the outcome. Only on success is the profile stored through
 * IAppUserService and returned as data.
 */
package com.log.mall.controller;

import cn.hutool.json.JSONUtil;

import com.dingtalk.api.DefaultDingTalkClient;
import com.dingtalk.api.request.OapiSnsGetuserinfoBycodeRequest;
import com.log.mall.common.constants.Constants;
import com.log.mall.common.result.ResultCode;
import com.log.mall.common.result.ServiceResult;
import com.log.mall.config.DingConfig;
import com.log.mall.domain.AppUserBean;
import com.log.mall.domain.vo.DingAuthResponse;
import com.log.mall.service.IAppUserService;
import com.taobao.api.ApiException;
import com.taobao.api.TaobaoResponse;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/ding")
public class DingAuthControl {

    private static final Logger log = LogManager.getLogger(DingAuthControl.class);

    @Autowired
    private IAppUserService userInfoService;


    /**
     * 小程序授权
     */
    @GetMapping(name = "钉钉授权", value = "/applet/auth")
    @CrossOrigin(origins = "*", methods = {RequestMethod.GET, RequestMethod.POST})
    public ServiceResult<?> authCode(@RequestParam("authCode") String authCode,
                                  @RequestParam(value = "appType", required = false) Long appType) {
        try {
            // The URL and credentials are static fields that DingConfig fills in at startup.
            DefaultDingTalkClient client = new DefaultDingTalkClient(DingConfig.URL_GET_USER_INFO);
            OapiSnsGetuserinfoBycodeRequest req = new OapiSnsGetuserinfoBycodeRequest();
            req.setTmpAuthCode(authCode);
            // Example: appType=1 signs with XFG_APP_ID and XFG_APP_SECRET, while a missing appType
            // or 2 signs with the FLJX pair.
            TaobaoResponse dingResponse = client.execute(req,
                    DingConfig.getAppId(appType), DingConfig.getAppSecret(appType));

            // Codes are compared as strings. "0" means success, and the body is parsed into
            // DingAuthResponse to reach user_info.
            if (Constants.DING_AUTH_SUCCESS.equals(dingResponse.getErrorCode())) {
                DingAuthResponse response = JSONUtil.toBean(dingResponse.getBody(), DingAuthResponse.class);

                //保存用户信息
                this.saveUserInfo(response, appType);

                return ServiceResult.getSuccessResult(response.getUser_info());
            } else if (Constants.DING_AUTH_ERROR_CODE.equals(dingResponse.getErrorCode())) {
                //authCode错误，或者已经失效
                return ServiceResult.getFailureResult(ResultCode.DING_NONE_CODE_ERROR);
            } else {
                // Codes other than 0 and 40078 are logged with the full response and mapped to the
                // general DingTalk auth failure.
                log.error("钉钉鉴权异常： {}", dingResponse.toString());
                return ServiceResult.getFailureResult(ResultCode.DING_AUTH_ERROR);
            }
        } catch (ApiException e) {
            // Failures thrown by the DingTalk client surface as ApiException and return the
            // generic ERROR result without saving a user.
            e.printStackTrace();
            return ServiceResult.getFailureResult(ResultCode.ERROR);
        }
    }

    /**
     * 保存钉钉用户信息
     */
    private void saveUserInfo(DingAuthResponse response, Long appType) {
        // Inserts a new row on every successful authorization. The appType from the request, which
        // may be null, is stored as the appId.
        AppUserBean bean = new AppUserBean();
        bean.setOpenId(response.getUser_info().getOpenid());
        bean.setUnionId(response.getUser_info().getUnionid());
        bean.setNick(response.getUser_info().getNick());
        bean.setAvatar(response.getUser_info().getAvatar());
        bean.setAppId(appType);
        bean.setCreateTime(new Date());

        this.userInfoService.insertAppUser(bean);
    }
}

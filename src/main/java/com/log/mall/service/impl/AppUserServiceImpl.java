/*
 * Service layer for app users that mostly delegates to AppUserMapper. It adds one rule: a user is
 * inserted only when no stored user has the same openId.
 */
package com.log.mall.service.impl;

import com.log.mall.domain.AppUserBean;
import com.log.mall.mapper.AppUserMapper;
import com.log.mall.service.IAppUserService;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 */
@Service
public class AppUserServiceImpl implements IAppUserService {

    private static final Logger log = LoggerFactory.getLogger(AppUserServiceImpl.class);

    @Resource
    private AppUserMapper appUserMapper;

    @Override
    public void insertAppUser(AppUserBean model) {
        // The lookup runs first, and a model whose openId already matches a stored user is skipped
        // without error. A null model throws NullPointerException here.
        if(this.selectAppUserByOpenId(model.getOpenId()) == null){
            appUserMapper.insertAppUser(model);
        }
    }

    @Override
    public List<AppUserBean> findAll() {
        return appUserMapper.findAll();
    }

    @Override
    public AppUserBean selectAppUserByOpenId(String openId) {
        return appUserMapper.selectAppUserByOpenId(openId);
    }

}

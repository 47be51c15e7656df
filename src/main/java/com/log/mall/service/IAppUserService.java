package com.log.mall.service;

import com.log.mall.domain.AppUserBean;

import java.util.List;

/**
 * <p>
 *  服务类
 * </p>
 */
public interface IAppUserService {

    /**
     * 插入用户
     * @param model
     */
    void insertAppUser(AppUserBean model);

    /**
     * 查询全部
     * @return
     */
    List<AppUserBean> findAll();

    /**
     * 根据openid查询
     * @param openId
     * @return
     */
    AppUserBean selectAppUserByOpenId(String openId);

}

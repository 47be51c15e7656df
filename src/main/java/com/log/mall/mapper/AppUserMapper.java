/*
 * Data-access interface for app users: insert one, list all, or look one up by openId.
 */
package com.log.mall.mapper;

import com.log.mall.domain.AppUserBean;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public interface AppUserMapper {

    void insertAppUser(AppUserBean appUser);

    List<AppUserBean> findAll();

    AppUserBean selectAppUserByOpenId(String openId);

}

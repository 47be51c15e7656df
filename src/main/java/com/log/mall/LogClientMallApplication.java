/*
 * Boots the Spring application and registers the MyBatis mapper interfaces in com.log.mall.mapper
 * so they can be injected into services.
 */
package com.log.mall;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
@MapperScan("com.log.mall.mapper")
public class LogClientMallApplication {

    public static void main(String[] args) {
        SpringApplication.run(LogClientMallApplication.class, args);
    }

}

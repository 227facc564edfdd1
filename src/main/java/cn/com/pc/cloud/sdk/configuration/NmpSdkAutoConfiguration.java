/*
 * Spring configuration that binds NmpSdkProperties, registers the MyBatis mapper interfaces in the
 * sdk mapper package and scans the sdk service package for components. It also implements
 * ApplicationRunner so that it writes one log line after startup.
 */
package cn.com.pc.cloud.sdk.configuration;

import cn.com.pc.cloud.sdk.properties.NmpSdkProperties;

import lombok.extern.slf4j.Slf4j;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Slf4j
@Configuration
@EnableConfigurationProperties(NmpSdkProperties.class)
@MapperScan("cn.com.pc.cloud.sdk.mapper")
@ComponentScan("cn.com.pc.cloud.sdk.service")
public class NmpSdkAutoConfiguration implements ApplicationRunner {

    /**
     * Runs once after the context has started and only logs, so it has no part in the wiring.
     */
    @Override
    public void run(ApplicationArguments args) throws Exception {
        log.info("Nmp Sdk auto config");
    }

}

/*
 * Spring Boot configuration-properties holder bound to the nmp.sdk prefix; it declares no fields.
 */
package cn.com.pc.cloud.sdk.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("nmp.sdk")
public class NmpSdkProperties {


}

package cn.com.pc.cloud.host;

import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;

/**
 * Plays the host application: outside the SDK's packages, so the SDK arrives only through its
 * spring.factories.
 */
@SpringBootConfiguration
@EnableAutoConfiguration
public class TestHostApplication {
}

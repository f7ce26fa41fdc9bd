/*
 * Starts the Spring Boot server with async method execution turned on and registers two shared
 * beans. One is a BCrypt password encoder; the other is a RestTemplate built from Spring's
 * auto-configured builder, so the builder's customizations apply to it.
 */
package com.fenvidor.focus.server;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.web.client.RestTemplate;

@SpringBootApplication
@EnableAsync
public class FocusServerApplication {

    public static void main(String[] args) {
        SpringApplication.run(FocusServerApplication.class, args);
    }

    /**
     * This is a singleton bean, so every injection point shares this one encoder instance.
     */
    @Bean
    public BCryptPasswordEncoder bCryptPasswordEncoder() {
        return new BCryptPasswordEncoder();
    }

    @Bean
    public RestTemplate restTemplate(RestTemplateBuilder restTemplateBuilder) {
        return restTemplateBuilder.build();
    }
}

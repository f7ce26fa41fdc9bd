/*
 * Sets up Spring Security for the server. CSRF protection is off, and a fixed set of
 * method-and-path pairs plus the socket and error paths are open to anyone. Every other request
 * must be authenticated, and unauthenticated ones get HTTP 401. Two JWT filters join the chain:
 * the authentication filter is built with the account, auth, validation, data, configuration and
 * message collaborators, and the authorization filter gets only the helper and the exception
 * resolver. Credentials are checked through the injected UserDetailsService, with passwords
 * compared by BCrypt.
 */
package com.fenvidor.focus.server.security.web;

import com.fenvidor.focus.server.account.repository.AccountRepository;
import com.fenvidor.focus.server.auth.service.AuthService;
import com.fenvidor.focus.server.auth.service.ValidationService;
import com.fenvidor.focus.server.clever.service.data.CleverDataService;
import com.fenvidor.focus.server.configuration.repository.ConfigurationRepository;
import com.fenvidor.focus.server.message.service.MessageService;
import com.fenvidor.focus.server.security.filter.JWTAuthenticationFilter;
import com.fenvidor.focus.server.security.filter.JWTAuthorizationFilter;
import com.fenvidor.focus.server.security.helper.JwtHelper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.web.authentication.HttpStatusEntryPoint;
import org.springframework.web.servlet.HandlerExceptionResolver;

@EnableWebSecurity
public class WebSecurity extends WebSecurityConfigurerAdapter {

    @Autowired
    MessageService messageService;

    @Autowired
    private AccountRepository accountRepository;

    @Autowired
    private AuthService authService;

    @Autowired
    private ValidationService validationService;

    @Autowired
    private CleverDataService cleverDataService;

    @Autowired
    private ConfigurationRepository configurationRepository;

    @Autowired
    JwtHelper jwtHelper;

    /**
     * The qualifier picks the handler exception resolver bean by name, and both JWT filters
     * receive this same instance.
     */
    @Autowired
    @Qualifier("handlerExceptionResolver")
    private HandlerExceptionResolver exceptionResolver;

    private UserDetailsService userDetailsService;
    private BCryptPasswordEncoder bCryptPasswordEncoder;

    /**
     * Constructor injection supplies the lookup service and encoder that
     * configure(AuthenticationManagerBuilder) registers, while the other collaborators come in
     * through field injection.
     */
    public WebSecurity(UserDetailsService userDetailsService, BCryptPasswordEncoder bCryptPasswordEncoder) {
        this.userDetailsService = userDetailsService;
        this.bCryptPasswordEncoder = bCryptPasswordEncoder;
    }

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // Matchers are tried in order, so anyRequest().authenticated() must stay last or it would
        // shadow the open paths. A path opened for one HTTP method still needs authentication for
        // any other method.
        http.csrf().disable().authorizeRequests()
                .antMatchers(HttpMethod.GET, "/account/search/company").permitAll()
                .antMatchers(HttpMethod.POST, "/account/sign-up/company").permitAll()
                .antMatchers(HttpMethod.POST, "/account/sign-up/user").permitAll()
                .antMatchers(HttpMethod.GET, "/account/confirm/reset/password").permitAll()
                .antMatchers(HttpMethod.GET, "/account/reset/password").permitAll()
                .antMatchers(HttpMethod.GET, "/confirm").permitAll()
                .antMatchers(HttpMethod.GET, "/api/profile/get/complete/workflow").permitAll()
                .antMatchers(HttpMethod.GET, "/api/account/verify/license").permitAll()
                .antMatchers(HttpMethod.GET, "/api/device/register").permitAll()
                .antMatchers(HttpMethod.POST, "/api/profile/create/profile").permitAll()
                .antMatchers(HttpMethod.GET, "/api/profile/get/group").permitAll()
                .antMatchers("/socket/**").permitAll()
                .antMatchers("/error").permitAll()
                .anyRequest().authenticated()
                .and()
                .exceptionHandling().authenticationEntryPoint(new HttpStatusEntryPoint(HttpStatus.UNAUTHORIZED))
                .and()
                .addFilter(new JWTAuthenticationFilter(authenticationManager(),
                        accountRepository,
                        authService,
                        validationService,
                        cleverDataService,
                        configurationRepository,
                        messageService,
                        jwtHelper,
                        exceptionResolver))
                .addFilter(new JWTAuthorizationFilter(
                        authenticationManager(),
                        jwtHelper,
                        exceptionResolver));
    }

    @Override
    public void configure(AuthenticationManagerBuilder auth) throws Exception {
        // authenticationManager(), which both filters receive, is built from this builder, so
        // every login the filters handle is checked against userDetailsService with BCrypt.
        auth.userDetailsService(userDetailsService).passwordEncoder(bCryptPasswordEncoder);
    }

}

/*
 * Handles the login request. It parses the JSON body into an Account, passes its username and
 * password to the AuthenticationManager, and on success answers with a signed token in the
 * Authorization header. On failure the MVC HandlerExceptionResolver renders the 401, so the error
 * body carries the localized text from MessageService. No security context or session is set up
 * here: the token header is the only result of a successful login.
 */
package com.fenvidor.focus.server.security.filter;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenvidor.focus.server.account.entity.Account;
import com.fenvidor.focus.server.account.repository.AccountRepository;
import com.fenvidor.focus.server.auth.service.AuthService;
import com.fenvidor.focus.server.auth.service.ValidationService;
import com.fenvidor.focus.server.clever.service.data.CleverDataService;
import com.fenvidor.focus.server.configuration.repository.ConfigurationRepository;
import com.fenvidor.focus.server.message.service.MessageService;
import com.fenvidor.focus.server.security.helper.JwtHelper;

import java.io.IOException;
import java.util.Collections;

import javax.servlet.FilterChain;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.AuthenticationServiceException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.web.server.ResponseStatusException;
import org.springframework.web.servlet.HandlerExceptionResolver;

/**
 * POST /login with JSON {"username", "password"}: answers 200 with "Authorization: Bearer <token>",
 * or 401 when the user is unknown or the password is wrong.
 */
public class JWTAuthenticationFilter extends UsernamePasswordAuthenticationFilter {
    private final MessageService messageService;
    private final JwtHelper jwtHelper;
    private final HandlerExceptionResolver exceptionResolver;

    public JWTAuthenticationFilter(AuthenticationManager authenticationManager,
                                   AccountRepository accountRepository,
                                   AuthService authService,
                                   ValidationService validationService,
                                   CleverDataService cleverDataService,
                                   ConfigurationRepository configurationRepository,
                                   MessageService messageService,
                                   JwtHelper jwtHelper,
                                   HandlerExceptionResolver exceptionResolver) {
        // The parent filter requires an AuthenticationManager, and attemptAuthentication below
        // reads it back through getAuthenticationManager().
        setAuthenticationManager(authenticationManager);
        this.messageService = messageService;
        this.jwtHelper = jwtHelper;
        this.exceptionResolver = exceptionResolver;
    }

    @Override
    public Authentication attemptAuthentication(HttpServletRequest req, HttpServletResponse res) throws AuthenticationException {
        Account credentials;
        try {
            // A new ObjectMapper with default settings is created on each attempt, and only the
            // username and password of the parsed Account are used afterwards.
            credentials = new ObjectMapper().readValue(req.getInputStream(), Account.class);
        } catch (IOException e) {
            // Unreadable JSON becomes an AuthenticationException, so the parent filter sends it to
            // unsuccessfulAuthentication like a wrong password instead of letting an I/O error
            // escape.
            throw new AuthenticationServiceException(e.getMessage(), e);
        }
        // The token passed in carries only the credentials; any authorities come from the
        // Authentication the manager returns.
        return getAuthenticationManager().authenticate(new UsernamePasswordAuthenticationToken(
                credentials.getUsername(), credentials.getPassword(), Collections.emptyList()));
    }

    @Override
    protected void successfulAuthentication(HttpServletRequest req, HttpServletResponse res, FilterChain chain,
                                            Authentication auth) {
        // Overriding skips the parent's steps of storing the Authentication in the security
        // context and running its success handler, and the chain is not continued. The response
        // therefore ends with just this header and the default status, and the token subject is
        // the authenticated name.
        res.addHeader(JwtHelper.HEADER, JwtHelper.PREFIX + jwtHelper.createToken(auth.getName()));
    }

    @Override
    protected void unsuccessfulAuthentication(HttpServletRequest req, HttpServletResponse res,
                                              AuthenticationException failed) {
        // Overriding bypasses the parent's failure handler, so the resolver alone decides the
        // response, a 401 whose reason comes from the message key.
        exceptionResolver.resolveException(req, res, null, new ResponseStatusException(HttpStatus.UNAUTHORIZED,
                messageService.getMessage("the.username.or.password.is.wrong")));
    }
}

package com.fenvidor.focus.server.auth.service;

import com.fenvidor.focus.server.security.helper.JwtHelper;

import org.springframework.stereotype.Service;

@Service
public class AuthService {
    private final JwtHelper jwtHelper;

    public AuthService(JwtHelper jwtHelper) {
        this.jwtHelper = jwtHelper;
    }

    /**
     * Throws 401 (ResponseStatusException) unless the token is a valid, unexpired one of ours.
     */
    public void isAuthenticated(String token) {
        jwtHelper.getUsername(token);
    }
}

/*
 * Authenticates a request from a bearer token before the rest of the filter chain runs.
 * doFilterInternal reads the Authorization header, has JwtHelper parse it, and puts the token's
 * subject into the SecurityContextHolder as the principal. A parse failure is handed to the MVC
 * exception resolver, which writes the error response, and the chain stops there.
 */
package com.fenvidor.focus.server.security.filter;

import com.fenvidor.focus.server.security.helper.JwtHelper;

import java.io.IOException;
import java.util.Collections;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.www.BasicAuthenticationFilter;
import org.springframework.web.server.ResponseStatusException;
import org.springframework.web.servlet.HandlerExceptionResolver;

/**
 * Signs in a request that carries "Authorization: Bearer <token>"; a bad token ends it with 401,
 * a request without one goes on unsigned, and WebSecurity answers it 401 outside its open paths.
 */
public class JWTAuthorizationFilter extends BasicAuthenticationFilter {
    private final JwtHelper jwtHelper;
    /**
     * Exceptions thrown inside a filter never reach the MVC exception handlers; this resolver
     * passes them on so the 401 is written like a controller error.
     */
    private final HandlerExceptionResolver exceptionResolver;

    public JWTAuthorizationFilter(AuthenticationManager authenticationManager, JwtHelper jwtHelper,
                                  HandlerExceptionResolver exceptionResolver) {
        // The base class needs a manager, but the overridden doFilterInternal never calls it.
        super(authenticationManager);
        this.jwtHelper = jwtHelper;
        this.exceptionResolver = exceptionResolver;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest req, HttpServletResponse res, FilterChain chain)
            throws IOException, ServletException {
        String header = req.getHeader(JwtHelper.HEADER);
        // The prefix check is case-sensitive, so a header of "bearer abc" skips parsing and goes
        // on with no principal.
        if (header == null || !header.startsWith(JwtHelper.PREFIX)) {
            chain.doFilter(req, res);
            return;
        }
        try {
            String username = jwtHelper.getUsername(header);
            // The credentials are null and the authority list is empty, so a rule that needs a
            // role never matches this principal.
            SecurityContextHolder.getContext().setAuthentication(
                    new UsernamePasswordAuthenticationToken(username, null, Collections.emptyList()));
        } catch (ResponseStatusException e) {
            exceptionResolver.resolveException(req, res, null, e);
            // Returning without calling the chain keeps a request with a bad token from reaching
            // any controller.
            return;
        }
        chain.doFilter(req, res);
    }
}

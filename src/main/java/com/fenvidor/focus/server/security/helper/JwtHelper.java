package com.fenvidor.focus.server.security.helper;

import com.fenvidor.focus.server.message.service.MessageService;

import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Date;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;
import org.springframework.web.server.ResponseStatusException;

/**
 * Signs and reads the HMAC-SHA tokens of sign-in; the secret (32 bytes or more) and the lifetime are settings.
 */
@Component
public class JwtHelper {
    public static final String HEADER = "Authorization";
    public static final String PREFIX = "Bearer ";

    private final Key key;
    private final long lifetimeMs;
    private final MessageService messageService;

    public JwtHelper(@Value("${focus.jwt.secret}") String secret,
                     @Value("${focus.jwt.lifetime-ms}") long lifetimeMs,
                     MessageService messageService) {
        this.key = Keys.hmacShaKeyFor(secret.getBytes(StandardCharsets.UTF_8));
        this.lifetimeMs = lifetimeMs;
        this.messageService = messageService;
    }

    public String createToken(String username) {
        Date now = new Date();
        return Jwts.builder().setSubject(username).setIssuedAt(now)
                .setExpiration(new Date(now.getTime() + lifetimeMs))
                .signWith(key).compact();
    }

    /**
     * The user name of a token, with or without the "Bearer " prefix; 401 when the token is
     * missing, malformed, wrongly signed or expired.
     */
    public String getUsername(String token) {
        try {
            String jwt = token.startsWith(PREFIX) ? token.substring(PREFIX.length()) : token;
            return Jwts.parserBuilder().setSigningKey(key).build().parseClaimsJws(jwt).getBody().getSubject();
        } catch (JwtException | IllegalArgumentException | NullPointerException e) {
            throw new ResponseStatusException(HttpStatus.UNAUTHORIZED, messageService.getMessage("the.token.is.not.valid"));
        }
    }
}

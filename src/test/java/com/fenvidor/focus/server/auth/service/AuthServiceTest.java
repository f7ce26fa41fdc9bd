/*
 * Checks the JWT filter through a full Spring context and MockMvc. A token from JwtHelper is
 * accepted. A token signed with another key, one signed with the configured secret but expired,
 * and a malformed string are each refused with 401, with the Bearer prefix and without it, and so
 * is a request with no header.
 */
package com.fenvidor.focus.server.auth.service;

import com.fenvidor.focus.server.security.helper.JwtHelper;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

@SpringBootTest
@AutoConfigureMockMvc
class AuthServiceTest {
    @Autowired MockMvc mvc;
    @Autowired JwtHelper jwtHelper;
    /**
     * Signs the expired token below with the configured secret rather than a foreign key.
     */
    @Value("${focus.jwt.secret}") String secret;

    ResultActions allCategories(String authorization) throws Exception {
        return mvc.perform(post("/api/category/get/all/categories").header("Authorization", authorization));
    }

    /**
     * Builds an HMAC-signed token; hmacShaKeyFor requires at least 32 bytes of key, and a negative
     * expiresInMs puts the expiry in the past, so -60_000 means one minute ago.
     */
    String token(String key, long expiresInMs) {
        return Jwts.builder().setSubject("token-test").setExpiration(new Date(System.currentTimeMillis() + expiresInMs))
                .signWith(Keys.hmacShaKeyFor(key.getBytes(StandardCharsets.UTF_8))).compact();
    }

    @Test
    void validTokenPassesAndForgedExpiredOrMalformedOnesAre401() throws Exception {
        allCategories("Bearer " + jwtHelper.createToken("token-test")).andExpect(status().isOk());
        // Long enough for hmacShaKeyFor, yet different from the secret.
        String forged = token("another-secret-of-thirty-two-bytes-or-more", 60_000);
        String expired = token(secret, -60_000);
        for (String bad : new String[]{forged, expired, "not-a-token"}) {
            // With the Bearer prefix, the refusal also carries this fixed reason.
            allCategories("Bearer " + bad).andExpect(status().isUnauthorized())
                    .andExpect(status().reason("The token is missing, not valid or expired."));
            // Without the Bearer prefix the token is refused too; only the status is checked then.
            allCategories(bad).andExpect(status().isUnauthorized());
        }
        // A request with no Authorization header at all is refused as well, on another endpoint.
        mvc.perform(post("/api/self-management-update/get-by-id")).andExpect(status().isUnauthorized());
    }
}

/*
 * Checks the /login filter. Each run seeds one account that has two usernames and a bcrypt
 * password. Sign-ins go through MockMvc, and the refusal message is read through a real HTTP
 * client on the started server. A success shows as a Bearer token in the Authorization header.
 */
package com.fenvidor.focus.server.security.filter;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * A random port starts the real server, which the HttpClient call needs.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class JWTAuthenticationFilterTest {
    @Autowired MockMvc mvc;
    @Autowired JdbcTemplate jdbc;
    @Autowired BCryptPasswordEncoder encoder;
    @LocalServerPort int port;

    @BeforeEach
    void setUp() {
        // Deleting by the test prefix lets repeated runs start from the one account.
        jdbc.update("DELETE FROM account WHERE username LIKE 'signin-test-%'");
        // Stored encoded, so the filter's password check matches "secret-a".
        jdbc.update("INSERT INTO account (username, username2, password) VALUES (?,?,?)",
                "signin-test-a", "signin-test-a2", encoder.encode("secret-a"));
    }

    ResultActions login(String username, String password) throws Exception {
        // Sends the credentials as a JSON body with no content type header.
        return mvc.perform(post("/login").content("{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}"));
    }

    @Test
    void signsInByEitherUsernameAndRefusesWrongCredentials() throws Exception {
        // A JWT begins with an encoded JSON header, so its text starts with "ey".
        login("signin-test-a", "secret-a").andExpect(status().isOk()).andExpect(header().string("Authorization", startsWith("Bearer ey")));
        // The second username column signs in to the same account.
        login("signin-test-a2", "secret-a").andExpect(status().isOk()).andExpect(header().string("Authorization", startsWith("Bearer ey")));
        // on the started server, where the filter's 401 goes through the error page
        HttpResponse<String> refused = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/login"))
                .POST(HttpRequest.BodyPublishers.ofString("{\"username\":\"signin-test-a\",\"password\":\"wrong\"}")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(401, refused.statusCode());
        assertTrue(refused.body().contains("The username or password is wrong."), refused.body());
        // An unknown username is refused just like a wrong password.
        login("signin-test-nobody", "secret-a").andExpect(status().isUnauthorized());
    }
}

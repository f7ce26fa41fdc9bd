/*
 * Gives Spring Boot tests a MockRestServiceServer on the shared RestTemplate, along with MockMvc,
 * JdbcTemplate and the configured URLs. bind must run first: it clears the ask-for-help and
 * SOS-request rows of a student id range and builds the server. That server also forwards calls
 * aimed at this server's ask-for-help and SOS-request paths into MockMvc. answer then stubs the
 * other services, and obj builds the small JSON bodies those stubs return.
 */
package com.fenvidor.focus.server.rest;

import com.fenvidor.focus.server.security.helper.JwtHelper;

import java.io.IOException;
import java.util.function.Function;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpStatus;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.http.client.MockClientHttpRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.client.ExpectedCount;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.client.RestTemplate;

import static com.fenvidor.focus.server.rest.SelfCalls.json;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.http.MediaType.APPLICATION_JSON;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withStatus;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** RestComponent's boundary: other services as each test says; this server's ask-for-help and SOS-request endpoints via MockMvc. */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class BoundaryTest {
    @Autowired protected MockMvc mvc;
    @Autowired protected RestTemplate restTemplate;
    @Autowired protected JdbcTemplate jdbc;
    @Autowired protected JwtHelper jwtHelper;
    @Value("${focus.server.url}") protected String serverUrl;
    @Value("${focus.services.url}") protected String services;
    /**
     * Replaced on every bind and null until bind runs, so answer can only be used after it.
     */
    protected MockRestServiceServer server;

    protected void bind(long cleanFrom, long cleanTo) {
        jdbc.update("DELETE FROM ask_for_help WHERE student_id BETWEEN ? AND ?", cleanFrom, cleanTo);
        jdbc.update("DELETE FROM sos_request WHERE student_id BETWEEN ? AND ?", cleanFrom, cleanTo);
        // Unordered, so stubs that subclasses add can match in any sequence.
        server = MockRestServiceServer.bindTo(restTemplate).ignoreExpectOrder(true).build();
        for (String path : new String[]{"/api/ask-for-help/", "/api/sos-request/"}) {
            // Allowing zero to 99 calls means an unused forwarding stub never fails a verify. Any
            // URL that starts with the server URL plus the path matches.
            server.expect(ExpectedCount.between(0, 99), requestTo(startsWith(serverUrl + path))).andRespond(request -> {
                try {
                    // Replays the call as a POST with the same path and headers; only the path is
                    // taken, so any query string is dropped.
                    MockHttpServletResponse r = mvc.perform(post(request.getURI().getPath()).headers(request.getHeaders()).contentType(APPLICATION_JSON)
                            .content(((MockClientHttpRequest) request).getBodyAsString())).andReturn().getResponse();
                    // The MockMvc status and body become the RestTemplate's response.
                    return withStatus(HttpStatus.valueOf(r.getStatus())).contentType(APPLICATION_JSON).body(r.getContentAsByteArray())
                            .createResponse(request);
                } catch (Exception e) {
                    // createResponse may only throw IOException, while perform throws Exception.
                    throw new IOException(e);
                }
            });
        }
    }

    /** Each call to the URL (a path: of the other services) gets the JSON made of its request body. */
    protected void answer(String url, Function<String, String> json) {
        // A leading slash means a path on the other services, so "/api/x" becomes services +
        // "/api/x"; any other string is used as the full URL.
        server.expect(ExpectedCount.manyTimes(), requestTo(url.startsWith("/") ? services + url : url)).andRespond(json(json));
    }

    /** {"k":v,...}; strings are quoted. */
    protected static String obj(Object... kv) {
        // kv holds key-value pairs, and an odd count throws on the missing value; for example
        // obj("id", 7, "name", "Ann") gives {"id":7,"name":"Ann"}.
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1] instanceof String ? "\"" + kv[i + 1] + "\"" : kv[i + 1];
            json.append(i > 0 ? ",\"" : "{\"").append(kv[i]).append("\":").append(v);
        }
        return json.append("}").toString();
    }
}

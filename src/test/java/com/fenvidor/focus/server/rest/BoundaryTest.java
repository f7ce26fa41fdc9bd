package com.fenvidor.focus.server.rest;

import java.io.IOException;
import java.util.function.Function;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.http.client.MockClientHttpRequest;
import org.springframework.mock.http.client.MockClientHttpResponse;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.client.ExpectedCount;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.test.web.client.ResponseCreator;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.client.RestTemplate;

import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Answers RestComponent's HTTP boundary: the other services as each test says, and this server's
 * own ask-for-help and SOS-request endpoints through MockMvc.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class BoundaryTest {
    @Autowired protected MockMvc mvc;
    @Autowired protected RestTemplate restTemplate;
    @Autowired protected JdbcTemplate jdbc;
    @Value("${focus.server.url}") protected String serverUrl;
    @Value("${focus.services.url}") protected String services;
    protected MockRestServiceServer server;

    protected void bind(boolean selfCalls) {
        server = MockRestServiceServer.bindTo(restTemplate).ignoreExpectOrder(true).build();
        for (String path : selfCalls ? new String[]{"/api/ask-for-help/", "/api/sos-request/"} : new String[0]) {
            server.expect(ExpectedCount.between(0, Integer.MAX_VALUE), requestTo(startsWith(serverUrl + path)))
                    .andRespond(request -> {
                        try {
                            MockHttpServletResponse r = mvc.perform(post(request.getURI().getPath()).contentType(MediaType.APPLICATION_JSON)
                                    .content(((MockClientHttpRequest) request).getBodyAsString())).andReturn().getResponse();
                            return response(r.getContentAsByteArray(), HttpStatus.valueOf(r.getStatus()));
                        } catch (Exception e) {
                            throw new IOException(e);
                        }
                    });
        }
    }

    /** Every call to the URL gets the JSON computed from its request body. */
    protected void answer(String url, Function<String, String> json) {
        server.expect(ExpectedCount.manyTimes(), requestTo(url)).andRespond(json(json));
    }

    protected static ResponseCreator json(Function<String, String> json) {
        return request -> response(json.apply(((MockClientHttpRequest) request).getBodyAsString()).getBytes(), HttpStatus.OK);
    }

    private static MockClientHttpResponse response(byte[] body, HttpStatus status) {
        MockClientHttpResponse response = new MockClientHttpResponse(body, status);
        response.getHeaders().setContentType(MediaType.APPLICATION_JSON);
        return response;
    }
}

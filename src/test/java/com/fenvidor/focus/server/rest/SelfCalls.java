/*
 * Turns a function of a stubbed request's body into a MockRestServiceServer response, shared by
 * the boundary tests.
 */
package com.fenvidor.focus.server.rest;

import java.util.function.Function;

import org.springframework.http.HttpStatus;
import org.springframework.mock.http.client.MockClientHttpRequest;
import org.springframework.test.web.client.ResponseCreator;

import static org.springframework.http.MediaType.APPLICATION_JSON;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withStatus;

public final class SelfCalls {
    private SelfCalls() {
    }

    /** A JSON answer computed from the request body. */
    public static ResponseCreator json(Function<String, String> json) {
        // Always answers status 200 with a JSON content type; the cast holds because the mock
        // server hands over a MockClientHttpRequest.
        return request -> withStatus(HttpStatus.OK).contentType(APPLICATION_JSON)
                .body(json.apply(((MockClientHttpRequest) request).getBodyAsString())).createResponse(request);
    }
}

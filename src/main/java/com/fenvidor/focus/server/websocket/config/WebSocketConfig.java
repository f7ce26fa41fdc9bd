/*
 * Configures Spring's STOMP messaging at startup: clients connect at one endpoint and subscribe to
 * destinations that the in-memory broker routes, and RealTimeMessageService sends through this
 * broker.
 */
package com.fenvidor.focus.server.websocket.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.messaging.simp.config.MessageBrokerRegistry;
import org.springframework.web.socket.config.annotation.EnableWebSocketMessageBroker;
import org.springframework.web.socket.config.annotation.StompEndpointRegistry;
import org.springframework.web.socket.config.annotation.WebSocketMessageBrokerConfigurer;

/**
 * STOMP over WebSocket at /socket, with a simple in-memory broker for /topic destinations
 * (one per student: /topic/student/{student_id}).
 */
@Configuration
@EnableWebSocketMessageBroker
public class WebSocketConfig implements WebSocketMessageBrokerConfigurer {

    @Override
    public void registerStompEndpoints(StompEndpointRegistry registry) {
        // Registered without SockJS, so clients must connect with plain WebSocket.
        registry.addEndpoint("/socket");
    }

    @Override
    public void configureMessageBroker(MessageBrokerRegistry registry) {
        // The simple broker keeps its subscriptions in memory, so they last only as long as this
        // server process; only destinations under /topic reach it.
        registry.enableSimpleBroker("/topic");
    }
}

/*
 * Access to stored messages and to localized text by key.
 */
package com.fenvidor.focus.server.message.service;

import com.fenvidor.focus.server.message.enity.Message;

public interface MessageService {
    Message getMessage();
    String getMessage(String messageKey);
}

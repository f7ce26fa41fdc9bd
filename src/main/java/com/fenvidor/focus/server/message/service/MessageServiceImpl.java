/*
 * Delegates stored-message reads to MessageRepository and text lookups by key to Spring's
 * MessageSource.
 */
package com.fenvidor.focus.server.message.service;

import com.fenvidor.focus.server.message.enity.Message;
import com.fenvidor.focus.server.message.repository.MessageRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;

@Service
public class MessageServiceImpl implements MessageService{

    @Autowired
    MessageSource messageSource;

    @Autowired
    MessageRepository messageRepository;

    @Override
    public Message getMessage() {
        // May be null when the message table is empty.
        return messageRepository.getMessage();
    }

    @Override
    public String getMessage(String messageKey) {
        // Passes no format arguments and uses the locale bound to the current thread, normally the
        // request's; an unknown key makes MessageSource throw NoSuchMessageException.
        return messageSource.getMessage(messageKey, null, LocaleContextHolder.getLocale());
    }
}

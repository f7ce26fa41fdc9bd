package com.fenvidor.focus.server.student.view;

/**
 * A student's ids and language, as the push notifications read them.
 */
public interface StudentView {
    Long getStudent_id();
    Long getAccount_id();
    Long getStandard_id();
    String getLanguage();
}

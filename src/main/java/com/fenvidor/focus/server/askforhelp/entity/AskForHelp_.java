/*
 * Static JPA metamodel for the AskForHelp entity, giving typed attribute handles for Criteria API
 * queries and plain-string attribute names for string-based lookups. The persistence provider
 * fills the volatile SingularAttribute fields when it initializes; until then they are null, so
 * read them only once the persistence unit is up.
 */
package com.fenvidor.focus.server.askforhelp.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(AskForHelp.class)
public abstract class AskForHelp_ {
    public static volatile SingularAttribute<AskForHelp, Long> ask_for_help_id;
    public static volatile SingularAttribute<AskForHelp, Long> student_id;
    public static volatile SingularAttribute<AskForHelp, Long> mood_update_id;
    public static volatile SingularAttribute<AskForHelp, Long> sos_request_id;
    public static volatile SingularAttribute<AskForHelp, Date> createdAt;
    public static volatile SingularAttribute<AskForHelp, Date> updatedAt;

    public static final String ASK_FOR_HELP_ID = "ask_for_help_id";
    public static final String STUDENT_ID = "student_id";
    public static final String MOOD_UPDATE_ID = "mood_update_id";
    public static final String SOS_REQUEST_ID = "sos_request_id";
    public static final String CREATEDAT = "createdAt";
    public static final String UPDATEDAT = "updatedAt";
}

/*
 * The four assessment categories a data set can belong to.
 */
package com.fenvidor.focus.server.dataset.model;

public enum AssessmentCategory {
    RESPONSIBLE_DECISION_MAKING,
    SELF_MANAGEMENT,
    SOCIAL_AWARENESS,
    RELATIONSHIP_SKILLS
}

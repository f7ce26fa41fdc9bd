package com.fenvidor.focus.server.pvstate.model;

/**
 * Whether a mood or data set counts as pleasant (positive valence), unpleasant or neutral.
 */
public enum PVState {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}

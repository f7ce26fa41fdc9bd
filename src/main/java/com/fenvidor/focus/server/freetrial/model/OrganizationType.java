/*
 * An enum that declares no constants, so no value of it exists.
 */
package com.fenvidor.focus.server.freetrial.model;

public enum OrganizationType {
}

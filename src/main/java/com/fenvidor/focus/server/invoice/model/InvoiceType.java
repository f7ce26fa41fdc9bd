/*
 * An enum that declares no constants, so it has no values.
 */
package com.fenvidor.focus.server.invoice.model;

public enum InvoiceType {
}

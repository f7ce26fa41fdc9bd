package com.fenvidor.focus.server.invoice.entity;

/**
 * An organization's invoice, as InvoiceService names it; nothing in this server creates one yet.
 */
public class Invoice {
}

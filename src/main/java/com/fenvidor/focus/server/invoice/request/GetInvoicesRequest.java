/*
 * A request type that declares no fields and no methods.
 */
package com.fenvidor.focus.server.invoice.request;

public class GetInvoicesRequest {
}

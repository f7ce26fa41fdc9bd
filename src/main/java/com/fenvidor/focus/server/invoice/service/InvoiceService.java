/*
 * Contract for invoice work: paging invoice list rows, creating invoices for several purposes,
 * marking them paid by hand or from a Stripe event, and looking them up. Most operations return
 * the affected Invoice entity. Delete and resend instead return a Message result for the caller.
 * Organization links are set at creation or changed later through updateOrganizationIdByInvoiceId,
 * so invoices can exist before their organization id is final.
 */
package com.fenvidor.focus.server.invoice.service;

import com.fenvidor.focus.server.auth.model.Message;
import com.fenvidor.focus.server.freetrial.model.OrganizationType;
import com.fenvidor.focus.server.invoice.entity.Invoice;
import com.fenvidor.focus.server.invoice.entity.InvoiceItem;
import com.fenvidor.focus.server.invoice.model.InvoiceType;
import com.fenvidor.focus.server.invoice.request.GetInvoicesRequest;
import com.fenvidor.focus.server.invoice.request.MarkAsPaidRequest;
import com.stripe.model.StripeObject;

import org.springframework.data.domain.Page;

public interface InvoiceService {
    /**
     * Returns InvoiceItem rows, the flattened shape described by InvoiceItem_, rather than full
     * Invoice entities, one page at a time as the request selects.
     */
    Page<InvoiceItem> getInvoices(GetInvoicesRequest request);
    Invoice createInvoice(long organizationId, double amount, long invoiceId, OrganizationType type, String email, InvoiceType invoiceType );
    Invoice markAsPaid(MarkAsPaidRequest request);
    /**
     * Takes a raw Stripe object, so callers pass the event payload as received and the
     * implementation must interpret its concrete type.
     */
    Invoice invoicePaid(StripeObject stripeObject);
    void sendLicenseKeyEmail(Invoice invoice);
    String getNameOfOrganizationByInvoice(Invoice invoice);
    Invoice getInvoiceByLicenseKey(String licenseKey);
    Invoice getInvoiceByInvoiceId(long invoiceId);
    Invoice createInvoiceForIncreasingYouthCapacity(long organizationId, double amount, long invoiceId, OrganizationType type, String email);
    Invoice createInvoiceForSubscriptionRenewal(double amount, long organizationId, OrganizationType type, String customer);
    Invoice createInvoiceForNewOrganization(long organizationId, double amount, String name, OrganizationType type, String email, InvoiceType invoiceType);
    Invoice updateOrganizationIdByInvoiceId(long organizationId, long invoiceId);
    Message resendInvoice(long invoiceId);
    Message deleteInvoice(long invoiceId);
    String getInvoicePdfLink(Invoice invoice);
}

package com.fenvidor.focus.server.invoice.entity;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One row of an invoice list, with the fields InvoiceItem_ names.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class InvoiceItem {
    private long invoice_id;
    private String name_of_organization;
    private String invoice;
    private String customer;
    private String status;
    public Date createdAt;
    public Date updatedAt;
}

/*
 * Static JPA metamodel for the InvoiceItem entity, which the JPA provider fills in at startup so
 * Criteria queries can name attributes with compile-time types. Each typed attribute has a string
 * constant of the same name for APIs that take attribute names as text.
 */
package com.fenvidor.focus.server.invoice.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(InvoiceItem.class)
public abstract class InvoiceItem_ {
    /**
     * These fields stay null until the persistence unit is built, so they are only usable after
     * the JPA provider has started.
     */
    public static volatile SingularAttribute<InvoiceItem, Long> invoice_id;
    public static volatile SingularAttribute<InvoiceItem, String> name_of_organization;
    public static volatile SingularAttribute<InvoiceItem, String> invoice;
    public static volatile SingularAttribute<InvoiceItem, String> customer;
    public static volatile SingularAttribute<InvoiceItem, String> status;
    public static volatile SingularAttribute<InvoiceItem, Date> createdAt;
    public static volatile SingularAttribute<InvoiceItem, Date> updatedAt;
    /**
     * Each constant must match its attribute's field name exactly, or name-based lookups fail at
     * runtime.
     */
    public static final String INVOICE_ID = "invoice_id";
    public static final String NAME_OF_ORGANIZATION = "name_of_organization";
    public static final String INVOICE = "invoice";
    public static final String CUSTOMER = "customer";
    public static final String STATUS = "status";
    public static final String CREATEDAT = "createdAt";
    public static final String UPDATEDAT = "updatedAt";
}

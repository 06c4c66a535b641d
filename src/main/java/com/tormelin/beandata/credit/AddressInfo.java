/*
 * Serializable holder of an address text, a name and a phone number.
 */
package com.tormelin.beandata.credit;

public class AddressInfo implements java.io.Serializable {
    public String address;
    public String name;
    public String phone;
}

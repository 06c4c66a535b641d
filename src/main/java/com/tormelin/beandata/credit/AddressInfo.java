package com.tormelin.beandata.credit;

public class AddressInfo {
    public String address;
    public String name;
    public String phone;
}

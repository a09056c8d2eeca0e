// Stand-in for the Baidu location SDK (com.baidu.location): the address parts of a fix.
package com.baidu.location;

public class Address {
    /**
     * Baidu's Address also has district, street and more.
     */
    public final String province;
    public final String city;

    public Address(String province, String city) {
        this.province = province;
        this.city = city;
    }
}

/* Stand-in for the Baidu location SDK's Address (not served by any registry): the address parts of a fix. */
package com.baidu.location;

public class Address {

    public final String street;
    final String city;
    final String cityCode;
    final String district;
    final String address;

    Address(String city, String cityCode, String district, String street, String address) {
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.street = street;
        this.address = address;
    }

    public static class Builder {
        private String city;
        private String cityCode;

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder cityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        /**
         * Only city and cityCode can be set here; the SDK's Builder also sets district and street.
         */
        public Address build() {
            return new Address(city, cityCode, null, null, null);
        }
    }
}

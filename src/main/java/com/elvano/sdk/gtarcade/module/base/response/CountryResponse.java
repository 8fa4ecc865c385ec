/*
 * Parses a country lookup reply, which adds one InitCountry object to the status envelope
 * inherited from BaseResponse. InitCountry holds country, continent and timezone strings, a server
 * time value, a show flag and a list of protocol country strings.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import java.util.List;

public class CountryResponse extends BaseResponse {

    private InitCountry data;

    public InitCountry getData() {
        return data;
    }
    public void setData(InitCountry data) {
        this.data = data;
    }

    /**
     * Declared static, so a JSON mapper can create it without an enclosing CountryResponse
     * instance.
     */
    public static class InitCountry {
        /**
         * The fields start with a capital letter while the setter parameters start lowercase. Each
         * setter can therefore assign the field by its bare name without this, because the two
         * names differ in case.
         */
        private String CountryCode;
        private String CountryName;
        private String ContinentCode;
        private String Timezone;
        public String getCountryCode() {
            return CountryCode;
        }
        public void setCountryCode(String countryCode) {
            CountryCode = countryCode;
        }
        public String getCountryName() {
            return CountryName;
        }
        public void setCountryName(String countryName) {
            CountryName = countryName;
        }
        public String getContinentCode() {
            return ContinentCode;
        }
        public void setContinentCode(String continentCode) {
            ContinentCode = continentCode;
        }
        public String getTimezone() {
            return Timezone;
        }
        public void setTimezone(String timezone) {
            Timezone = timezone;
        }

        /**
         * Primitive, so it reads 0 when the reply leaves it out.
         */
        private long service_time;

        //1: 是  0:否
        private int is_show;

        /**
         * Null when the reply has no such list, so check for null before iterating.
         */
        private List<String> protocol_country;
        public long getService_time() {
            return service_time;
        }

        public void setService_time(long service_time) {
            this.service_time = service_time;
        }

        public int getIs_show() {
            // Returns the raw int: 1 means yes and 0 means no, and a missing key also reads as 0.
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public List<String> getProtocol_country() {
            return protocol_country;
        }

        public void setProtocol_country(List<String> protocol_country) {
            this.protocol_country = protocol_country;
        }

    }
}

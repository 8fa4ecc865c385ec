package com.elvano.sdk.gtarcade.common.view.picker;

/**
 * 国家/地区，location_en 为 "EU" 时属于欧盟
 */
public class CountryRegionInfo {
    private String country_en;
    private String location_en;

    public String getCountry_en() {
        return country_en;
    }

    public String getLocation_en() {
        return location_en;
    }
}

package com.elvano.sdk.gtarcade.common.view.picker;

import java.util.List;

/**
 * assets/region_country_new.json：{"allCountry":[{"country_en":..,"location_en":..}]}
 */
public class CountryJsonModel {
    private List<CountryRegionInfo> allCountry;

    public List<CountryRegionInfo> getAllCountry() {
        return allCountry;
    }
}

// Stand-in for the country code picker library's Country: a country's name and phone code.
package com.rilixtech.widget.countrycodepicker;

import java.util.Arrays;
import java.util.List;

public class Country {

    static final List<Country> COUNTRIES = Arrays.asList(
            new Country("91", "India"),
            new Country("1", "United States"),
            new Country("44", "United Kingdom"),
            new Country("971", "United Arab Emirates"),
            new Country("977", "Nepal"));

    final String phoneCode;
    final String name;

    Country(String phoneCode, String name) {
        this.phoneCode = phoneCode;
        this.name = name;
    }

    @Override
    public String toString() {
        return name + " (+" + phoneCode + ")";
    }
}

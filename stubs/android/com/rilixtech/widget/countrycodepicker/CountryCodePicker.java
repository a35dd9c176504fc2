// Stand-in for the country code picker library's view: a spinner over a short list of countries, India first.
package com.rilixtech.widget.countrycodepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * A Spinner over five countries in this stub; the library's view is not a Spinner and picks from
 * its full country list.
 */
public class CountryCodePicker extends Spinner {

    private OnCountryChangeListener onCountryChangeListener;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, Country.COUNTRIES));
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (onCountryChangeListener != null) {
                    onCountryChangeListener.onCountrySelected(Country.COUNTRIES.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void setOnCountryChangeListener(OnCountryChangeListener onCountryChangeListener) {
        this.onCountryChangeListener = onCountryChangeListener;
    }

    public String getSelectedCountryCode() {
        return Country.COUNTRIES.get(getSelectedItemPosition()).phoneCode;
    }

    public interface OnCountryChangeListener {

        void onCountrySelected(Country selectedCountry);
    }
}

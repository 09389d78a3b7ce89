/* Stand-in for the country picker library's listener (see fragments.CountryPicker). */
package com.mukesh.countrypicker.interfaces;

public interface CountryPickerListener {
    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}

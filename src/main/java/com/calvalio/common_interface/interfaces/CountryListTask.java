/*
 * Path-only subclass of RequestTask; execute and its callbacks come from the base class.
 */
package com.calvalio.common_interface.interfaces;

/**
 * Fetches the dialing-code country list.
 */
public class CountryListTask extends RequestTask {

    @Override
    public String getPath() {
        return "/api/client/country.list";
    }
}

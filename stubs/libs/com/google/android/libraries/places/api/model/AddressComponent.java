// Stand-in for the Places SDK's AddressComponent (not served here): one part of an address, with
// its types (route, locality, administrative_area_level_2, postal_code, country...).
package com.google.android.libraries.places.api.model;

import java.util.List;

public final class AddressComponent {

    private final String name;
    private final List<String> types;

    public AddressComponent(String name, List<String> types) {
        this.name = name;
        this.types = types;
    }

    public String getName() {
        return name;
    }

    public List<String> getTypes() {
        return types;
    }
}

// Stand-in for the Baidu location SDK (not served): a place near the fix, named from the Geocoder address's feature name.
package com.baidu.location;

public class Poi {
    private final String name;

    public Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

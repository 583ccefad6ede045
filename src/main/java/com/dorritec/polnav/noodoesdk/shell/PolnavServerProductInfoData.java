/*
 * Holds the display names of one product and of its map, each in a default and a local form, plus
 * the map name. All are set once in the constructor and read through getters.
 */
package com.dorritec.polnav.noodoesdk.shell;

public class PolnavServerProductInfoData {
    private String productDisplayName;
    private String productDisplayLocalName;
    private String mapDisplayName;
    private String mapDisplayLocalName;
    private String mapName;

    /**
     * All five parameters are Strings, so swapping two arguments is not caught; the order is
     * product name, product local name, map name, map local name, then map name.
     */
    public PolnavServerProductInfoData(String productDisplayName, String productDisplayLocalName, String mapDisplayName, String mapDisplayLocalName, String mapName) {
        this.productDisplayName = productDisplayName;
        this.productDisplayLocalName = productDisplayLocalName;
        this.mapDisplayName = mapDisplayName;
        this.mapDisplayLocalName = mapDisplayLocalName;
        this.mapName = mapName;
    }

    public String getMapDisplayLocalName() {
        return mapDisplayLocalName;
    }

    public String getMapDisplayName() {
        return mapDisplayName;
    }

    public String getMapName() {
        return mapName;
    }

    public String getProductDisplayLocalName() {
        return productDisplayLocalName;
    }

    public String getProductDisplayName() {
        return productDisplayName;
    }

    @Override
    public String toString() {
        // Every string is quoted through concatenation, so a null field prints as 'null' instead
        // of failing.
        return "PolnavServerProductInfoData{" +
                "ProductDisplayName='" + productDisplayName + '\'' +
                ", ProductDisplayLocalName='" + productDisplayLocalName + '\'' +
                ", MapDisplayName='" + mapDisplayName + '\'' +
                ", MapDisplayLocalName='" + mapDisplayLocalName + '\'' +
                ", MapName='" + mapName + '\'' +
                '}';
    }
}

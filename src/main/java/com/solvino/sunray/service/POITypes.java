/*
 * Maps point-of-interest categories to their string codes and builds a list of the codes a caller
 * asks for. POITypes itself cannot be created. Callers make a Builder, call a need method with a
 * flag for each category and then read getTypes.
 */
package com.solvino.sunray.service;

import java.util.ArrayList;
import java.util.List;

public class POITypes {

    public enum POIType {
        KYMCO_STATION("kymco_station"),
        GAS_STATION("gas_station"),
        CONVENIENCE_STORE("convenience_store");

        private String typeString;

        POIType(String typeString) {
            this.typeString = typeString;
        }

        public String getTypeString() {
            return typeString;
        }
    }

    private POITypes() {
    }

    /**
     * The list keeps the order in which the need methods were called and does not drop duplicates,
     * so needKymco(true) called twice gives two kymco_station entries. A false flag adds nothing,
     * and with no true flag the list is empty.
     */
    public static class Builder {
        private List<String> types;

        public Builder() {
            types = new ArrayList<>();
        }

        public Builder needKymco(boolean needKymco) {
            if (needKymco) {
                types.add(POIType.KYMCO_STATION.getTypeString());
            }
            return this;
        }

        public Builder needConvenientStore(boolean needConvenientStore) {
            if (needConvenientStore) {
                types.add(POIType.CONVENIENCE_STORE.getTypeString());
            }

            return this;
        }

        public Builder needGasStation(boolean needGasStation) {
            if (needGasStation) {
                types.add(POIType.GAS_STATION.getTypeString());
            }

            return this;
        }

        /**
         * Returns the builder's own list, not a copy. Later need calls, or changes made by the
         * caller, alter the same list.
         */
        public List<String> getTypes() {
            return types;
        }
    }
}

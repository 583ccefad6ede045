package com.solvino.sunray.model;

import java.util.Locale;

/**
 * A serial number as the scooter reports it: 16 bytes, handed over as a hex string (battery pack
 * and VCU serials). The bytes hold the serial in ASCII, padded with 0x00 or 0xFF. A serial that is
 * not text is kept as its hex digits, and an empty one (all padding) reads "0", the value of a
 * default battery profile.
 */
public class SerialNumber {

    private final String snHex;
    private final String serialNumber;

    public SerialNumber(String snHex) {
        this.snHex = snHex;
        this.serialNumber = decode(snHex);
    }

    public String getSnHex() {
        return snHex;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    private static String decode(String snHex) {
        if (snHex == null) {
            return "0";
        }
        String digits = snHex.replaceAll("0[xX]", "").replaceAll("[^0-9a-fA-F]", "");
        StringBuilder text = new StringBuilder();
        boolean printable = true;
        for (int i = 0; i + 1 < digits.length(); i += 2) {
            int b = Integer.parseInt(digits.substring(i, i + 2), 16);
            if (b == 0x00 || b == 0xFF) {
                continue;
            }
            if (b < 0x20 || b > 0x7E) {
                printable = false;
            }
            text.append((char) b);
        }
        String serial = printable ? text.toString().trim() : digits.toUpperCase(Locale.US);
        return serial.isEmpty() ? "0" : serial;
    }

    @Override
    public String toString() {
        return serialNumber;
    }
}

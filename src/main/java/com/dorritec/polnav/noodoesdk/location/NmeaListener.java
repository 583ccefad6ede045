/*
 * Receives raw NMEA sentences and detects from a valid RMC sentence that the receiver supplies
 * usable NMEA. From then on it copies each sentence into the shared GpsSetup.nmeaBuffer. Detection
 * sets nmeaSupported and tells the native layer through NativeGPSNmeaSupport; GpsStatusListener
 * clears the flag again when GPS stops.
 */
package com.dorritec.polnav.noodoesdk.location;

import android.location.OnNmeaMessageListener;

import com.dorritec.polnav.noodoesdk.gps.GpsSetup;

public class NmeaListener implements OnNmeaMessageListener {

    private GpsSetup navState = null;

    public NmeaListener ()
    {
        navState = com.dorritec.polnav.noodoesdk.gps.PolnavManager.launcher;
    }

    /**
     * Turns carriage returns into line feeds, writes every byte as two hex digits, and collapses
     * each 0D0A00 to 0D0A. It then reads the digit pairs back into bytes, using the platform
     * default charset in both directions.
     */
    private static String decodeHexString(String input)
    {
        final String HEX_CHARS = "0123456789ABCDEF";
        String str = "";
        byte[] bytes = (input.replace('\r','\n')).getBytes();
        StringBuilder hex = new StringBuilder();
        for (byte b:bytes)
        {
            hex.append(String.format("%02X",b & 0xFF));
        }
        str = hex.toString();
        str = str.replace(" ","");
        str = str.replace("0D0A00","0D0A");
        int dataLength = str.length() / 2;
        char[] hexChars = str.toCharArray();
        byte[] strByte = new byte[dataLength];
        for (int k = 0;k<dataLength;k++)
        {
            strByte[k] = (byte) ((byte) (HEX_CHARS.indexOf(hexChars[k*2]) << 4) | HEX_CHARS.indexOf(hexChars[k*2+1]));
        }
        return new String(strByte);
    }

    public void onNmeaMessage(String message, long timestamp)
    {
        // Sentences are ignored entirely while nmeaEnabled is set.
        if (navState.nmeaEnabled)
        {
            return;
        }
        if (message.isEmpty())
        {
            return;
        }
        message = decodeHexString(message);

        // Looks for RMC after a three-character prefix. In $GPRMC,123519,A,... the comma found
        // from index 7 is the one after the time field, and the next character A marks valid data.
        if ((!navState.nmeaSupported) && (message.length() > 7) && (message.startsWith("RMC,",3)))
        {
            int commaPos = message.indexOf(',',7);
            if (commaPos > 0)
            {
                if (message.charAt(commaPos+1)=='A')
                {
                    navState.nmeaSupported = true;
                    navState.gpsInterface.NativeGPSNmeaSupport(true);
                }
            }
        }
        if (navState.nmeaSupported)
        {
            synchronized (GpsSetup.nmeaBuffer)
            {
                // A sentence that doesn't fit in the remaining space is dropped rather than split;
                // the lock is the buffer itself, shared with any reader that synchronizes on it.
                if (GpsSetup.nmeaBuffer.remaining() > message.length()) {
                    GpsSetup.nmeaBuffer.put(message.getBytes());

                }
            }
        }
    }
}

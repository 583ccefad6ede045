/*
 * Declares an empty package-private class with no members.
 */
package com.dorritec.polnav.noodoesdk.gps;

class KoinHolder {
}

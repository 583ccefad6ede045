/*
 * Holds the two JSON key names shared by QR code generation and scanning.
 */
package com.solvino.sunray.qrcode;

public class GroupQrCodeKey {
    public static final String GROUP = "group";
    public static final String INVITATION_CODE = "invitationCode";
}

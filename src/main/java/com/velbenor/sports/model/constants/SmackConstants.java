/*
 * Holds one fixed path segment, "/Smack", named after the Smack XMPP library.
 */
package com.velbenor.sports.model.constants;

public class SmackConstants {

    public static final String SMACK_PATH = "/Smack";

}

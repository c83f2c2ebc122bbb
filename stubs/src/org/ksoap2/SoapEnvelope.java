/*
 * Stand-in for ksoap2-android (not served by Maven Central): only what this app calls.
 */
package org.ksoap2;

/** The SOAP envelope: what is sent and what came back. */
public class SoapEnvelope {

    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyOut;
    public Object bodyIn;
}

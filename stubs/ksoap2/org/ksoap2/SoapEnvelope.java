// Stands in for the ksoap2 library: only the members this project calls.
package org.ksoap2;

/** A SOAP envelope: what is sent (bodyOut) and what came back (bodyIn). */
public class SoapEnvelope {
	public static final int VER11 = 110;

	public Object bodyIn;
	public Object bodyOut;

	public SoapEnvelope(int version) {
	}
}

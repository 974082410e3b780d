// Stands in for the ksoap2 library: only the members this project calls.
package org.ksoap2.serialization;

/** A text-only element of an answer; toString() gives its text. */
public class SoapPrimitive {
	private final String text;

	public SoapPrimitive(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}

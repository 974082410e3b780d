/*
 * Empty callback base whose two Call overloads do nothing by default.
 */
package com.fennelin.tripExpens;

public class AlertCallBack
{

	public void Call(String btn) {

	}

	public void Call() {
		
	}
	
}

// Stand-in for the com.util.json library's checked exception.
package com.util.json;

public class JSONException extends Exception {
	public JSONException(String message) {
		super(message);
	}
}

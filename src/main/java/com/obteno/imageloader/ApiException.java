/*
 * Checked exception that wraps a lower-level failure together with a message describing it.
 */
package com.obteno.imageloader;

public class ApiException extends Exception {
	public ApiException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}

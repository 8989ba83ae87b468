/*
 * Request body types; toString gives the MIME type written into the Content-Type header.
 */
package bfi.lib.rest.service;

public enum ContentType {
	X_WWW_FORM_URLENCODED {
		@Override
		public String toString() {
			return "application/x-www-form-urlencoded";
		}
	},
	JSON {
		@Override
		public String toString() {
			return "application/json";
		}
	}
}

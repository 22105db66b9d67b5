/*
 * Request methods ApiRequest dispatches on; NONE matches no branch there, so execute throws.
 */
package com.brinotro.fontmaster.request;

public enum HttpMethod {
	NONE, POST, GET,DELETE
}

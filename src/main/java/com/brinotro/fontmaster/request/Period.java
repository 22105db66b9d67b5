/*
 * Time ranges that FontListRequest.create maps to its week, month and year list modes.
 */
package com.brinotro.fontmaster.request;

public enum Period {
	BY_WEEK, BY_MONTH, BY_YEAR
}

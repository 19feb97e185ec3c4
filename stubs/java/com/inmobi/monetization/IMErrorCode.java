/*
 * Stand-in for the InMobi SDK (com.inmobi), which can't be had here. Nothing is ever served.
 */
package com.inmobi.monetization;

public enum IMErrorCode {
	NO_FILL
}

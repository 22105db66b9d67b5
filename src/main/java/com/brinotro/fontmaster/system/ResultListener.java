/*
 * Callback that receives one success-or-failure flag when work completes.
 */
package com.brinotro.fontmaster.system;

public interface ResultListener {
	public void onResult(boolean success);
}

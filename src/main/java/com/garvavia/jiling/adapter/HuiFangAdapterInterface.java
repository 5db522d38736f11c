/*
 * Callback contract with one method, setHuifang, which takes an int position.
 */
package com.garvavia.jiling.adapter;

public interface HuiFangAdapterInterface {
	public void setHuifang(int position);
}

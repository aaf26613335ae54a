/*
 * Callback receiving the chosen province, city and county names.
 */
package com.ixrovik.trainfans.Widgt.addressWheel;

/**
 * 地址改变监听器
 *
 */
public interface OnAddressChangeListener {
	public void onAddressChange(String province,String city,String county);
}

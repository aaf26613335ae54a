/*
 * Serializable response envelope carrying a status code, message, server time and address result.
 */
package com.ixrovik.trainfans.Widgt.addressWheel;

import java.io.Serializable;

public class AddressModel implements Serializable {
	/**
	 * 状态
	 */
	public int Status;
	/**
	 * 状态描述
	 */
	public String Msg;
	/**
	 * 服务端时间
	 */
	public String ServerTime;
	public AddressDtailsEntity Result;

}

/*
 * Holds the same memo, result and resultStatus keys as VoAlipayResult, but keeps result as plain
 * text and has no accessors, so callers read the public fields directly.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoAlipayResultTradeResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("memo")
	public String memo;

	@Expose
	@SerializedName("result")
	public String result;

	@Expose
	@SerializedName("resultStatus")
	public String resultStatus;
}

/*
 * Carries a payment result in the shape Gson reads it. memo and resultStatus stay raw strings,
 * while result is parsed as a nested VoAlipayResultTradeResponse object.
 */
package com.calrivan.gaokao.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付宝支付返回的结果
 */
public class VoAlipayResult implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("memo")
	public String memo;

	/**
	 * Mapped as an object, so the result key must hold a JSON object; a quoted string under that
	 * key will not bind to this type.
	 */
	@Expose
	@SerializedName("result")
	public VoAlipayResultTradeResponse result;

	@Expose
	@SerializedName("resultStatus")
	public String resultStatus;

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public VoAlipayResultTradeResponse getResult() {
		return result;
	}

	public void setResult(VoAlipayResultTradeResponse result) {
		this.result = result;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}

}

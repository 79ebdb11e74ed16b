/*
 * Callbacks for a test record row: pay while it is unpaid, or open its report once paid.
 */
package com.calrivan.gaokao.ui.listener;

import com.calrivan.gaokao.entity.VoTestRecord;

public interface OnTestRecordListener {

    /**
     * 未支付时-支付
     *
     * @param testRecord
     */
    void onTestRecordPay(VoTestRecord testRecord);

    /**
     * 支付时-查看报告
     *
     * @param testRecord
     */
    void onTestRecordDetail(VoTestRecord testRecord);
}

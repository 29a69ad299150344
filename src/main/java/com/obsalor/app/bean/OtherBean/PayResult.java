package com.obsalor.app.bean.OtherBean;

import java.util.Map;

/**
 * Reads the map the Alipay SDK's payV2 answers: resultStatus ("9000" = paid), result and memo.
 * A null map or a missing key leaves the value null.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

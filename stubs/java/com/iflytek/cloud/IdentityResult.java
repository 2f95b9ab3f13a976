// Stand-in for the iFlytek MSC SDK (not served by any registry here): a JSON answer of the identity service.
package com.iflytek.cloud;

public class IdentityResult {
    private final String resultString;

    public IdentityResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}

// Stand-in for the iFlytek MSC SDK (not served by any registry here): an error of its voice/face services.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    /** The identity service cannot be reached from here. */
    public static final int ERROR_SERVICE_UNAVAILABLE = 20001;

    private final int errorCode;

    public SpeechError(int errorCode) {
        super(describe(errorCode));
        this.errorCode = errorCode;
    }

    private static String describe(int code) {
        switch (code) {
            case 0:
                return "成功";
            case ERROR_SERVICE_UNAVAILABLE:
                return "身份验证服务不可用";
            // Every other code shares one text here, while the SDK describes each code.
            default:
                return "身份验证失败";
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return describe(errorCode);
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? describe(errorCode) + "（错误码：" + errorCode + "）" : describe(errorCode);
    }
}

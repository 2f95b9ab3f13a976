// Stand-in for the iFlytek MSC SDK (not served by any registry here): told whether an engine started (0 = yes).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}

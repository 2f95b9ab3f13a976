package com.caldanor.vista.ah.core.receiver;

import cn.jpush.android.service.JCommonService;

/**
 * 用于JCommonService service 作为守护进程运行
 *
 */

public class PushService extends JCommonService {

}

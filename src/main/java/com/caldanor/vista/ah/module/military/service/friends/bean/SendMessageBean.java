/*
 * The parent has the same simple name, so it is named in full in extends; this class adds only
 * data, the stored message.
 */
package com.caldanor.vista.ah.module.military.service.friends.bean;

/**
 * Reply of sending a comrade message (military/comrade/addInfo): code and msg as every plain reply,
 * and the message as stored.
 */
public class SendMessageBean extends com.caldanor.vista.ah.module.main.my.login.bean.SendMessageBean {
    private ChartMessageBean data;

    public ChartMessageBean getData() {
        return data;
    }
}

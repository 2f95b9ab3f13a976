/*
 * Wraps ACache as a shared helper that stores strings under a key with a fixed lifetime. Reads are
 * passed through TextUtil.isEmptyConvert before they are returned.
 */
package com.caldanor.vista.ah.core.util;

import android.content.Context;

/**
 *保存至ACache
 * putForKey（）
 * getForKey（）
 * 时间默认1800秒
 */

public class ACacheUtils {

    public static ACacheUtils aCacheUtils;

    /**
     * Lazily creates the shared instance on the first call. The object holds no state, and every
     * call resolves ACache again from the Context passed in.
     */
    public static ACacheUtils getInstance() {
        if (aCacheUtils == null){
            synchronized (ACacheUtils.class){
                aCacheUtils = new ACacheUtils();
            }
        }
        return aCacheUtils;

    }

    /**
     * 获取数据
     * @param mContext
     * @param key
     * @return
     */
    public String getForKey(Context mContext,String key){
        ACache aCache = ACache.get(mContext);
        String str = aCache.getAsString(key);
        return TextUtil.isEmptyConvert(str);
    }

    /**
     * 保存数据
     * @param mContext
     * @param key
     * @param value
     */
    public void putForKey(Context mContext,String key,String value){
        // Every put passes 1800 as the lifetime, which is thirty minutes, so callers cannot choose
        // a different expiry.
        ACache.get(mContext).put(key,value,1800);
    }

}

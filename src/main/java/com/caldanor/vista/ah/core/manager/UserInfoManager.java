/*
 * Saves and reads one user's session, profile, region, organisation and role values in a key-value
 * store through SPUtils, with a static getter and setter for each fixed key name. Nearly every
 * accessor picks the "USER_INFO_DEBUG" or the "USER_INFO" store with the same string test, so a
 * value written by a setter is read back from the same store by its getter. Tokens are stored raw
 * and read back either raw or with a "Bearer " prefix. A few members skip that choice: the
 * camera-permission pair always uses "USER_INFO", the push id comes straight from the JPush SDK,
 * and the hotline status pair keeps a bean in HawkUtil keyed by the stored user id. The class
 * holds no fields, so all state lives in those stores.
 */
package com.caldanor.vista.ah.core.manager;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.caldanor.vista.ah.core.util.SPUtils;
import com.caldanor.vista.ah.module.main.hotline.NoticeDeleteStatusBean;
import com.caldanor.vista.ah.trtc.utils.HawkUtil;

import java.util.List;
import java.util.Map;

/**
 * Has no fields and only static methods, so every call reads or writes persistent storage
 * directly. Each method takes a Context, which it hands to SPUtils or JPushInterface or uses to
 * find the current user id for the HawkUtil key.
 */
public class UserInfoManager {

    /**
     * Reads the id written by setDeviceId. String.valueOf turns whatever SPUtils returns into
     * text, so callers always get a String.
     */
    public static String getDeviceId(Context mContext) {
        // The test compares two string literals, so its result is fixed when the code is built and
        // no runtime setting can switch stores. Every accessor repeats the test. A getter and its
        // setter must keep identical tests, or a value written to one store would be looked for in
        // the other.
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "deviceId", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "deviceId", ""));
        }
    }

    /**
     * Overwrites any earlier id in the chosen store. The argument is not checked before it goes to
     * SPUtils.put, so null or empty input is passed through as given.
     */
    public static void setDeviceId(Context mContext, String deviceId) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "deviceId", deviceId);
        } else {
            SPUtils.put(mContext, "USER_INFO", "deviceId", deviceId);
        }
    }

    /**
     * Unlike its neighbours, this pair has no store test and always uses "USER_INFO". The flag is
     * therefore found in the same place whichever store the other keys go to.
     */
    public static String getCheckCameraPermission(Context mContext) {
        return String.valueOf(SPUtils.get(mContext, "USER_INFO", "checkCameraPermission", ""));
    }

    /**
     * Stores the flag as text, not boolean, so getCheckCameraPermission returns exactly the string
     * passed here and callers must compare against that same string.
     */
    public static void setCheckCameraPermission(Context mContext, String checkCameraPermission) {
        SPUtils.put(mContext, "USER_INFO", "checkCameraPermission", checkCameraPermission);
    }

    /**
     * Asks the JPush SDK for its registration id on every call instead of reading a stored value,
     * so nothing in this class saves or caches the push id.
     */
    public static String getUserPushId(Context mContext) {
        String registrationID = JPushInterface.getRegistrationID(mContext);
        return registrationID;
    }

    /**
     * The (boolean) cast needs the entry to hold a boolean, which is what setLoginState writes.
     * Putting another type under this key would make the cast fail at run time.
     */
    public static boolean getLoginState(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return (boolean) SPUtils.get(mContext, "USER_INFO_DEBUG", "loginState", false);
        } else {
            return (boolean) SPUtils.get(mContext, "USER_INFO", "loginState", false);
        }
    }

    /**
     * Writes only "loginState". getLoginTrue and setLoginTrue use a separate "auto_login" entry,
     * so changing one flag leaves the other as it was.
     */
    public static void setLoginState(Context mContext, boolean loginState) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "loginState", loginState);
        } else {
            SPUtils.put(mContext, "USER_INFO", "loginState", loginState);
        }
    }

    /**
     * setUserId stores an int and this getter returns it as text via String.valueOf, so an id of
     * 42 comes back as "42". The default passed here is the int 0, not an empty string like most
     * other getters.
     */
    public static String getUserId(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "userId", 0));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "userId", 0));
        }
    }

    /**
     * Takes an int, so ids must fit in an int. setHotLineUserStatus and getHotLineUser build their
     * HawkUtil key from the text form of this value, so changing the id changes which status bean
     * they see.
     */
    public static void setUserId(Context mContext, int userId) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "userId", userId);
        } else {
            SPUtils.put(mContext, "USER_INFO", "userId", userId);
        }
    }

    /**
     * The service token has its own entry, separate from the user and visit tokens, and unlike
     * getUserToken it is returned with no prefix.
     */
    public static String getServiceToken(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "servicetoken", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "servicetoken", ""));
        }
    }

    /**
     * Replaces only the service token; the user, visit and refresh tokens each have their own
     * entry and stay as they were.
     */
    public static void setServiceToken(Context mContext, String serviceToken) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "servicetoken", serviceToken);
        } else {
            SPUtils.put(mContext, "USER_INFO", "servicetoken", serviceToken);
        }
    }

    /**
     * Returns the stored account text unchanged. The matching signature is kept under a separate
     * key and read by getUserSig, so callers needing both must read both.
     */
    public static String getTencentAccount(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "tencent_account", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "tencent_account", ""));
        }
    }

    /**
     * Writes only the account. setUserSig must be called separately, and nothing here keeps the
     * two in step.
     */
    public static void setTencentAccount(Context mContext, String tencentAccount) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "tencent_account", tencentAccount);
        } else {
            SPUtils.put(mContext, "USER_INFO", "tencent_account", tencentAccount);
        }
    }

    /**
     * Reads "auto_login", not "loginState". The same rule as getLoginState applies: the boolean
     * cast needs a boolean entry, as setLoginTrue writes.
     */
    public static boolean getLoginTrue(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return (boolean) SPUtils.get(mContext, "USER_INFO_DEBUG", "auto_login", false);
        } else {
            return (boolean) SPUtils.get(mContext, "USER_INFO", "auto_login", false);
        }
    }

    /**
     * Stores the flag as a boolean, so that the (boolean) cast in getLoginTrue succeeds.
     */
    public static void setLoginTrue(Context mContext, boolean auto_login) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "auto_login", auto_login);
        } else {
            SPUtils.put(mContext, "USER_INFO", "auto_login", auto_login);
        }
    }


    /**
     * Returns the stored signature text unchanged, with no prefix or decoding.
     */
    public static String getUserSig(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "user_sig", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "user_sig", ""));
        }
    }

    /**
     * Overwrites the signature in the chosen store. getTencentAccount is not touched.
     */
    public static void setUserSig(Context mContext, String userSig) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "user_sig", userSig);
        } else {
            SPUtils.put(mContext, "USER_INFO", "user_sig", userSig);
        }
    }

    /**
     * Prepends the fixed "Bearer " to the raw stored token, so a stored "abc123" yields "Bearer
     * abc123". An empty stored token still yields "Bearer " with its trailing space, so a
     * non-empty result does not prove a token exists. The value kept by setUserTokenType is not
     * consulted.
     */
    public static String getUserToken(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            String tokenType = "Bearer ";
            String token = String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "userToken", ""));
            return tokenType + token;
        } else {
            String tokenType = "Bearer ";
            String token = String.valueOf(SPUtils.get(mContext, "USER_INFO", "userToken", ""));
            return tokenType + token;
        }


    }

    /**
     * Reads the same "userToken" entry as getUserToken but adds an empty prefix, so it returns the
     * raw token, e.g. "abc123". The two getters differ only in that prefix.
     */
    public static String getNetUserToken(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            String tokenType = "";
            String token = String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "userToken", ""));
            return tokenType + token;
        } else {
            String tokenType = "";
            String token = String.valueOf(SPUtils.get(mContext, "USER_INFO", "userToken", ""));
            return tokenType + token;
        }


    }

    /**
     * Stores the raw token that both getUserToken and getNetUserToken read. The value must not
     * already start with "Bearer ", or getUserToken would return "Bearer Bearer abc123".
     */
    public static void setUserToken(Context mContext, String token) {

        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "userToken", token);
        } else {
            SPUtils.put(mContext, "USER_INFO", "userToken", token);
        }
    }

    /**
     * Returns the raw visit token, the counterpart of getVisitToken without the prefix, in the way
     * getNetUserToken relates to getUserToken.
     */
    public static String getNetVisitToken(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            String tokenType = "";
            String token = String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "visitToken", ""));
            return tokenType + token;
        } else {
            String tokenType = "";
            String token = String.valueOf(SPUtils.get(mContext, "USER_INFO", "visitToken", ""));
            return tokenType + token;
        }
    }

    /**
     * Builds "Bearer " plus the stored visit token, so "v1" becomes "Bearer v1". As with
     * getUserToken, an empty entry still gives the bare prefix.
     */
    public static String getVisitToken(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            String tokenType = "Bearer ";
            String token = String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "visitToken", ""));
            return tokenType + token;
        } else {
            String tokenType = "Bearer ";
            String token = String.valueOf(SPUtils.get(mContext, "USER_INFO", "visitToken", ""));
            return tokenType + token;
        }
    }


    /**
     * Writes the "visitToken" entry read by getVisitToken and getNetVisitToken, not "userToken".
     * The same rule applies: pass the raw token without a scheme prefix.
     */
    public static void setVisitUserToken(Context mContext, String token) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "visitToken", token);
        } else {
            SPUtils.put(mContext, "USER_INFO", "visitToken", token);
        }
    }

    /**
     * Returns the stored token type text. getUserToken and getVisitToken ignore it and always use
     * "Bearer ", so changing it does not change their output.
     */
    public static String getUserTokenType(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "userTokenType", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "userTokenType", ""));
        }
    }

    /**
     * Stores the type as given. The parameter is not validated, and the token getters above do not
     * read this value.
     */
    public static void setUserTokenType(Context mContext, String tokentype) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "userTokenType", tokentype);
        } else {
            SPUtils.put(mContext, "USER_INFO", "userTokenType", tokentype);
        }
    }

    /**
     * Returns the phone text exactly as setUserPhone stored it. No formatting or country prefix is
     * applied here.
     */
    public static String getUserPhone(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "userPhone", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "userPhone", ""));
        }
    }

    /**
     * Overwrites the user's phone. setOrginPhone keeps the organisation's phone under a different
     * key, so the two are independent.
     */
    public static void setUserPhone(Context mContext, String phone) {

        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "userPhone", phone);
        } else {
            SPUtils.put(mContext, "USER_INFO", "userPhone", phone);
        }
    }

    /**
     * "userType" is a different entry from the "type" entry behind getType. getType falls back to
     * "1", while this one has an empty default.
     */
    public static String getUserType(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "userType", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "userType", ""));
        }
    }

    /**
     * Writes only "userType". setType and setPositionType write other keys, so each type must be
     * set on its own.
     */
    public static void setUserType(Context mContext, String type) {

        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "userType", type);
        } else {
            SPUtils.put(mContext, "USER_INFO", "userType", type);
        }
    }

    /**
     * Pairs with setUserMemberId despite the different method names; both use the "userMemberId"
     * key.
     */
    public static String getMemberId(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "userMemberId", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "userMemberId", ""));
        }
    }

    public static void setUserMemberId(Context mContext, String memberId) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "userMemberId", memberId);
        } else {
            SPUtils.put(mContext, "USER_INFO", "userMemberId", memberId);
        }
    }

    /**
     * The refresh token is stored apart from the access token, so replacing one with setUserToken
     * leaves the other unchanged.
     */
    public static String getRefreshToken(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "userRefreshToken", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "userRefreshToken", ""));
        }
    }

    /**
     * Overwrites only the refresh token. Callers renewing a session must also call setUserToken if
     * the access token changes.
     */
    public static void setRefreshToken(Context mContext, String refreshToken) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "userRefreshToken", refreshToken);
        } else {
            SPUtils.put(mContext, "USER_INFO", "userRefreshToken", refreshToken);
        }
    }

    /**
     * The login name is one of several name fields. "name", "userName" and "userNickName" are
     * separate entries, and none of them is derived from this one.
     */
    public static String getLoginName(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "loginName", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "loginName", ""));
        }
    }

    /**
     * Stores the login name as given. The other name setters are not called, so each name field
     * changes only when its own setter runs.
     */
    public static void setLoginName(Context mContext, String loginName) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "loginName", loginName);
        } else {
            SPUtils.put(mContext, "USER_INFO", "loginName", loginName);
        }
    }

    /**
     * Reads "userNickName", which only setNickName writes. getName and getUserName read other
     * keys.
     */
    public static String getNickName(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "userNickName", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "userNickName", ""));
        }
    }

    /**
     * Overwrites only the nickname entry in the chosen store.
     */
    public static void setNickName(Context mContext, String nickName) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "userNickName", nickName);
        } else {
            SPUtils.put(mContext, "USER_INFO", "userNickName", nickName);
        }
    }

    /**
     * Returns the avatar text as stored; this class does not load or check it.
     */
    public static String getHeadAvatar(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "userHeadAvatar", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "userHeadAvatar", ""));
        }
    }

    /**
     * Overwrites the avatar entry. Any earlier value is replaced, not merged.
     */
    public static void setHeadAvatar(Context mContext, String headAvatar) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "userHeadAvatar", headAvatar);
        } else {
            SPUtils.put(mContext, "USER_INFO", "userHeadAvatar", headAvatar);
        }
    }

    /**
     * One of several separate region entries: this code, "checkRegionCode", "current_region_code"
     * and "current_location_region_code". Setting one never updates the others, so callers must
     * pick the one their data came from.
     */
    public static String getRegionCode(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "userRegionCode", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "userRegionCode", ""));
        }
    }

    /**
     * Writes only "userRegionCode". Updating the user's region does not change the checked,
     * current or located region entries.
     */
    public static void setRegionCode(Context mContext, String regionCode) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "userRegionCode", regionCode);
        } else {
            SPUtils.put(mContext, "USER_INFO", "userRegionCode", regionCode);
        }
    }

    /**
     * Written before its getter in the class but pairs with getCantCode below, which reads the
     * same "userCantCode" entry.
     */
    public static void setCantCode(Context mContext, String cantCode) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "userCantCode", cantCode);
        } else {
            SPUtils.put(mContext, "USER_INFO", "userCantCode", cantCode);
        }
    }

    /**
     * Returns the text stored by setCantCode, or the empty default the call passes.
     */
    public static String getCantCode(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "userCantCode", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "userCantCode", ""));
        }
    }

    public static String getMyResumeId(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "resumeId", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "resumeId", ""));
        }
    }

    /**
     * Reads "cityData", which setLocationData fills from its checkRegionName argument, so this
     * location data and that region name are one stored string.
     */
    public static String getLocationData(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "cityData", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "cityData", ""));
        }
    }

    /**
     * The parameter is called checkRegionName but is written to "cityData". It is separate from
     * setCheckRegionId and setCheckRegionCode, which write their own keys.
     */
    public static void setLocationData(Context mContext, String checkRegionName) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "cityData", checkRegionName);
        } else {
            SPUtils.put(mContext, "USER_INFO", "cityData", checkRegionName);
        }
    }

    /**
     * Returns the checked region id as text. It is stored apart from the checked region code, so
     * the two can disagree if only one is updated.
     */
    public static String getCheckRegionId(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "checkRegionId", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "checkRegionId", ""));
        }
    }

    /**
     * Writes only the checked region id. setCheckRegionCode has to be called as well to keep the
     * id and code in step.
     */
    public static void setCheckRegionId(Context mContext, String checkRegionId) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "checkRegionId", checkRegionId);
        } else {
            SPUtils.put(mContext, "USER_INFO", "checkRegionId", checkRegionId);
        }
    }

    /**
     * Returns the checked region code. It is not derived from "checkRegionId" or "cityData".
     */
    public static String getCheckRegionCode(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "checkRegionCode", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "checkRegionCode", ""));
        }
    }

    /**
     * Overwrites the checked region code. The matching id and name entries are left untouched.
     */
    public static void setCheckRegionCode(Context mContext, String checkRegionCode) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "checkRegionCode", checkRegionCode);
        } else {
            SPUtils.put(mContext, "USER_INFO", "checkRegionCode", checkRegionCode);
        }
    }

    /**
     * Returns the stored text with no mapping to labels or numbers, so callers must compare
     * against the exact strings setSex wrote.
     */
    public static String getSex(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "sex", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "sex", ""));
        }
    }

    public static void setSex(Context mContext, String sex) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "sex", sex);
        } else {
            SPUtils.put(mContext, "USER_INFO", "sex", sex);
        }
    }

    /**
     * Kept as text rather than boolean, unlike "loginState". An unset entry comes back as the
     * empty default, so callers must compare against the exact string setFirstInstall wrote.
     */
    public static String getFirstInstall(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "firstInstall", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "firstInstall", ""));
        }
    }

    /**
     * Stores whatever marker text the caller passes; the value is not interpreted here.
     */
    public static void setFirstInstall(Context mContext, String first) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "firstInstall", first);
        } else {
            SPUtils.put(mContext, "USER_INFO", "firstInstall", first);
        }
    }

    /**
     * One of two getters in the class that fall back to "1" instead of an empty string, so an
     * unset type reads as "1". getPositionType is the other.
     */
    public static String getType(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "type", "1"));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "type", "1"));
        }
    }

    /**
     * Writes the "type" entry only. It does not affect "userType" or "personType".
     */
    public static void setType(Context mContext, String type) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "type", type);
        } else {
            SPUtils.put(mContext, "USER_INFO", "type", type);
        }
    }

    /**
     * Certification status is text. The work certification is kept under a separate key, so
     * checking one says nothing about the other.
     */
    public static String getCertification(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "user_certification", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "user_certification", ""));
        }
    }

    /**
     * Writes only "user_certification"; setWorkCertification must be called separately for the
     * work status.
     */
    public static void setCertification(Context mContext, String status) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "user_certification", status);
        } else {
            SPUtils.put(mContext, "USER_INFO", "user_certification", status);
        }
    }


    /**
     * Reads "user_work_certification", which is independent of the general certification entry
     * read by getCertification.
     */
    public static String getWorkCertification(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "user_work_certification", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "user_work_certification", ""));
        }
    }

    /**
     * Overwrites only the work certification status.
     */
    public static void setWorkCertification(Context mContext, String status) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "user_work_certification", status);
        } else {
            SPUtils.put(mContext, "USER_INFO", "user_work_certification", status);
        }
    }

    /**
     * The current region code is stored apart from the current region name, so the pair stays
     * consistent only if callers set both.
     */
    public static String getCurrentRegionCode(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "current_region_code", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "current_region_code", ""));
        }
    }

    /**
     * The parameter is called type but holds the region code written to "current_region_code".
     */
    public static void setCurrentRegionCode(Context mContext, String type) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "current_region_code", type);
        } else {
            SPUtils.put(mContext, "USER_INFO", "current_region_code", type);
        }
    }


    /**
     * Despite the method name, the text goes to the "local_service_url" key, which
     * getCurrentRedirectURL reads back unchanged.
     */
    public static void setCurrentRedirectURL(Context mContext, String type) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "local_service_url", type);
        } else {
            SPUtils.put(mContext, "USER_INFO", "local_service_url", type);
        }
    }


    /**
     * Returns the stored URL text as is; it is not parsed or checked here.
     */
    public static String getCurrentRedirectURL(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "local_service_url", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "local_service_url", ""));
        }
    }

    /**
     * Stores the access value as text under "local_app_access"; getCurrentAppAccess returns it
     * unchanged.
     */
    public static void setCurrentAppAccess(Context mContext, String type) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "local_app_access", type);
        } else {
            SPUtils.put(mContext, "USER_INFO", "local_app_access", type);
        }
    }

    /**
     * Reads back the text written by setCurrentAppAccess, or the empty default the call passes.
     */
    public static String getCurrentAppAccess(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "local_app_access", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "local_app_access", ""));
        }
    }

    /**
     * A single server id under "local_serverid". The plural "local_serverids" entry is separate
     * and not updated by this call.
     */
    public static void setServerId(Context mContext, String type) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "local_serverid", type);
        } else {
            SPUtils.put(mContext, "USER_INFO", "local_serverid", type);
        }
    }

    /**
     * Returns only the single id; getServerIds reads the separate plural entry.
     */
    public static String getServerId(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "local_serverid", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "local_serverid", ""));
        }
    }

    /**
     * The name is stored apart from the id, so setServerId and setServerName must both be called
     * to keep them matched.
     */
    public static void setServerName(Context mContext, String type) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "local_servername", type);
        } else {
            SPUtils.put(mContext, "USER_INFO", "local_servername", type);
        }
    }

    /**
     * Returns the server name text written by setServerName.
     */
    public static String getServerName(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "local_servername", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "local_servername", ""));
        }
    }

    /**
     * Stores the given text as one string under "local_serverids". No splitting or joining happens
     * here, so callers own any separator format.
     */
    public static void setServerIds(Context mContext, String type) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "local_serverids", type);
        } else {
            SPUtils.put(mContext, "USER_INFO", "local_serverids", type);
        }
    }

    /**
     * Returns the combined ids string exactly as stored, to be split by the caller if needed.
     */
    public static String getServerIds(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "local_serverids", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "local_serverids", ""));
        }
    }

    /**
     * Pairs with getCurrentRegionCode. Name and code are written by separate setters and can
     * disagree if only one is updated.
     */
    public static String getCurrentRegionName(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "current_region_name", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "current_region_name", ""));
        }
    }

    /**
     * Writes only the region name; "current_region_code" keeps its earlier value.
     */
    public static void setCurrentRegionName(Context mContext, String name) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "current_region_name", name);
        } else {
            SPUtils.put(mContext, "USER_INFO", "current_region_name", name);
        }
    }


    /**
     * Reads the entry written by setCurrentLocationRegionCode, whose method name is longer than
     * this getter's.
     */
    public static String getCurrentLocationRegCode(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "current_location_region_code", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "current_location_region_code", ""));
        }
    }

    /**
     * Writes the located region's code. The located region itself is stored separately by
     * setCurrentLocationRegion.
     */
    public static void setCurrentLocationRegionCode(Context mContext, String locationRegion) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "current_location_region_code", locationRegion);
        } else {
            SPUtils.put(mContext, "USER_INFO", "current_location_region_code", locationRegion);
        }
    }


    /**
     * Returns the located region text under "current_location_region", apart from its code entry.
     */
    public static String getCurrentLocationRegion(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "current_location_region", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "current_location_region", ""));
        }
    }

    /**
     * Overwrites only the located region. The location code and the current region entries are
     * left as they were.
     */
    public static void setCurrentLocationRegion(Context mContext, String locationRegion) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "current_location_region", locationRegion);
        } else {
            SPUtils.put(mContext, "USER_INFO", "current_location_region", locationRegion);
        }
    }


    /**
     * The flag is stored as text, so getHasPerson returns exactly the string passed here and not a
     * boolean.
     */
    public static void setHasPerson(Context mContext, String hasPerson) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "has_person", hasPerson);
        } else {
            SPUtils.put(mContext, "USER_INFO", "has_person", hasPerson);
        }
    }


    /**
     * Returns the stored text, or the empty default, for callers to compare with the values
     * setHasPerson writes.
     */
    public static String getHasPerson(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "has_person", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "has_person", ""));
        }
    }

    /**
     * Stores the card number as text, so leading zeros in the input are kept.
     */
    public static void setCardNum(Context mContext, String cardNum) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "card_num", cardNum);
        } else {
            SPUtils.put(mContext, "USER_INFO", "card_num", cardNum);
        }
    }

    /**
     * Returns the card number exactly as setCardNum stored it.
     */
    public static String getCardNum(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "card_num", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "card_num", ""));
        }
    }

    /**
     * Role ids and role names are separate entries, and nothing here keeps them in step.
     */
    public static void setRoleIds(Context mContext, String roleIds) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "roleids", roleIds);
        } else {
            SPUtils.put(mContext, "USER_INFO", "roleids", roleIds);
        }
    }

    /**
     * Returns the stored ids text. Any list format inside it belongs to the caller who wrote it.
     */
    public static String getRoleIds(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "roleids", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "roleids", ""));
        }
    }

    /**
     * Uses the plain "name" key, which is distinct from "userName", "loginName" and
     * "userNickName".
     */
    public static void setName(Context mContext, String name) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "name", name);
        } else {
            SPUtils.put(mContext, "USER_INFO", "name", name);
        }
    }

    /**
     * Reads only "name"; an unset entry does not fall back to any other name field.
     */
    public static String getName(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "name", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "name", ""));
        }
    }

    /**
     * Writes only "roleNames". setRoleIds must be called separately if the ids change too.
     */
    public static void setRoleNames(Context mContext, String roleNames) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "roleNames", roleNames);
        } else {
            SPUtils.put(mContext, "USER_INFO", "roleNames", roleNames);
        }
    }

    /**
     * Returns the names text as stored by setRoleNames.
     */
    public static String getRoleNames(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "roleNames", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "roleNames", ""));
        }
    }


    /**
     * Stored as an int, not text, so getStepCount can read it back with an int cast.
     */
    public static void setStepCount(Context mContext, int stepCount) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "stepCount", stepCount);
        } else {
            SPUtils.put(mContext, "USER_INFO", "stepCount", stepCount);
        }
    }

    /**
     * The (int) cast needs an int entry, as setStepCount writes. The default passed is 0.
     */
    public static int getStepCount(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return (int) SPUtils.get(mContext, "USER_INFO_DEBUG", "stepCount", 0);
        } else {
            return (int) SPUtils.get(mContext, "USER_INFO", "stepCount", 0);
        }
    }


    /**
     * The parameter and method use the spelling "Orgin", while the stored key is "organId". Keep
     * this in mind when searching stored data.
     */
    public static void setOrginId(Context mContext, String orginId) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "organId", orginId);
        } else {
            SPUtils.put(mContext, "USER_INFO", "organId", orginId);
        }
    }


    /**
     * Reads "organId", which only setOrginId writes.
     */
    public static String getOrginId(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "organId", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "organId", ""));
        }
    }


    /**
     * Writes "organName". The organisation's id and phone are kept under their own keys.
     */
    public static void setOrginName(Context mContext, String orginName) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "organName", orginName);
        } else {
            SPUtils.put(mContext, "USER_INFO", "organName", orginName);
        }
    }


    /**
     * Returns the organisation name text stored by setOrginName.
     */
    public static String getOrginName(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "organName", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "organName", ""));
        }
    }


    /**
     * Stores the organisation's phone, apart from the user's phone in "userPhone".
     */
    public static void setOrginPhone(Context mContext, String phone) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "organPhone", phone);
        } else {
            SPUtils.put(mContext, "USER_INFO", "organPhone", phone);
        }
    }


    /**
     * Returns the organisation phone entry. It does not fall back to the user phone when empty.
     */
    public static String getOrginPhone(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "organPhone", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "organPhone", ""));
        }
    }


    /**
     * The flag is stored as text under "isOrgan", so getIsOrgin returns the exact string given
     * here.
     */
    public static void setIsOrgin(Context mContext, String isOrgan) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "isOrgan", isOrgan);
        } else {
            SPUtils.put(mContext, "USER_INFO", "isOrgan", isOrgan);
        }
    }


    /**
     * Returns the "isOrgan" text for callers to compare with what setIsOrgin wrote.
     */
    public static String getIsOrgin(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "isOrgan", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "isOrgan", ""));
        }
    }

    /**
     * Writes "role", a separate entry from "roles", which setRoles writes and getRoles reads.
     */
    public static void setRole(Context mContext, String role) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "role", role);
        } else {
            SPUtils.put(mContext, "USER_INFO", "role", role);
        }
    }


    /**
     * Reads only the single "role" entry; it does not consult "roles".
     */
    public static String getRole(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "role", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "role", ""));
        }
    }

    /**
     * Reads the entry written by setRoles at the end of the class.
     */
    public static String getRoles(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "roles", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "roles", ""));
        }
    }

    /**
     * The method is named for position type, but the key it writes is "personType", which
     * getPositionType reads.
     */
    public static void setPositionType(Context mContext, String type) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "personType", type);
        } else {
            SPUtils.put(mContext, "USER_INFO", "personType", type);
        }
    }


    /**
     * Falls back to "1" instead of an empty string, so an unset position type reads as "1", like
     * getType.
     */
    public static String getPositionType(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "personType", "1"));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "personType", "1"));
        }
    }

    /**
     * Writes "userName", which is independent of "name", "loginName" and "userNickName".
     */
    public static void setUserName(Context mContext, String name) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "userName", name);
        } else {
            SPUtils.put(mContext, "USER_INFO", "userName", name);
        }
    }


    /**
     * Returns only the "userName" entry.
     */
    public static String getUserName(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "userName", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "userName", ""));
        }
    }

    /**
     * The parameter is called name but holds the organisation type written to "organType".
     */
    public static void setOrganType(Context mContext, String name) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "organType", name);
        } else {
            SPUtils.put(mContext, "USER_INFO", "organType", name);
        }
    }


    /**
     * Returns the organisation type text stored by setOrganType.
     */
    public static String getOrganType(Context mContext) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO_DEBUG", "organType", ""));
        } else {
            return String.valueOf(SPUtils.get(mContext, "USER_INFO", "organType", ""));
        }
    }


    /**
     * The key here is the caller's userId string, not a fixed name. The list therefore shares the
     * chosen store with the named fields above, and each user id gets its own entry.
     */
    public static void setHotLineUserList(Context mContext, String userId, List<Map<String, String>> list) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.putList(mContext, "USER_INFO_DEBUG", userId, list);
        } else {
            SPUtils.putList(mContext, "USER_INFO", userId, list);
        }
    }


    /**
     * Looks up the list saved by setHotLineUserList under the same userId in the same store, so
     * both calls must pass the same id text.
     */
    public static List<Map<String, String>> getHotLineUserLis(Context mContext, String userId) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return SPUtils.getList(mContext, "USER_INFO_DEBUG", userId);
        } else {
            return SPUtils.getList(mContext, "USER_INFO", userId);
        }
    }

    /**
     * Like setHotLineUserList, this uses the caller's userId as the key in the chosen store, so
     * the id decides which entry is written.
     */
    public static void setHotLineUserMap(Context mContext, String userId, Map<String, String> map) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.putMap(mContext, "USER_INFO_DEBUG", userId, map);
        } else {
            SPUtils.putMap(mContext, "USER_INFO", userId, map);
        }
    }


    /**
     * Returns the map saved by setHotLineUserMap for that userId from the same store.
     */
    public static Map<String, String> getHotLineUserMap(Context mContext, String userId) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            return SPUtils.getMap(mContext, "USER_INFO_DEBUG", userId);
        } else {
            return SPUtils.getMap(mContext, "USER_INFO", userId);
        }
    }


    /**
     * Saves the bean in HawkUtil, not SPUtils, under the stored user id as text; a user id of 42
     * gives the key "42". There is no store test, so the key depends only on the current user.
     */
    public static void setHotLineUserStatus(Context context, NoticeDeleteStatusBean bean) {
        HawkUtil.getInstance().saveData(UserInfoManager.getUserId(context), bean);
    }

    /**
     * Reads the bean back under the same user-id key as setHotLineUserStatus. If setUserId has
     * changed the id since the save, this looks up a different entry.
     */
    public static NoticeDeleteStatusBean getHotLineUser(Context context) {
        // The cast expects whatever was saved under this key to be a NoticeDeleteStatusBean, as
        // setHotLineUserStatus writes; another type under the same key would fail the cast.
        NoticeDeleteStatusBean data = (NoticeDeleteStatusBean) HawkUtil.getInstance().getSaveData(UserInfoManager.getUserId(context));
        // A missing entry gives a fresh empty bean instead of null, so callers can use the result
        // without a null check.
        if (data == null) {
            return new NoticeDeleteStatusBean();
        }
        return data;
    }

    /**
     * Writes the "roles" entry that getRoles reads. It is kept apart from the single "role"
     * written by setRole.
     */
    public static void setRoles(Context mContext, String role) {
        if ("http://203.0.113.10:8001".startsWith("http://203.0.113.20:88")) {
            SPUtils.put(mContext, "USER_INFO_DEBUG", "roles", role);
        } else {
            SPUtils.put(mContext, "USER_INFO", "roles", role);
        }
    }

}

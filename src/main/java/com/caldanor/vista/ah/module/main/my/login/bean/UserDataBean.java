/*
 * Gson fills the fields from the snake_case keys of the token reply, so the field names must match
 * those keys. VerificationCodeActivity treats a reply as a login only when access_token is
 * non-empty, and then passes the whole bean to LoginActivity.saveToken. If the key is missing,
 * expires_in stays 0.
 */
package com.caldanor.vista.ah.module.main.my.login.bean;

/**
 * Token reply of the login endpoint (OAuth2 password grant): the access token sent as "Bearer"
 * header, its type, the refresh token and the lifetime in seconds.
 */
public class UserDataBean {
    private String access_token;
    private String token_type;
    private String refresh_token;
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }
}

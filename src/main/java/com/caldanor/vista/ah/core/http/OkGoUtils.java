/*
 * A single entry point that builds OkHttp requests from the app's parameters, sends them on OkGo's
 * shared client and turns each outcome into at most one of the caller's result callbacks. Every
 * public send method builds a Request and hands it to send, which queues the request and sorts the
 * reply by status. The Request gets its headers from appHeaders or the caller, a tag for
 * cancelling, and a body or query from toParams. A 401 passes control to refreshToken, which
 * stores the new tokens in UserInfoManager before asking the caller to resend; if the refresh is
 * rejected, the user is logged out through clearLoginState. Nothing is retried automatically, and
 * a cancelled call gets no callback after onLoading.
 */
package com.caldanor.vista.ah.core.http;

import android.content.Context;
import android.text.TextUtils;

import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.utils.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求工具：App 的每个请求都经这里 → OkGo → OkHttp。
 * <p>
 * 回调都在主线程：先 onLoading()；服务器有回复（HTTP 2xx）时把回复原文交给 onSuccess，调用方自己判断 code
 * （"P00000"，上传为 "200"，以及 "S20003"、"401" 等）；HTTP 出错时 onError(msg)；连不上服务器时 onErrorNet()；
 * HTTP 401（token 过期）时用保存的 refresh token 经 REFRESH_TOKEN 换新 token，换到后 onErrorToken()（调用方在那里重发），
 * 换不到则清除登录状态并 onError(msg)。
 * <p>
 * Get / POST / UPLOAD / UpJson 自带 token 等请求头（已登录用用户 token，未登录用游客 token）；
 * UserGet / UserPost / UserPostJson 只带调用方给的 HttpHeaders。
 */
public class OkGoUtils {

    private static final OkGoUtils INSTANCE = new OkGoUtils();

    /**
     * Content type of every JSON body that UpJson and UserPostJson send.
     */
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private OkGoUtils() {
    }

    public static OkGoUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The interceptor MyApplication adds to the OkHttpClient it gives OkGo. The Java system property
     * "vista.server" (e.g. http://127.0.0.1:18001) is read once, here: when set, every request's scheme, host
     * and port are replaced by it; unset, URLs go out as written.
     */
    public static Interceptor serverInterceptor() {
        String server = System.getProperty("vista.server");
        if (server == null || server.isEmpty()) {
            return chain -> chain.proceed(chain.request());
        }
        // HttpUrl.get throws IllegalArgumentException for a value that is not an http or https
        // URL, so a malformed property fails while the client is being built, not on each request.
        final HttpUrl base = HttpUrl.get(server);
        return chain -> {
            Request request = chain.request();
            // Only the scheme, host and port are swapped; the path, query string, method, headers
            // and body stay as built.
            HttpUrl url = request.url().newBuilder()
                    .scheme(base.scheme())
                    .host(base.host())
                    .port(base.port())
                    .build();
            return chain.proceed(request.newBuilder().url(url).build());
        };
    }

    /**
     * GET，参数放在查询串里；postKey 不为空时整个 params 转成 JSON 作为 postKey 一个参数。
     */
    public void Get(String url, String tag, String postKey, Map<String, ?> params,
                    onLoadingPage onLoading, onSuccessResult onSuccess, onErrorResult onError,
                    onErrorNetResult onErrorNet, onErrorTokenResult onErrorToken) {
        // The URL must be an absolute http or https URL: HttpUrl.get inside withQuery throws on
        // anything else, synchronously and before onLoading runs. For example, params {page=1,
        // size=10} with no postKey add page=1&size=10 after any query already in url.
        Request request = new Request.Builder()
                .url(withQuery(url, toParams(postKey, params)))
                .headers(appHeaders())
                .tag(tag)
                .get()
                .build();
        send(request, onLoading, onSuccess, onError, onErrorNet, onErrorToken);
    }

    /**
     * POST 表单，postKey 同 Get。
     */
    public void POST(String url, String tag, String postKey, Map<String, ?> params,
                     onLoadingPage onLoading, onSuccessResult onSuccess, onErrorResult onError,
                     onErrorNetResult onErrorNet, onErrorTokenResult onErrorToken) {
        // The form fields come from toParams, so a null params map sends an empty form body.
        Request request = new Request.Builder()
                .url(url)
                .headers(appHeaders())
                .tag(tag)
                .post(toForm(toParams(postKey, params)))
                .build();
        send(request, onLoading, onSuccess, onError, onErrorNet, onErrorToken);
    }

    /**
     * 上传文件（multipart），每个文件都放在 fileKey 下。
     */
    public void UPLOAD(String url, String tag, String fileKey, List<File> files,
                       onLoadingPage onLoading, onSuccessResult onSuccess, onErrorResult onError,
                       onErrorNetResult onErrorNet, onErrorTokenResult onErrorToken) {
        // An empty files list leaves the builder with no parts, and OkHttp's
        // MultipartBody.Builder.build() throws IllegalStateException in that case.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : files) {
            // The content type is guessed from the file name's extension, so a .png name gives
            // image/png and an unknown extension falls back to application/octet-stream. The file
            // itself is read only when OkHttp writes the body.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
            body.addFormDataPart(fileKey, file.getName(), RequestBody.create(mediaType, file));
        }
        Request request = new Request.Builder()
                .url(url)
                .headers(appHeaders())
                .tag(tag)
                .post(body.build())
                .build();
        send(request, onLoading, onSuccess, onError, onErrorNet, onErrorToken);
    }

    /**
     * POST JSON，params 转成 JSON 作为请求体。
     */
    public void UpJson(String url, String tag, Map<String, ?> params,
                       onLoadingPage onLoading, onSuccessResult onSuccess, onErrorResult onError,
                       onErrorNetResult onErrorNet, onErrorTokenResult onErrorToken) {
        // Gson serialises the map with its default settings, and the String overload then sends
        // that text unchanged.
        UpJson(url, tag, new Gson().toJson(params), onLoading, onSuccess, onError, onErrorNet, onErrorToken);
    }

    /**
     * POST JSON，json 原样作为请求体。
     */
    public void UpJson(String url, String tag, String json,
                       onLoadingPage onLoading, onSuccessResult onSuccess, onErrorResult onError,
                       onErrorNetResult onErrorNet, onErrorTokenResult onErrorToken) {
        Request request = new Request.Builder()
                .url(url)
                .headers(appHeaders())
                .tag(tag)
                .post(RequestBody.create(JSON, json))
                .build();
        send(request, onLoading, onSuccess, onError, onErrorNet, onErrorToken);
    }

    /**
     * GET，只带调用方的请求头（如登录前的游客 token）。
     */
    public void UserGet(String url, String tag, HttpHeaders headers, Map<String, ?> params,
                        onLoadingPage onLoading, onSuccessResult onSuccess, onErrorResult onError,
                        onErrorNetResult onErrorNet, onErrorTokenResult onErrorToken) {
        // There is no postKey here: each non-null entry becomes its own query parameter, and the
        // only headers are the ones the caller passed.
        Request request = new Request.Builder()
                .url(withQuery(url, toParams(null, params)))
                .headers(userHeaders(headers))
                .tag(tag)
                .get()
                .build();
        send(request, onLoading, onSuccess, onError, onErrorNet, onErrorToken);
    }

    /**
     * POST 表单，只带调用方的请求头。
     */
    public void UserPost(String url, String tag, HttpHeaders headers, Map<String, ?> params,
                         onLoadingPage onLoading, onSuccessResult onSuccess, onErrorResult onError,
                         onErrorNetResult onErrorNet, onErrorTokenResult onErrorToken) {
        Request request = new Request.Builder()
                .url(url)
                .headers(userHeaders(headers))
                .tag(tag)
                .post(toForm(toParams(null, params)))
                .build();
        send(request, onLoading, onSuccess, onError, onErrorNet, onErrorToken);
    }

    /**
     * POST JSON，只带调用方的请求头；请求体是 json，json 为空时是 params 转成的 JSON。
     */
    public void UserPostJson(String url, String tag, HttpHeaders headers, Map<String, ?> params, String json,
                             onLoadingPage onLoading, onSuccessResult onSuccess, onErrorResult onError,
                             onErrorNetResult onErrorNet, onErrorTokenResult onErrorToken) {
        // Only a null json falls back to params; an empty string is sent as an empty body.
        String body = json != null ? json : new Gson().toJson(params);
        Request request = new Request.Builder()
                .url(url)
                .headers(userHeaders(headers))
                .tag(tag)
                .post(RequestBody.create(JSON, body))
                .build();
        send(request, onLoading, onSuccess, onError, onErrorNet, onErrorToken);
    }

    /**
     * 取消全部请求。
     */
    public void cancel() {
        // Cancels every queued and running call on the shared client, including token refreshes
        // and BitmapUtils downloads. Cancelled calls made by send and refreshToken deliver no
        // callback at all.
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
    }

    /**
     * 取消带这个 tag 的请求。
     */
    public void cancel(String tag) {
        // Matches the tag each send method put on its Request; the refresh call can be cancelled
        // with "REFRESH_TOKEN".
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), tag);
    }

    /**
     * 退出登录：清除登录时保存的 token 和用户信息（游客 token、所选城市等保留）。
     */
    public void clearLoginState() {
        // Each login field is reset to an empty string or 0 rather than removed. The visit token
        // that appHeaders reads is left alone, so the next request goes out as a guest.
        // refreshToken calls this on the main thread.
        Context context = OkGo.getInstance().getContext();
        UserInfoManager.setLoginState(context, false);
        UserInfoManager.setLoginTrue(context, false);
        UserInfoManager.setUserToken(context, "");
        UserInfoManager.setRefreshToken(context, "");
        UserInfoManager.setUserTokenType(context, "");
        UserInfoManager.setUserId(context, 0);
        UserInfoManager.setUserPhone(context, "");
        UserInfoManager.setLoginName(context, "");
        UserInfoManager.setNickName(context, "");
        UserInfoManager.setHeadAvatar(context, "");
        UserInfoManager.setName(context, "");
        UserInfoManager.setUserName(context, "");
        UserInfoManager.setCardNum(context, "");
        UserInfoManager.setUserType(context, "");
        UserInfoManager.setUserMemberId(context, "");
        UserInfoManager.setRegionCode(context, "");
        UserInfoManager.setCantCode(context, "");
        UserInfoManager.setRole(context, "");
        UserInfoManager.setRoles(context, "");
        UserInfoManager.setRoleIds(context, "");
        UserInfoManager.setRoleNames(context, "");
        UserInfoManager.setIsOrgin(context, "");
        UserInfoManager.setOrginId(context, "");
        UserInfoManager.setOrginName(context, "");
        UserInfoManager.setOrginPhone(context, "");
        UserInfoManager.setOrganType(context, "");
        UserInfoManager.setCertification(context, "");
        UserInfoManager.setWorkCertification(context, "");
        UserInfoManager.setUserSig(context, "");
        UserInfoManager.setTencentAccount(context, "");
    }

    private void send(Request request, final onLoadingPage onLoading, final onSuccessResult onSuccess,
                      final onErrorResult onError, final onErrorNetResult onErrorNet,
                      final onErrorTokenResult onErrorToken) {
        // onLoading runs synchronously on the caller's thread before the call is queued; only the
        // later callbacks are posted to the main thread.
        if (onLoading != null) {
            onLoading.onLoading();
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call also lands in onFailure; skipping it keeps cancel() and
                // cancel(tag) silent.
                if (!call.isCanceled()) {
                    errorNet(onErrorNet);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    // The whole body is read into a string on the OkHttp thread, and the finally
                    // block closes the response whether or not the read succeeds. An IOException
                    // while reading is reported like a connection failure.
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                // The call may have been cancelled while its body was being read; such a reply is
                // dropped.
                if (call.isCanceled()) {
                    return;
                }
                // A 401 never reaches onSuccess or onError directly. The outcome comes from
                // refreshToken, so the caller sees onErrorToken, onError or onErrorNet instead.
                if (response.code() == 401) {
                    refreshToken(onError, onErrorNet, onErrorToken);
                } else if (!response.isSuccessful()) {
                    // For example, a 500 reply whose body is {"msg":"busy"} gives onError("busy"),
                    // while a 404 with an HTML body gives the fallback message with 404 in it.
                    error(onError, message(body, "请求失败(" + response.code() + ")"));
                } else if (onSuccess != null) {
                    // Any 2xx reply goes to onSuccess unchanged, even when the code in its
                    // envelope reports a failure.
                    HttpUtils.runOnUiThread(() -> onSuccess.onSuccess(body));
                }
            }
        });
    }

    /**
     * token 过期：用保存的 refresh token 换新 token（tag "REFRESH_TOKEN"），换到就 onErrorToken() 让调用方重发。
     */
    private void refreshToken(final onErrorResult onError, final onErrorNetResult onErrorNet,
                              final onErrorTokenResult onErrorToken) {
        // This runs on an OkHttp thread; every outcome below is posted to the main thread before
        // it reaches a callback.
        final Context context = OkGo.getInstance().getContext();
        String refreshToken = UserInfoManager.getRefreshToken(context);
        // With no stored refresh token there is nothing to exchange, so the user is logged out at
        // once.
        if (TextUtils.isEmpty(refreshToken)) {
            HttpUtils.runOnUiThread(this::clearLoginState);
            error(onError, "登录已失效，请重新登录");
            return;
        }
        // This request carries no Authorization or other app headers; the form body holds the
        // grant type and the refresh token.
        Request request = new Request.Builder()
                .url(ApiManager.REFRESH_TOKEN)
                .tag("REFRESH_TOKEN")
                .post(new FormBody.Builder()
                        .add("grant_type", "refresh_token")
                        .add("refresh_token", refreshToken)
                        .build())
                .build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure during the refresh keeps the stored login and reports
                // onErrorNet, so the caller can try again later.
                if (!call.isCanceled()) {
                    errorNet(onErrorNet);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                if (call.isCanceled()) {
                    return;
                }
                // Either a non-2xx status or a body without a usable access_token counts as a
                // failed refresh.
                final JsonObject token = response.isSuccessful() ? tokenObject(body) : null;
                HttpUtils.runOnUiThread(() -> {
                    if (token != null) {
                        // The tokens are saved before onErrorToken runs, because the caller
                        // resends from there and appHeaders reads the token when the new request
                        // is built. The refresh token is replaced only when the reply carries one.
                        UserInfoManager.setUserToken(context, token.get("access_token").getAsString());
                        if (token.has("refresh_token")) {
                            UserInfoManager.setRefreshToken(context, token.get("refresh_token").getAsString());
                        }
                        if (onErrorToken != null) {
                            onErrorToken.onErrorToken();
                        }
                    } else {
                        // A rejected refresh logs the user out before onError runs, so a screen
                        // reacting to onError already sees the logged-out state.
                        clearLoginState();
                        if (onError != null) {
                            onError.onError("登录已失效，请重新登录");
                        }
                    }
                });
            }
        });
    }

    private static void error(final onErrorResult onError, final String msg) {
        // A null callback is skipped; otherwise the message is posted to the main thread.
        if (onError != null) {
            HttpUtils.runOnUiThread(() -> onError.onError(msg));
        }
    }

    private static void errorNet(final onErrorNetResult onErrorNet) {
        if (onErrorNet != null) {
            HttpUtils.runOnUiThread(onErrorNet::onErrorNet);
        }
    }

    /**
     * 未登录用游客 token，登录后用用户 token 和用户的 id、机构、角色、区划。
     */
    private static Headers appHeaders() {
        // The headers are read every time a request is built, so a login, logout or token refresh
        // takes effect from the next request on.
        Context context = OkGo.getInstance().getContext();
        HttpHeaders headers = new HttpHeaders();
        if (UserInfoManager.getLoginState(context)) {
            headers.put("Authorization", UserInfoManager.getUserToken(context));
            headers.put("userId", UserInfoManager.getUserId(context));
            headers.put("organId", UserInfoManager.getOrginId(context));
            headers.put("role", UserInfoManager.getRoles(context));
            headers.put("cantCode", UserInfoManager.getCantCode(context));
        } else {
            // Guests still send all five headers, with the visit token and empty strings, so the
            // header names are the same in both states.
            headers.put("Authorization", UserInfoManager.getVisitToken(context));
            headers.put("userId", "");
            headers.put("organId", "");
            headers.put("role", "");
            headers.put("cantCode", "");
        }
        return headers.toHeaders();
    }

    private static Headers userHeaders(HttpHeaders headers) {
        // A null headers argument sends the request with no extra headers at all, not even a guest
        // token.
        return headers == null ? new Headers.Builder().build() : headers.toHeaders();
    }

    /**
     * 请求参数：postKey 为空时每项一个参数（值为 null 的不传），否则整个 map 转成 JSON 放在 postKey 下。
     */
    private static Map<String, String> toParams(String postKey, Map<String, ?> params) {
        Map<String, String> result = new LinkedHashMap<>();
        // A null map gives no parameters, even when postKey is set.
        if (params == null) {
            return result;
        }
        // Only a null postKey sends the entries one by one; any other value, an empty one
        // included, puts everything under a single key. For example, postKey "data" with {a=1,
        // b=x} gives data={"a":1,"b":"x"}.
        if (postKey != null) {
            result.put(postKey, new Gson().toJson(params));
            return result;
        }
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                // Values are turned into text with String.valueOf, so Integer 5 becomes "5"; the
                // LinkedHashMap keeps the caller's map order.
                result.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return result;
    }

    private static HttpUrl withQuery(String url, Map<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // addQueryParameter percent-encodes names and values, so callers pass them unencoded.
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    private static FormBody toForm(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * The "msg" of a reply in the app's envelope, else fallback.
     */
    private static String message(String body, String fallback) {
        JsonObject json = parse(body);
        // A missing, null or non-text msg, or a body that is not a JSON object, yields the
        // fallback.
        JsonElement msg = json == null ? null : json.get("msg");
        return msg != null && msg.isJsonPrimitive() ? msg.getAsString() : fallback;
    }

    /**
     * The token reply, bare ({"access_token":…}) or in the envelope's data; null without access_token.
     */
    private static JsonObject tokenObject(String body) {
        JsonObject json = parse(body);
        // When data is an object, only data is searched; an access_token at the top level next to
        // it is ignored.
        if (json != null && json.has("data") && json.get("data").isJsonObject()) {
            json = json.getAsJsonObject("data");
        }
        if (json == null || !json.has("access_token") || !json.get("access_token").isJsonPrimitive()) {
            return null;
        }
        return json;
    }

    private static JsonObject parse(String body) {
        try {
            // Gson returns null for an empty body and throws on malformed text; both cases, like a
            // JSON array or a plain value, end as null.
            JsonElement element = new Gson().fromJson(body, JsonElement.class);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 请求开始前。
     */
    public interface onLoadingPage {
        void onLoading();
    }

    /**
     * 服务器的回复原文（HTTP 2xx）。
     */
    public interface onSuccessResult {
        void onSuccess(String result);
    }

    /**
     * HTTP 出错，或 token 过期又换不到新 token。
     */
    public interface onErrorResult {
        void onError(String errorMsg);
    }

    /**
     * 连不上服务器。
     */
    public interface onErrorNetResult {
        void onErrorNet();
    }

    /**
     * token 已刷新，调用方重发请求。
     */
    public interface onErrorTokenResult {
        void onErrorToken();
    }

    /**
     * onSuccessResult 的另一个名字。
     */
    public interface onLoadSuccess extends onSuccessResult {
        /**
         * Implementing only onLoadSuccess is enough, because the default onSuccess forwards each
         * reply to it.
         */
        void onLoadSuccess(String json);

        @Override
        default void onSuccess(String result) {
            onLoadSuccess(result);
        }
    }

    /**
     * onLoadingPage 的另一个名字。
     */
    public interface OkGoPreCallBack extends onLoadingPage {
        void onBefore();

        @Override
        default void onLoading() {
            onBefore();
        }
    }

    /**
     * onSuccessResult 的另一个名字。
     */
    public interface OkGoCallBack extends onSuccessResult {
    }

    /**
     * onErrorResult 的另一个名字。
     */
    public interface OkGoErrorCallBack extends onErrorResult {
    }

    /**
     * onErrorNetResult 的另一个名字：连不上服务器时。
     */
    public interface OkGoNetCallBack extends onErrorNetResult {
        void onFinish();

        @Override
        default void onErrorNet() {
            // onFinish runs only when the server cannot be reached, not after every request.
            onFinish();
        }
    }

    /**
     * onErrorTokenResult 的另一个名字。
     */
    public interface OkGoNoPermission extends onErrorTokenResult {
        void onNoPermission();

        @Override
        default void onErrorToken() {
            // onNoPermission fires after a successful token refresh, as the signal to resend the
            // request.
            onNoPermission();
        }
    }
}

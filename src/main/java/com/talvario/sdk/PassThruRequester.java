/*
 * Sends HTTP requests to the app server through one OkHttp client with a disk cache, built on
 * first use. CmtRequestBuilder turns a path, query params and headers into a request carrying the
 * SDK's headers, and buildRequest adds the method and a JSON body. synchronousRequest runs a
 * request on the caller's thread and returns code and body. The instance get and post methods go
 * through enqueue instead: it runs performRequest on RxJava's io scheduler and feeds the body to
 * an observer from createResponseObserver, which parses it with Gson. Both paths read error bodies
 * with parseError. One shared requester, guarded by the class lock, is handed out by the static
 * get(Context).
 */
package com.talvario.sdk;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.AppServerErrorCode;
import com.talvario.sdk.types.AppServerErrorInfo;
import com.talvario.sdk.types.AppServerResponse;
import com.talvario.sdk.types.AppServerResponseException;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.NetworkException;
import com.talvario.sdk.util.GsonHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Calls the app server at the configured endpoint with the SDK's headers (API key, device id,
 * version, locale, session id): synchronously for the app's API clients, or asynchronously with
 * the answer parsed into a response type and passed to an observer.
 */
public class PassThruRequester {
    private static final String TAG = "PassThru";
    public static final MediaType TEXT_MEDIA_TYPE = MediaType.get("text/plain; charset=utf-8");
    /**
     * The media type of every body buildRequest makes, including the empty body sent when a POST,
     * PUT or PATCH has none.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    /**
     * Each of the five constants carries the same successHttpResponseCode of 200. buildRequest's
     * switch handles all five.
     */
    public enum REQUEST_METHOD {
        GET,
        POST,
        PUT,
        PATCH,
        DELETE;

        /** The HTTP code of the app server's answer when the request succeeded. */
        public final int successHttpResponseCode = 200;
    }

    /** Makes the response object of an answer without a body. */
    public interface Factory<T> {
        T create();
    }

    /** The HTTP code and body of a synchronous call. */
    public static class PassThruResponse {
        private final int httpCode;
        private final String response;

        public PassThruResponse(int httpCode, String response) {
            this.httpCode = httpCode;
            this.response = response;
        }

        public int getHttpCode() {
            return httpCode;
        }

        public String getResponse() {
            return response;
        }
    }

    /** Builds requests to the app server: the URL from base and path, and the SDK's headers. */
    public static class CmtRequestBuilder {
        /**
         * When null, getUrl reads the configuration's endpoint on each call rather than once at
         * construction.
         */
        private final String baseUrl;
        private final Configuration configuration;
        /**
         * May be null. The builder then sends no session header.
         */
        private final SecretsProvider secretsProvider;

        public CmtRequestBuilder(String baseUrl, Configuration configuration, SecretsProvider secretsProvider) {
            this.baseUrl = baseUrl;
            this.configuration = configuration;
            this.secretsProvider = secretsProvider;
        }

        /**
         * Joins base and path with exactly one slash: a trailing '/' on the base is dropped and a
         * missing leading '/' on the path is added. So base 'x/' with path 'trips' and base 'x'
         * with path '/trips' both give 'x/trips'. HttpUrl.get throws IllegalArgumentException when
         * the joined text is not an http or https URL. Query params are added in the map's
         * iteration order; a null map adds none.
         */
        public HttpUrl getUrl(String path, Map<String, String> params) {
            // Without a base URL of its own, the builder calls the configured app server.
            String base = baseUrl != null ? baseUrl : configuration.getEndpoint();
            // synchronousRequest lets this reach its caller. In enqueued calls it is thrown inside
            // the Observable's source, so RxJava passes it to the observer's onError.
            if (base == null) {
                throw new IllegalStateException("No app server endpoint configured");
            }
            base = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
            String p = path.startsWith("/") ? path : "/" + path;
            HttpUrl.Builder url = HttpUrl.get(base + p).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    url.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            return url.build();
        }

        /**
         * header() replaces any earlier value of the same name. An entry in the headers argument
         * therefore overrides the SDK header of that name, for example a caller's own
         * X-Cmt-Locale.
         */
        public Request.Builder getRequestBuilder(String path, Map<String, String> params, Map<String, String> headers) {
            Request.Builder builder = new Request.Builder().url(getUrl(path, params));
            String apiKey = configuration.getApiKey();
            // An empty key counts as missing. The device id and app version are only checked for
            // null.
            if (apiKey != null && !apiKey.isEmpty()) {
                builder.header("X-Cmt-Api-Key", apiKey);
            }
            String deviceId = configuration.getDeviceID();
            if (deviceId != null) {
                builder.header("X-Cmt-Deviceid", deviceId);
            }
            String appVersion = configuration.getAppVersion();
            if (appVersion != null) {
                // The value is the app version, then '/android/', then the SDK version.
                builder.header("X-Cmt-Version", appVersion + "/android/" + configuration.getSdkVersion());
            }
            builder.header("X-Cmt-Locale", Locale.getDefault().toString());
            // Asked for on every request rather than stored when the builder is made.
            String sessionId = secretsProvider != null ? secretsProvider.getSessionId() : null;
            if (sessionId != null) {
                builder.header("X-Cmt-Session-id", sessionId);
            }
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
            return builder;
        }
    }

    /**
     * The requester get(Context) returns. The constructor writes it inside
     * synchronized(PassThruRequester.class), and the static synchronized get locks the same class
     * object.
     */
    private static PassThruRequester instance;

    private final Context context;
    private final Configuration configuration;
    private final CmtRequestBuilder requestBuilder;
    /**
     * Made by client() on first use, under this object's lock. cache is set in the same step, so
     * it is non-null whenever httpClient is.
     */
    private OkHttpClient httpClient;
    private Cache cache;

    public PassThruRequester(Context context, Configuration configuration, SecretsProvider secretsProvider) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.configuration = configuration;
        this.requestBuilder = new CmtRequestBuilder(null, configuration, secretsProvider);
        // A stored requester whose builder has no SecretsProvider is replaced by any requester
        // built afterwards. One with a provider stays.
        synchronized (PassThruRequester.class) {
            // The first requester the SDK's graph builds is the one get() hands out.
            if (instance == null || instance.requestBuilder.secretsProvider == null) {
                instance = this;
            }
        }
    }

    /**
     * The SDK's requester. Before the SDK's graph has built one, a requester without a session
     * (it sends no session id) over the stored configuration.
     */
    public static synchronized PassThruRequester get(Context context) {
        // Builds only when nothing is stored. The new requester's constructor already assigns
        // instance, and this line sets it to the same object.
        if (instance == null) {
            instance = new PassThruRequester(context, new Configuration(context), null);
        }
        return instance;
    }

    /**
     * The first call creates the client and a 10 MiB (10,485,760 byte) cache under the app's cache
     * directory. Later calls return the same client, so all requests of this requester share its
     * connections and cache. Timeouts are 30 s to connect and 60 s between reads.
     */
    private synchronized OkHttpClient client() {
        if (httpClient == null) {
            cache = new Cache(new File(context.getCacheDir(), "passthru_cache"), 10L * 1024 * 1024);
            httpClient = new OkHttpClient.Builder()
                    .cache(cache)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    /** Empties the HTTP cache (on logout). */
    public synchronized void clearHttpCache() throws IOException {
        // Called only so the cache exists even if no request has run yet, so evictAll never meets
        // a null cache. An IOException from evictAll goes to the caller.
        client();
        cache.evictAll();
    }

    /**
     * useCache only matters for GET: false adds FORCE_NETWORK, so OkHttp does not answer from its
     * cache. Any body passed with a GET is left out.
     */
    private Request buildRequest(REQUEST_METHOD method, String path, Map<String, String> params,
                                 Map<String, String> headers, String body, boolean useCache) {
        Request.Builder builder = requestBuilder.getRequestBuilder(path, params, headers);
        RequestBody requestBody = body == null ? null : RequestBody.create(body, JSON_MEDIA_TYPE);
        switch (method) {
            case GET:
                builder.get();
                if (!useCache) {
                    builder.cacheControl(CacheControl.FORCE_NETWORK);
                }
                break;
            case POST:
                // OkHttp requires a body for POST, PUT and PATCH, so a null body becomes an empty
                // JSON body. DELETE accepts null and is sent without a body.
                builder.post(requestBody != null ? requestBody : RequestBody.create("", JSON_MEDIA_TYPE));
                break;
            case PUT:
                builder.put(requestBody != null ? requestBody : RequestBody.create("", JSON_MEDIA_TYPE));
                break;
            case PATCH:
                builder.patch(requestBody != null ? requestBody : RequestBody.create("", JSON_MEDIA_TYPE));
                break;
            case DELETE:
                builder.delete(requestBody);
                break;
        }
        return builder.build();
    }

    /**
     * Calls the server on the calling thread. An error answer with an error body throws it as an
     * AppServerResponseException; any other answer comes back with its code and body.
     */
    public PassThruResponse synchronousRequest(REQUEST_METHOD method, String path, Map<String, String> params,
                                               Map<String, String> headers, String body, boolean useCache)
            throws IOException {
        Request request = buildRequest(method, path, params, headers, body, useCache);
        CLog.d(TAG, method + " " + request.url());
        // try-with-resources closes the response even when parseError's exception is thrown.
        try (Response response = client().newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            // string() reads the whole body into memory. A missing body counts as empty text.
            String text = responseBody != null ? responseBody.string() : "";
            // A failed answer whose body parseError cannot read, such as a 500 with an HTML page,
            // is not thrown. It comes back with its code, so callers need to check getHttpCode().
            if (!response.isSuccessful()) {
                AppServerResponseException error = parseError(response.code(), text);
                if (error != null) {
                    throw error;
                }
            }
            return new PassThruResponse(response.code(), text);
        }
    }

    /**
     * Reads an error body (`error_code`, `error_message`, `error_details`, `error_info`); null
     * when the body names no error code.
     */
    static AppServerResponseException parseError(int httpCode, String text) {
        // Text shorter than two characters cannot hold a JSON object. '{}' passes this check but
        // has no error_code, so it still yields null.
        if (text == null || text.length() < 2) {
            return null;
        }
        try {
            JsonObject json = GsonHelper.getGson().fromJson(text, JsonObject.class);
            if (json == null || !json.has("error_code") || json.get("error_code").isJsonNull()) {
                return null;
            }
            com.google.gson.JsonElement codeElement = json.get("error_code");
            // A numeric code such as 42 goes to the int lookup; anything else, such as "42", goes
            // to the string lookup. An object there makes getAsString throw, and the catch below
            // turns that into null.
            AppServerErrorCode code = codeElement.isJsonPrimitive() && codeElement.getAsJsonPrimitive().isNumber()
                    ? AppServerErrorCode.fromKey(codeElement.getAsInt())
                    : AppServerErrorCode.fromKey(codeElement.getAsString());
            String message = json.has("error_message") && !json.get("error_message").isJsonNull()
                    ? json.get("error_message").getAsString() : null;
            com.google.gson.JsonElement detailsElement = json.get("error_details");
            // A string or number is kept as text. An object or array is kept as its JSON text, so
            // {"a":1} becomes the string {"a":1}.
            String details = detailsElement == null || detailsElement.isJsonNull() ? null
                    : detailsElement.isJsonPrimitive() ? detailsElement.getAsString() : detailsElement.toString();
            AppServerErrorInfo info = null;
            // error_info is read only when it is an object, otherwise info stays null. Without a
            // conflict_fields array the info carries an empty list.
            if (json.has("error_info") && json.get("error_info").isJsonObject()) {
                JsonObject errorInfo = json.getAsJsonObject("error_info");
                List<String> fields = new ArrayList<>();
                if (errorInfo.has("conflict_fields") && errorInfo.get("conflict_fields").isJsonArray()) {
                    errorInfo.getAsJsonArray("conflict_fields").forEach(e -> fields.add(e.getAsString()));
                }
                info = new AppServerErrorInfo(fields);
            }
            return new AppServerResponseException(httpCode, code, info, message, details);
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            return null;
        }
    }

    /**
     * Runs one request for an Observable: emits the body of a successful answer, else the error
     * (an AppServerResponseException, or a NetworkException with the HTTP code).
     */
    static void performRequest(PassThruRequester requester, REQUEST_METHOD method, ObservableEmitter<String> emitter,
                               String url, Map<String, String> headers, Map<String, String> params, String body)
            throws IOException {
        // useCache is passed as false, so every request made this way, GET included, goes to the
        // network.
        Request request = requester.buildRequest(method, url, params, headers, body, false);
        // An IOException from execute() leaves the emitter's source, and RxJava's create passes it
        // to onError.
        try (Response response = requester.client().newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            String text = responseBody != null ? responseBody.string() : "";
            // Checked after the answer arrives, since the observer may have disposed during the
            // call. The answer is then only logged.
            if (emitter.isDisposed()) {
                CLog.w(TAG, method + " " + url + " answered after its observer left");
                return;
            }
            if (response.isSuccessful()) {
                emitter.onNext(text);
                emitter.onComplete();
            } else {
                AppServerResponseException error = parseError(response.code(), text);
                // For example, a 404 whose body lacks error_code reaches the observer as
                // NetworkException(404, "HTTP 404 from " + the path).
                emitter.onError(error != null ? error : new NetworkException(response.code(), "HTTP " + response.code() + " from " + url));
            }
        }
    }

    /**
     * The observer of a request's body: parses it into responseType (an empty body gives the
     * factory's object, or an empty one) and passes it to the listener on the scheduler.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Observer<String> createResponseObserver(PassThruRequester requester, String url, Type responseType, Gson gson,
                                                   Observer listener, Scheduler scheduler) {
        return createResponseObserver(requester, url, responseType, gson, null, listener, scheduler);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Observer<String> createResponseObserver(PassThruRequester requester, String url, Type responseType, Gson gson,
                                                           Factory factory, Observer listener, Scheduler scheduler) {
        return new Observer<String>() {
            private Disposable disposable;

            // With no scheduler, the listener runs on the io thread that made the request.
            private void deliver(Runnable action) {
                if (scheduler != null) {
                    scheduler.scheduleDirect(action);
                } else {
                    action.run();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                // onSubscribe goes to the listener directly, not through the scheduler, so the
                // listener holds the Disposable from the start.
                if (listener != null) listener.onSubscribe(d);
            }

            @Override
            public void onNext(String body) {
                Object parsed;
                try {
                    // A blank or one-character body (trimmed length under 2, such as "" or " ")
                    // yields the factory's object when a factory is given. Otherwise it yields
                    // Gson's parse of {} into responseType.
                    if ((body == null || body.trim().length() < 2) && factory != null) {
                        parsed = factory.create();
                    } else if (body == null || body.trim().length() < 2) {
                        parsed = gson.fromJson("{}", responseType);
                    } else {
                        parsed = gson.fromJson(body, responseType);
                    }
                } catch (JsonParseException e) {
                    CLog.e(TAG, "Could not parse answer of " + url, e);
                    // Disposing makes the emitter drop the onComplete that follows, so the
                    // listener sees this onError alone.
                    if (disposable != null) disposable.dispose();
                    deliver(() -> { if (listener != null) listener.onError(e); });
                    return;
                }
                // Only successful answers reach onNext, hence the fixed 200 and the success flag.
                // The raw body is the unparsed text, which may be blank when the factory or {}
                // path was taken.
                if (parsed instanceof AppServerResponse) {
                    AppServerResponse response = (AppServerResponse) parsed;
                    response.setHttpCode(200);
                    response.setSuccess(true);
                    response.setRawBody(body);
                }
                final Object result = parsed;
                // A null result is not passed on, for example when the body is the text null or
                // the factory returns null. The listener then gets only onComplete.
                deliver(() -> { if (listener != null && result != null) listener.onNext(result); });
            }

            @Override
            public void onError(Throwable e) {
                CLog.d(TAG, "request " + url + " failed: " + e);
                deliver(() -> { if (listener != null) listener.onError(e); });
            }

            @Override
            public void onComplete() {
                deliver(() -> { if (listener != null) listener.onComplete(); });
            }
        };
    }

    /**
     * A null body gives null, which buildRequest turns into an empty JSON body for POST. A
     * non-null requestType controls how a generic body is written.
     */
    private String toJson(Object gsonOrParams, Object body, Type requestType) {
        if (body == null) {
            return null;
        }
        Gson gson = gsonOrParams instanceof Gson ? (Gson) gsonOrParams : GsonHelper.getGson();
        return requestType != null ? gson.toJson(body, requestType) : gson.toJson(body);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> paramsOf(Object gsonOrParams) {
        // When the argument is a Gson, there are no query params.
        return gsonOrParams instanceof Map ? (Map<String, String>) gsonOrParams : null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void enqueue(REQUEST_METHOD method, String path, Map<String, String> params, Map<String, String> headers,
                         String body, Type responseType, Gson gson, Factory factory, Observer observer, Scheduler scheduler) {
        // Each call creates a new Observable and subscribes at once. The request therefore runs
        // exactly once, on an io thread, with no retry.
        Observable.<String>create(emitter -> performRequest(this, method, emitter, path, headers, params, body))
                .subscribeOn(Schedulers.io())
                .subscribe(createResponseObserver(this, path, responseType, gson, factory, observer, scheduler));
    }

    /** GET path; the answer parsed into responseType goes to observer. */
    public <T> void get(String path, Type responseType, Observer<?> observer, boolean useCache) {
        get(path, null, null, null, responseType, observer, null, useCache);
    }

    /** GET path with query params and headers; the answer goes to observer on scheduler. */
    public <T> void get(String path, Map<String, String> params, Map<String, String> headers, Type urlType,
                        Type responseType, Observer<?> observer, Scheduler scheduler, boolean useCache) {
        // Uses the shared Gson and no factory, so a blank GET answer parses as {} into
        // responseType.
        enqueue(REQUEST_METHOD.GET, path, params, headers, null, responseType, GsonHelper.getGson(), null, observer, scheduler);
    }

    /** POST body (as requestType) to path; the answer parsed into responseType goes to observer. */
    public <S> void post(String path, S body, Type requestType, Type responseType, Observer<?> observer) {
        // Uses the shared Gson, no query params and no factory, and with no scheduler the observer
        // is called on the io thread.
        post(path, null, body, requestType, null, null, responseType, observer, null);
    }

    /**
     * POST body to path. The second argument is the Gson to write and read with, or the query
     * params; factory makes the answer of an empty body.
     */
    public <S, A, B, C> void post(String path, Object gsonOrParams, S body, Type requestType, Type urlType,
                                  Factory<C> factory, Type responseType, Observer<?> observer, Scheduler scheduler) {
        // The same argument picks the Gson that writes the body and the one that parses the
        // answer.
        Gson gson = gsonOrParams instanceof Gson ? (Gson) gsonOrParams : GsonHelper.getGson();
        String json;
        try {
            json = toJson(gsonOrParams, body, requestType);
        } catch (JsonParseException e) {
            CLog.e(TAG, "Could not write request to " + path, e);
            // A body Gson cannot write fails here, on the calling thread, and no request is sent.
            if (observer != null) observer.onError(e);
            return;
        }
        // paramsOf gives null when the second argument is a Gson, so one call cannot pass both a
        // custom Gson and query params.
        enqueue(REQUEST_METHOD.POST, path, paramsOf(gsonOrParams), null, json, responseType, gson, factory, observer, scheduler);
    }
}

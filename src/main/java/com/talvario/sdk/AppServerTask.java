package com.talvario.sdk;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.AppServerResponse;
import com.talvario.sdk.types.AppServerResponseException;
import com.talvario.sdk.types.NetworkException;
import com.talvario.sdk.util.GsonHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * One app-server call made on the calling thread (from a worker): GET the path, or POST the
 * post data when there is some; the answer is parsed into the response type and handed to
 * handleResult, whose status the caller acts on.
 */
public abstract class AppServerTask<S, T> {
    private final Context context;
    private final S postData;
    private final Type postDataType;
    private final Type responseType;
    private final String callerTag;
    private Map<String, String> parameters;
    private int code;
    private boolean success;
    private String rawResponse;
    private T response;

    protected AppServerTask(Context context, S postData, Type postDataType, Type responseType, String tag) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.postData = postData;
        this.postDataType = postDataType;
        this.responseType = responseType;
        this.callerTag = tag;
    }

    public abstract String getPath();

    /** What the task does with a successful answer; its status is the task's result. */
    public abstract NetworkResultStatus handleResult(T response);

    /** Told of a failed call (an error answer or no answer). */
    public void handleNetworkError(NetworkException e) {
    }

    public String getTag() {
        return callerTag;
    }

    public Context getContext() {
        return context;
    }

    protected Gson getGson() {
        return GsonHelper.getGson();
    }

    public void addParameter(String key, String value) {
        if (parameters == null) {
            parameters = new HashMap<>();
        }
        parameters.put(key, value);
    }

    /**
     * Calls the server and returns the task's status: handleResult's for a parsed answer,
     * CREDENTIALS_EXPIRED for a 401, CLIENT_ERROR for another 4xx, NETWORK_FAILURE for no answer
     * or a 5xx, LOCAL_FAILURE for an answer that cannot be read.
     */
    public NetworkResultStatus makeRequest() {
        PassThruRequester requester = PassThruRequester.get(context);
        PassThruRequester.REQUEST_METHOD method =
                postData != null ? PassThruRequester.REQUEST_METHOD.POST : PassThruRequester.REQUEST_METHOD.GET;
        String body = postData != null ? getGson().toJson(postData, postDataType) : null;
        PassThruRequester.PassThruResponse answer;
        try {
            answer = requester.synchronousRequest(method, getPath(), parameters, null, body, false);
        } catch (AppServerResponseException e) {
            code = e.getHttpCode();
            CLog.w(getTag(), getPath() + " rejected: " + e);
            handleNetworkError(e);
            return code == 401 ? NetworkResultStatus.CREDENTIALS_EXPIRED : NetworkResultStatus.CLIENT_ERROR;
        } catch (IOException | RuntimeException e) {
            code = -1;
            CLog.w(getTag(), getPath() + " failed: " + e);
            handleNetworkError(new NetworkException(code, String.valueOf(e.getMessage())));
            return NetworkResultStatus.NETWORK_FAILURE;
        }
        code = answer.getHttpCode();
        rawResponse = answer.getResponse();
        if (code < 200 || code >= 300) {
            handleNetworkError(new NetworkException(code, "HTTP " + code));
            if (code == 401) return NetworkResultStatus.CREDENTIALS_EXPIRED;
            return code >= 400 && code < 500 ? NetworkResultStatus.CLIENT_ERROR : NetworkResultStatus.NETWORK_FAILURE;
        }
        try {
            String json = rawResponse == null || rawResponse.trim().length() < 2 ? "{}" : rawResponse;
            response = getGson().fromJson(json, responseType);
        } catch (JsonParseException e) {
            CLog.e(getTag(), "Could not read answer of " + getPath(), e);
            return NetworkResultStatus.LOCAL_FAILURE;
        }
        if (response instanceof AppServerResponse) {
            ((AppServerResponse) response).setHttpCode(code);
            ((AppServerResponse) response).setSuccess(true);
            ((AppServerResponse) response).setRawBody(rawResponse);
        }
        success = true;
        return handleResult(response);
    }

    /** The HTTP code of the last call; -1 when no answer came. */
    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public T getResponse() {
        return response;
    }
}

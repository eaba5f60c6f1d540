package com.talvario.cmtfoundation.internal.common.cmtApi;

/**
 * What the app-server clients read of the SDK's AppModel: whether the phone is online
 * (AppModel.isNetworkAvailable). CmtApiImpl hands out the SDK's AppModel through it.
 */
public interface NetworkState {
    boolean isNetworkAvailable();
}

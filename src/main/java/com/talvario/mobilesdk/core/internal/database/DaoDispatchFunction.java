/*
 * Single-argument function that sends one suspend DAO write to an interface default method picked
 * by kind, using the stored target DAO and argument. The only value given to invoke is the
 * coroutine continuation. RoadsideServiceDaoImpl hands it to RoomDatabaseKt.withTransaction with
 * kind 3, so the delegated replace runs inside one Room transaction.
 */
package com.talvario.mobilesdk.core.internal.database;

import com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity;
import com.talvario.mobilesdk.crash.internal.RoadsideDao;
import com.talvario.mobilesdk.crash.internal.RoadsideServiceDaoImpl;
import com.talvario.mobilesdk.crash.internal.RoadsideServiceRequestDao;
import com.talvario.mobilesdk.crash.internal.RoadsideServiceRequestDaoImpl;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class DaoDispatchFunction implements Function1<Object, Object> {
    public final int kind;
    public final Object target;
    public final Object argument;
    public DaoDispatchFunction(final Object target, final int kind, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object value) {
        // The continuation is passed straight through, so the result is whatever the suspend
        // default method returns, which may be the coroutine suspension marker.
        Continuation<Object> continuation = (Continuation<Object>) value;
        switch (kind) {
            case 0:
                CoreInstallIdDao coreInstallIdDaoObject = (CoreInstallIdDao) target;
                // Calling getClass on a null target throws NullPointerException here, before the
                // DAO call is made.
                coreInstallIdDaoObject.getClass();
                return InstallIdDao.DefaultImpls.replace(
                        coreInstallIdDaoObject,
                        (InstallIdEntity) argument,
                        continuation
                );
            case 1:
                UnencryptedInstallIdDao unencryptedInstallIdDaoObject = (UnencryptedInstallIdDao) target;
                unencryptedInstallIdDaoObject.getClass();
                return InstallIdDao.DefaultImpls.replace(
                        unencryptedInstallIdDaoObject,
                        (InstallIdEntity) argument,
                        continuation
                );
            case 2:
                RoadsideServiceRequestDaoImpl roadsideServiceRequestDaoImplObject = (RoadsideServiceRequestDaoImpl) target;
                roadsideServiceRequestDaoImplObject.getClass();
                return RoadsideServiceRequestDao.DefaultImpls.replaceAllRequest(
                        roadsideServiceRequestDaoImplObject,
                        (List) argument,
                        continuation
                );
            // Any kind other than 0, 1 or 2 lands here, so kind 3 from
            // RoadsideServiceDaoImpl.upsertServices resolves to replaceAllAvailableService on that
            // DAO.
            default:
                RoadsideServiceDaoImpl roadsideServiceDaoImplObject = (RoadsideServiceDaoImpl) target;
                roadsideServiceDaoImplObject.getClass();
                return RoadsideDao.DefaultImpls.replaceAllAvailableService(
                        roadsideServiceDaoImplObject,
                        (List) argument,
                        continuation
                );
        }
    }

}

/*
 * Builds ServiceStateReporter through assisted injection. The TupleWriter and
 * ServiceStateSourceSelector come from graph providers, and the caller of get supplies the
 * CmtFgsManager. The static newInstance takes all three in the constructor's order of writer,
 * selector, manager, so callers holding every object can skip the providers.
 */
package com.talvario.sdk.internal.fgs.diag;

import javax.inject.Provider;

import fgs.CmtFgsManager;

import com.talvario.sdk.internal.fgs.servicestate.ServiceStateSourceSelector;
import com.talvario.sdk.internal.tuplewriter.TupleWriter;

public final class ServiceStateReporter_Factory {
    private final Provider serviceStateSourceSelectorProvider;
    private final Provider tupleWriterProvider;

    /**
     * The constructor takes the writer provider first, even though the fields list the selector
     * first. create must keep this parameter order.
     */
    public ServiceStateReporter_Factory(Provider<TupleWriter> tupleWriterProvider, Provider<ServiceStateSourceSelector> serviceStateSourceSelectorProvider) {
        this.tupleWriterProvider = tupleWriterProvider;
        this.serviceStateSourceSelectorProvider = serviceStateSourceSelectorProvider;
    }

    public static ServiceStateReporter_Factory create(Provider<TupleWriter> tupleWriterProvider, Provider<ServiceStateSourceSelector> serviceStateSourceSelectorProvider) {
        return new ServiceStateReporter_Factory(tupleWriterProvider, serviceStateSourceSelectorProvider);
    }

    public static ServiceStateReporter newInstance(TupleWriter tupleWriter, ServiceStateSourceSelector serviceStateSourceSelector, CmtFgsManager cmtFgsManager) {
        return new ServiceStateReporter(tupleWriter, serviceStateSourceSelector, cmtFgsManager);
    }

    public ServiceStateReporter get(CmtFgsManager cmtFgsManager) {
        // Both providers are read on each call, and the caller's manager goes last to match the
        // constructor.
        return newInstance((TupleWriter) this.tupleWriterProvider.get(), (ServiceStateSourceSelector) this.serviceStateSourceSelectorProvider.get(), cmtFgsManager);
    }
}

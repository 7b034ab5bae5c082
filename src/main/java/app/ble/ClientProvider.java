/*
 * Provider whose get() constructs a new e_2 on every call, passing the adapter wrapper, two
 * schedulers and the location status from injected providers, plus a fixed scheduler.
 */
package app.ble;

import app.analytics3.SchedulerSupplier;
import app.inject.Provider;
import app.modules.InstanceProvider;
import app.modules.LocationStatusModule;
import app.modules.SchedulerProvider;

import rx.u_2;
import rx.y_2;

public final class ClientProvider implements Provider {
    public final Provider adapterProvider;
    public final Provider scheduler;
    public final Provider timeoutScheduler;
    public final Provider locationProvider;
    public final Provider mainScheduler;

    public ClientProvider(final InstanceProvider adapterProvider, final InstanceProvider scheduler, final SchedulerProvider timeoutScheduler, final LocationStatusModule locationProvider) {
        // This scheduler is not injected; it is always SchedulerSupplier.SCHEDULER_INSTANCE.
        this.mainScheduler = SchedulerSupplier.SCHEDULER_INSTANCE;
        this.adapterProvider = adapterProvider;
        this.scheduler = scheduler;
        this.timeoutScheduler = timeoutScheduler;
        this.locationProvider = locationProvider;
    }

    public Object get() {
        // Each provider result is cast to its parameter type, so a provider yielding another type
        // throws ClassCastException here.
        return new com.polidea.multiplatformbleadapter.e_2((BluetoothAdapterWrapper)this.adapterProvider.get(), (u_2)this.scheduler.get(), (u_2)this.timeoutScheduler.get(), (LocationStatusProvider)this.locationProvider.get(), (y_2)this.mainScheduler.get());
    }
}

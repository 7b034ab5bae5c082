package app.analytics3;

/**
 * A measurement component: it keeps the process's AppServices hub, through which it reaches the
 * shared logger and the task scheduler.
 */
public class ServiceHolder {
    public final AppServices appServices;

    public ServiceHolder(AppServices appServices) {
        this.appServices = appServices;
    }
}

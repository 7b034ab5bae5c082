// Stand-in for the auth session type of the project's SignalR client (its Java client's internals as the project holds
// them, not served by any registry), written from app/dispatch/DispatchTask kind 26, which hands one to
// AnalyticsHolder.update; no member of it is called.
package app.geo;

/** The auth session a connection state is updated with. */
public final class AuthSession {
}

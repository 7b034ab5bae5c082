package app.reactive;

/**
 * Where work runs: each subscriber that moves its events here gets a worker of its own.
 */
public abstract class Scheduler {
    public abstract Worker createWorker();
}

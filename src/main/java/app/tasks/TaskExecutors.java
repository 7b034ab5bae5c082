/*
 * Holds two shared executors as static fields, created once when the class loads.
 */
package app.tasks;

import app.concurrent.IndexedExecutor;

/**
 * Shared executors for {@link Task} callbacks.
 *
 */
public abstract class TaskExecutors
{

	public static final androidx.biometric.m_2 immediateExecutor = new androidx.biometric.m_2 (4);
	public static final IndexedExecutor backgroundExecutor = new IndexedExecutor (2);

}

/*
 * Creates threads through the platform default thread factory and gives every thread the fixed
 * name passed to the constructor. Each task is wrapped in a RunnableWrapper before the thread is
 * created.
 */
package app.concurrent;

import app.common.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory{
	private final ThreadFactory delegate = Executors.defaultThreadFactory();
	private final String name;

	public NamedThreadFactory(String name){
		// The name is checked here, so a null name fails at construction and never reaches
		// Thread.setName.
		Preconditions.checkNotNull(name, "Name must not be null");
		this.name = name;
	}	
	
	@Override public final Thread newThread(Runnable r){
		RunnableWrapper r2 = new RunnableWrapper(r, 0);
		Thread thread;
		thread = delegate.newThread(r2);
		thread.setName(name);
		return thread;
	}
	
	
}

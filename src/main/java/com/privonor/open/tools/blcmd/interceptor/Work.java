package com.privonor.open.tools.blcmd.interceptor;

/**
 * One unit of work that an execution service runs inside its transaction.
 */
public interface Work {

	/**
	 * Throws Throwable so whatever the work raises passes through unchanged.
	 */
	void doWork () throws Throwable;
}

/*
 * Contract for running a Work item within some transactional context.
 */
package com.privonor.open.tools.blcmd.interceptor;

public interface BusinessLogicCommandExecutorService {
	
	public void execute ( Work work ) throws Throwable;
}

/*
 * Runs a work item in the caller's transaction, or starts one if none exists;
 * HandledBusinessLogicException does not mark it for rollback.
 */
package com.privonor.open.tools.blcmd.interceptor;

import com.privonor.open.tools.blcmd.exception.HandledBusinessLogicException;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional( noRollbackFor=HandledBusinessLogicException.class )
class SynchronousExecutionService implements BusinessLogicCommandExecutorService {

	@Override
	public void execute ( Work workItem ) throws Throwable{
		workItem.doWork ();
	}
}

/*
 * Runs a work item in a new transaction, suspending any caller transaction.
 */
package com.privonor.open.tools.blcmd.interceptor;

import com.privonor.open.tools.blcmd.exception.HandledBusinessLogicException;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * REQUIRES_NEW commits or rolls back the work independently of the caller;
 * HandledBusinessLogicException still commits.
 */
@Service
@Transactional( propagation=Propagation.REQUIRES_NEW, noRollbackFor=HandledBusinessLogicException.class )
class AsynchronousExecutionService implements BusinessLogicCommandExecutorService {

	@Override
	public void execute ( Work workItem ) throws Throwable {
		workItem.doWork ();
	}

}

/*
 * Wraps each execute () call of an annotated command bean. The around advice picks the synchronous
 * or asynchronous execution service by the class annotation. It hands that service a unit of work
 * that runs the command's @PreExecute methods, then the intercepted execute (), then its
 * @PostExecute methods. Exceptions marked @BusinessLogicException are wrapped on the way into the
 * service and unwrapped on the way out, while other throwables are rethrown as they are inside the
 * work.
 */
package com.privonor.open.tools.blcmd.interceptor;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.privonor.open.tools.blcmd.annotations.BusinessLogicException;
import com.privonor.open.tools.blcmd.annotations.PostExecute;
import com.privonor.open.tools.blcmd.annotations.PreExecute;
import com.privonor.open.tools.blcmd.core.BusinessLogicCommand;
import com.privonor.open.tools.blcmd.exception.HandledBusinessLogicException;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ReflectionUtils;

/**
 * Runs execute () of each command bean annotated @SynchronousExecution or @AsynchronousExecution
 * through the matching execution service, between its @PreExecute and @PostExecute methods.
 */
@Aspect
@Component
class BusinessLogicCommandInterceptor {

	@Autowired
	private SynchronousExecutionService synchronousExecutionService;

	@Autowired
	private AsynchronousExecutionService asynchronousExecutionService;

	@Around ( "execution(void execute()) && target(command) && @target(com.privonor.open.tools.blcmd.annotations.SynchronousExecution)" )
	public void executeSynchronously ( ProceedingJoinPoint joinPoint, BusinessLogicCommand command ) throws Throwable {
		execute ( synchronousExecutionService, joinPoint, command );
	}

	@Around ( "execution(void execute()) && target(command) && @target(com.privonor.open.tools.blcmd.annotations.AsynchronousExecution)" )
	public void executeAsynchronously ( ProceedingJoinPoint joinPoint, BusinessLogicCommand command ) throws Throwable {
		execute ( asynchronousExecutionService, joinPoint, command );
	}

	/**
	 * A business-logic exception crosses the service wrapped, so it keeps the transaction, and
	 * reaches the caller as itself.
	 */
	private void execute ( BusinessLogicCommandExecutorService service, ProceedingJoinPoint joinPoint, BusinessLogicCommand command ) throws Throwable {
		try {
			service.execute ( () -> {
				try {
					invoke ( command, PreExecute.class );
					// Runs the real execute (); if a pre hook throws, neither execute () nor the
					// post hooks run.
					joinPoint.proceed ();
					invoke ( command, PostExecute.class );
				} catch ( Throwable e ) {
					if ( e.getClass ().isAnnotationPresent ( BusinessLogicException.class ) ) {
						throw new HandledBusinessLogicException ( e );
					}
					throw e;
				}
			} );
		} catch ( HandledBusinessLogicException e ) {
			throw e.getSource ();
		}
	}

	/**
	 * Invokes each public zero-parameter method of the command that carries the annotation.
	 */
	private void invoke ( BusinessLogicCommand command, Class<? extends Annotation> annotation ) throws Throwable {
		// getMethods returns public methods, inherited ones included, in no fixed order, so
		// several hooks with the same annotation run in an unspecified order.
		for ( Method method : command.getClass ().getMethods () ) {
			if ( method.isAnnotationPresent ( annotation ) && method.getParameterCount () == 0 ) {
				ReflectionUtils.makeAccessible ( method );
				try {
					method.invoke ( command );
				} catch ( InvocationTargetException e ) {
					// Unwrapping lets the annotation check in execute see the hook's own exception
					// class, so a @BusinessLogicException from a hook is handled like one from
					// execute ().
					throw e.getTargetException ();
				}
			}
		}
	}
}

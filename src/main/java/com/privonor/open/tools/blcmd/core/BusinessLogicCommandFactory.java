/*
 * Looks up command beans by class in an ApplicationContext that each subclass supplies.
 */
package com.privonor.open.tools.blcmd.core;

import org.springframework.context.ApplicationContext;

/**
 * 
 * Sample usage:
 * <pre>
 * BusinessLogicCommand blCommand = businessLogicCommandFactory.createInstance( SampleBusinessLogicCommand.class );
 * </pre>
 *
 */
public abstract class BusinessLogicCommandFactory {
		
	/**
	 * Delegates to getBean, so Spring throws when no bean or several beans match; prototype-scoped
	 * commands yield a new instance per call.
	 */
	public <CMD extends BusinessLogicCommand> CMD createInstance ( Class<CMD> commandClazz ){
		return getApplicationContext ().getBean ( commandClazz );
	}

	protected abstract ApplicationContext getApplicationContext ();	
}

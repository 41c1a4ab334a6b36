package com.privonor.open.tools.blcmd.core;

/**
 * Implementations of this interface should be available as beans in underlying spring context.
 * <pre>
 * BusinessLogicCommand blCommand = businessLogicCommandFactory.createInstance( SampleBusinessLogicCommand.class );
 * </pre>
 * does the job of retrieving the spring bean for the requested classes.
 */
public interface BusinessLogicCommand {	
	/**
	 * Takes no arguments, so a command carries its inputs as bean state.
	 */
	void execute ();
}

package com.privonor.open.tools.blcmd.exception;

/**
 * While raising a {@link HandledBusinessLogicException}, its source is kept along with it
 * and is available through {@link #getSource()}.
 * <p>
 * The execution services are configured not to roll back transactions for this exception.
 */
public final class HandledBusinessLogicException extends Exception {
	
	private Throwable source;

	/**
	 * The cause becomes both the standard exception cause and the source returned by getSource.
	 */
	public HandledBusinessLogicException ( Throwable cause ) {
		super ( cause );
		this.source = cause;
	}
	
	public Throwable getSource (){
		return source;
	}	


}

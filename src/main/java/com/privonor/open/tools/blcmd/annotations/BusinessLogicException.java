package com.privonor.open.tools.blcmd.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * You might decide that your exceptional flow is also part of your flow specification but in some cases 
 * {@link RuntimeException}'s can cause transaction to be marked rollback. 
 * But you might be doing database work in the {@link com.privonor.open.tools.blcmd.core.BusinessLogicCommand#execute()} which you surely dont want rolled back.
 * 
 * This annotation marks an exception type as part of the business logic flow.
 */
@Target ( ElementType.TYPE )
@Retention ( RetentionPolicy.RUNTIME )
public @interface BusinessLogicException {
	
}

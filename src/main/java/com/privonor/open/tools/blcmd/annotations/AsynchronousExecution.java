package com.privonor.open.tools.blcmd.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Use this annotation to indicate that the implementation of a {@link com.privonor.open.tools.blcmd.core.BusinessLogicCommand} should be executed asynchronously.
 * <p>
 * Annotated commands are registered as prototype-scoped components.
 */
@Target ( ElementType.TYPE )
@Retention ( RetentionPolicy.RUNTIME )
@Documented
@Component
@Scope("prototype")
public @interface AsynchronousExecution {
}

/*
 * Captures the Spring application context and exposes a prototype-scoped
 * BusinessLogicCommandFactory bean built on it. Each factory is an anonymous subclass that reads
 * this component's context field whenever createInstance runs.
 */
package com.privonor.open.tools.blcmd.core;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
class BusinessLogicCommandFactoryProducer implements ApplicationContextAware {
	
	/**
	 * Set by Spring through setApplicationContext; factories read it on each lookup rather than
	 * copying it at creation.
	 */
	private ApplicationContext applicationContext;
	
	@Bean
	@Scope ( "prototype" )
	public BusinessLogicCommandFactory businessLogicCommandFactory (){
		return new BusinessLogicCommandFactory (){
			@Override
			protected ApplicationContext getApplicationContext (){
				return BusinessLogicCommandFactoryProducer.this.applicationContext;
			}
		};
	}

	@Override
	public void setApplicationContext ( ApplicationContext applicationContext ) throws BeansException {
		this.applicationContext = applicationContext;
	}
	

}

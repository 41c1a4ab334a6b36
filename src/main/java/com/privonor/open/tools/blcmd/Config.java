/*
 * Spring configuration that scans the whole com.privonor.open.tools.blcmd package for components
 * and enables class-based AspectJ proxies and annotation-driven transactions, so the
 * @Transactional services get proxied.
 */
package com.privonor.open.tools.blcmd;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@Configuration
@EnableAspectJAutoProxy(proxyTargetClass = true)
@ComponentScan("com.privonor.open.tools.blcmd")
@EnableTransactionManagement
public class Config {


}

/*
 * Runs commands against one shared NotesExample context and its embedded database, creating every
 * command through the factory so that it is a bean with the interceptor around execute ().
 * Transaction behaviour is checked by writing a note, optionally throwing after the insert, and
 * then counting the rows with that note text. An outer TransactionTemplate plays the caller whose
 * transaction a command may join.
 */
package com.privonor.open.tools.blcmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.privonor.open.tools.blcmd.annotations.AsynchronousExecution;
import com.privonor.open.tools.blcmd.annotations.BusinessLogicException;
import com.privonor.open.tools.blcmd.annotations.PostExecute;
import com.privonor.open.tools.blcmd.annotations.PreExecute;
import com.privonor.open.tools.blcmd.annotations.SynchronousExecution;
import com.privonor.open.tools.blcmd.core.BusinessLogicCommand;
import com.privonor.open.tools.blcmd.core.BusinessLogicCommandFactory;
import com.privonor.open.tools.blcmd.example.NotesExample;
import com.privonor.open.tools.blcmd.example.SaveNoteCommand;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.UnexpectedRollbackException;
import org.springframework.transaction.support.TransactionTemplate;

class BusinessLogicCommandTest {

	/** Unannotated: its subclasses inherit execute (). */
	static class WriteNote implements BusinessLogicCommand {
		@Autowired
		private JdbcTemplate jdbcTemplate;
		private String note;
		/**
		 * When set, it is thrown after the insert, so the row remains only if the surrounding
		 * transaction commits.
		 */
		private RuntimeException failure;

		public void set ( String note, RuntimeException failure ){
			this.note = note;
			this.failure = failure;
		}

		@Override
		public void execute (){
			jdbcTemplate.update ( "insert into notes ( note ) values ( ? )", note );
			if ( failure != null ) {
				throw failure;
			}
		}
	}

	@SynchronousExecution
	static class SynchronousWriteNote extends WriteNote {
	}

	@AsynchronousExecution
	static class AsynchronousWriteNote extends WriteNote {
	}

	@SynchronousExecution
	static class HookedCommand implements BusinessLogicCommand {
		private String calls = "";

		@PreExecute
		public void pre (){
			calls += "pre ";
		}

		/**
		 * Takes a parameter, so the interceptor skips it despite the annotation.
		 */
		@PreExecute
		public void withParameter ( String call ){
			calls += call;
		}

		@Override
		public void execute (){
			// With only pre run before, calls is "pre ", so this yields "pre execute after pre ",
			// and post then appends "post".
			calls += "execute after " + calls;
		}

		@PostExecute
		public void post (){
			calls += "post";
		}

		public String getCalls (){
			return calls;
		}
	}

	static class UnregisteredCommand extends WriteNote {
	}

	@BusinessLogicException
	static class RejectedException extends RuntimeException {
	}

	/**
	 * Built once for all tests, so rows persist between them. Each test counts by its own note
	 * text, and "failed" is expected to be absent wherever it is used.
	 */
	private static final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext ( NotesExample.class );
	private static final BusinessLogicCommandFactory factory = context.getBean ( BusinessLogicCommandFactory.class );
	private static final TransactionTemplate caller = new TransactionTemplate ( context.getBean ( PlatformTransactionManager.class ) );

	private static void write ( Class<? extends WriteNote> type, String note, RuntimeException failure ){
		// createInstance yields a container bean, so jdbcTemplate is injected and execute () below
		// goes through the interceptor.
		WriteNote command = factory.createInstance ( type );
		command.set ( note, failure );
		command.execute ();
	}

	private static int count ( String note ){
		return context.getBean ( JdbcTemplate.class ).queryForObject ( "select count(*) from notes where note = ?", Integer.class, note );
	}

	@Test
	void factoryGivesNewInstanceOfRegisteredClassOnly (){
		assertNotSame ( factory.createInstance ( SaveNoteCommand.class ), factory.createInstance ( SaveNoteCommand.class ) );
		// The factory refuses a command class that the context has no bean for.
		assertThrows ( NoSuchBeanDefinitionException.class, () -> factory.createInstance ( UnregisteredCommand.class ) );
	}

	@Test
	void synchronousExecutionJoinsOrOpensTransaction (){
		write ( SynchronousWriteNote.class, "alone", null );
		assertEquals ( 1, count ( "alone" ) );
		// Inside the caller's transaction the command joins it, so marking the caller
		// rollback-only also discards "joined".
		caller.executeWithoutResult ( status -> {
			write ( SynchronousWriteNote.class, "joined", null );
			status.setRollbackOnly ();
		} );
		assertEquals ( 0, count ( "joined" ) );
		// Without an outer transaction, a failing command rolls back its own insert.
		assertThrows ( IllegalStateException.class, () -> write ( SynchronousWriteNote.class, "failed", new IllegalStateException () ) );
		assertEquals ( 0, count ( "failed" ) );
	}

	@Test
	void asynchronousExecutionCommitsIndependently (){
		// Unlike the synchronous case, "independent" stays committed although the caller rolls
		// back, so asynchronous work does not join the caller's transaction.
		caller.executeWithoutResult ( status -> {
			write ( AsynchronousWriteNote.class, "independent", null );
			status.setRollbackOnly ();
		} );
		assertEquals ( 1, count ( "independent" ) );
	}

	@Test
	void hooksRunAroundExecuteOnOneInstance (){
		HookedCommand command = factory.createInstance ( HookedCommand.class );
		command.execute ();
		// The pre hook ran exactly once, before execute (), and the parameterised one did not run
		// at all.
		assertEquals ( "pre execute after pre post", command.getCalls () );
		// A hook's own exception passes on as itself: here trimming a note that was never set.
		assertThrows ( NullPointerException.class, factory.createInstance ( SaveNoteCommand.class )::execute );
	}

	@Test
	void businessLogicExceptionReachesCallerAndKeepsTransaction (){
		RejectedException rejected = new RejectedException ();
		// The business exception arrives as the same instance, and because the caller's
		// transaction still commits, "rejected" is saved.
		caller.executeWithoutResult ( status ->
			assertSame ( rejected, assertThrows ( RejectedException.class, () -> write ( SynchronousWriteNote.class, "rejected", rejected ) ) ) );
		assertEquals ( 1, count ( "rejected" ) );
		// An ordinary exception, even when caught inside the caller, marks the joined transaction
		// rollback-only. The caller's commit then fails with UnexpectedRollbackException and
		// "failed" is gone.
		assertThrows ( UnexpectedRollbackException.class, () -> caller.executeWithoutResult ( status ->
			assertThrows ( IllegalStateException.class, () -> write ( SynchronousWriteNote.class, "failed", new IllegalStateException () ) ) ) );
		assertEquals ( 0, count ( "failed" ) );
	}
}

/*
 * Configures the container a caller needs for commands and runs them from main. Each argument is
 * saved by its own SaveNoteCommand from the factory, a rejected note is reported instead of
 * stopping the loop, and then all stored notes are printed. The transaction manager and the
 * JdbcTemplate share one DataSource, so JDBC writes take part in the transactions the commands run
 * in.
 */
package com.privonor.open.tools.blcmd.example;

import javax.sql.DataSource;

import com.privonor.open.tools.blcmd.Config;
import com.privonor.open.tools.blcmd.core.BusinessLogicCommandFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;

/**
 * A caller's configuration: the library's Config, an embedded H2 database standing in for the
 * caller's own, and the caller's commands. main saves each argument as a note.
 */
@Configuration
@Import ( Config.class )
@ComponentScan
public class NotesExample {

	@Autowired
	private BusinessLogicCommandFactory businessLogicCommandFactory;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Bean
	public DataSource dataSource (){
		// A unique name gives every context built from this class its own in-memory database, so
		// the test's context and main do not share rows.
		return new EmbeddedDatabaseBuilder ().setType ( EmbeddedDatabaseType.H2 ).generateUniqueName ( true ).addScript ( "notes.sql" ).build ();
	}

	@Bean
	public DataSourceTransactionManager transactionManager ( DataSource dataSource ){
		return new DataSourceTransactionManager ( dataSource );
	}

	@Bean
	public JdbcTemplate jdbcTemplate ( DataSource dataSource ){
		return new JdbcTemplate ( dataSource );
	}

	public static void main ( String[] args ){
		try ( AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext ( NotesExample.class ) ) {
			context.getBean ( NotesExample.class ).save ( args );
		}
	}

	private void save ( String[] notes ){
		for ( String note : notes ) {
			// A fresh instance per note, because the command keeps the note in a field.
			SaveNoteCommand command = businessLogicCommandFactory.createInstance ( SaveNoteCommand.class );
			command.setNote ( note );
			try {
				// For arguments "a", " " and " b " this prints saved: a, rejected: empty note,
				// saved: b, because the pre hook trims the note before the empty check.
				command.execute ();
				System.out.println ( "saved: " + command.getNote () );
			} catch ( SaveNoteCommand.EmptyNoteException e ) {
				System.out.println ( "rejected: " + e.getMessage () );
			}
		}
		System.out.println ( "notes: " + jdbcTemplate.queryForList ( "select note from notes order by id", String.class ) );
	}
}

package com.privonor.open.tools.blcmd.example;

import com.privonor.open.tools.blcmd.annotations.BusinessLogicException;
import com.privonor.open.tools.blcmd.annotations.PreExecute;
import com.privonor.open.tools.blcmd.annotations.SynchronousExecution;
import com.privonor.open.tools.blcmd.core.BusinessLogicCommand;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Saves one note, set on the command through its setter before execute ().
 */
@SynchronousExecution
public class SaveNoteCommand implements BusinessLogicCommand {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	private String note;

	public void setNote ( String note ){
		this.note = note;
	}

	public String getNote (){
		return note;
	}

	@PreExecute
	public void trimNote (){
		note = note.trim ();
	}

	@Override
	public void execute (){
		if ( note.isEmpty () ) {
			throw new EmptyNoteException ();
		}
		jdbcTemplate.update ( "insert into notes ( note ) values ( ? )", note );
	}

	/**
	 * Part of the flow: the caller is told, and nothing is rolled back.
	 */
	@BusinessLogicException
	public static class EmptyNoteException extends RuntimeException {

		public EmptyNoteException (){
			super ( "empty note" );
		}
	}
}

/*
 * Declares persistence for Note objects. createNote returns an int, and notes can be listed all at
 * once, by a Note argument, or per user id with an optional cap on list size.
 */
package no.altavia.domain;

import java.util.List;

import no.altavia.domain.content.analysis.Note;

public interface NoteDao {

	public int createNote( Note aNote );

	public Note getNote( int aId );

	public void updateNote( Note aNote );

	public void deleteNote( Note aNote );

	public List getNotes();

	public List getNotes( Note aResearch );

	public List getNotesByUserId( int aUserId );

	public List getNotesByUserId( int aUserId, int aMaxSize );
}

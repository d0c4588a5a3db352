/*
 * Declares persistence for TransformationType records and Transformation objects. Types have
 * create, update, delete and an unfiltered list. Transformations also support lookup by id and
 * listing by a given TransformationType, both lists as raw Lists.
 */
package no.altavia.domain;

import java.util.List;

import no.altavia.domain.transform.Transformation;
import no.altavia.domain.transform.TransformationType;

/**
 * CRUD operations in the database persisted Transformation types and
 * transformations.
 * 
 */

public interface TransformationDao {

	public void createTransformationType( TransformationType aType );

	public void updateTransformationType( TransformationType aType );

	public void deleteTransformationType( TransformationType aType );

	public List getTransformationTypes();

	public void createTransformation( Transformation aTransformation );

	public void updateTransformation( Transformation aTransformation );

	public void deleteTransformation( Transformation aTransformation );

	public Transformation getTransformationById( int aTransformationId );

	/**
	 * Takes a TransformationType object rather than an id, so the type is normally obtained first,
	 * for example from getTransformationTypes.
	 */
	public List getTransformationsByType( TransformationType aType );
}

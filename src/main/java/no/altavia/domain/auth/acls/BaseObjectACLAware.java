/*
 * Lets an implementing object expose a single Long key through getUniqueKey.
 */
package no.altavia.domain.auth.acls;

public interface BaseObjectACLAware {
	Long getUniqueKey();
}

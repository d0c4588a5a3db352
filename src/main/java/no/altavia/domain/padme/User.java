package no.altavia.domain.padme;

import java.io.Serializable;

/**
 * Used only as a type by the DAO interfaces and beans; none of its members is called here.
 */
public class User implements Serializable {
}

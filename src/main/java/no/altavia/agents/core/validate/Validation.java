package no.altavia.agents.core.validate;

import no.altavia.domain.xml.config.HttpProxyDistribution;
import no.altavia.domain.xml.config.SSHDistribution;

import org.apache.commons.lang.StringUtils;

/**
 * Utility class for validating data, i.e. checking that mandatory fields
 * have been set.
 */
public class Validation {

	/**
	 * Checks that an SSH distribution is valid or not.
	 *
	 * An SSH distribution is valid when the target host and the
	 * replace-localhost fields are set.
	 *
	 * @param sshDistribution
	 * @return
	 * 		true if all mandatory fields are set, and the distribution
	 * 		is therefore valid.
	 */
	public static boolean isValidSshDistribution(SSHDistribution sshDistribution) {
		if(sshDistribution==null) {
			return false;
		}
		// StringUtils.isEmpty treats only null and "" as empty, so a blank host string counts as
		// set.
		if(StringUtils.isEmpty(sshDistribution.getTargetHost())) {
			return false;
		}
		if(StringUtils.isEmpty(sshDistribution.getReplaceLocalhost())) {
			return false;
		}
		return true;
	}

	/**
	 * Only a null distribution is rejected. None of its fields are checked.
	 */
	public static boolean isValidHttpProxyDistribution(HttpProxyDistribution proxydistr) {
		if(proxydistr==null) {
			return false;
		}
		return true;
	}
}

/*
 * Wraps a list of SourceUrl objects. The getter returns the live list and the setter replaces it,
 * so callers share and change the same instance.
 */
package no.altavia.domain.xml.raw;

import java.util.ArrayList;

public class SourceUrlList  {

	private ArrayList<SourceUrl> sourceurls = new ArrayList<SourceUrl>();

	public SourceUrlList()
	{
	}

	public ArrayList<SourceUrl> getSourceurls() {
		return sourceurls;
	}

	public void setSourceurls(ArrayList<SourceUrl> sourceurls) {
		this.sourceurls = sourceurls;
	}

}

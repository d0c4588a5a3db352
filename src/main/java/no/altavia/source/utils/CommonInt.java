package no.altavia.source.utils;

class CommonInt {
	private Integer commonInt;
	private Integer intHits;

	/**
	 * Both strings are parsed with new Integer, so an empty, non-numeric or out-of-int-range value
	 * throws NumberFormatException.
	 */
	public CommonInt(String commonInt, String intHits) {
		this.commonInt = new Integer(commonInt);
		this.intHits = new Integer(intHits);
	}

	/**
	 * @return the commonInt
	 */
	public Integer getCommonInt() {
		return commonInt;
	}

	/**
	 * @param commonInt
	 *            the commonInt to set
	 */
	public void setCommonInt(Integer commonInt) {
		this.commonInt = commonInt;
	}

	/**
	 * @return the intHits
	 */
	public Integer getIntHits() {
		return intHits;
	}

	/**
	 * @param intHits
	 *            the intHits to set
	 */
	public void setIntHits(Integer intHits) {
		this.intHits = intHits;
	}
	
}

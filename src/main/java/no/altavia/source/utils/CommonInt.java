package no.altavia.source.utils;

class CommonInt {
	private Long commonInt;
	private Integer intHits;

	/**
	 * The number is parsed with new Long and the hits with new Integer, so an empty, non-numeric or
	 * out-of-range value throws NumberFormatException.
	 */
	public CommonInt(String commonInt, String intHits) {
		this.commonInt = new Long(commonInt);
		this.intHits = new Integer(intHits);
	}

	/**
	 * @return the commonInt
	 */
	public Long getCommonInt() {
		return commonInt;
	}

	/**
	 * @param commonInt
	 *            the commonInt to set
	 */
	public void setCommonInt(Long commonInt) {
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

/*
 * Pairs a channel id with its list of RadioStationProgramBean entries, which is kept by reference
 * and is null until set.
 */
package com.garvavia.jiling.bean;

import java.util.List;

public class RadioStationChannelBean {
	private String id;
	private List<RadioStationProgramBean> programes;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<RadioStationProgramBean> getProgrames() {
		return programes;
	}

	public void setProgrames(List<RadioStationProgramBean> programes) {
		this.programes = programes;
	}

	
}

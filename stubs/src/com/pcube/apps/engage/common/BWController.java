/*
 * Stand-in for the policy library's BWController (outside code that can't be had): one bandwidth
 * controller of a package. toString gives its line of the policy text.
 */
package com.pcube.apps.engage.common;

public class BWController {
	private String name;
	private boolean sub;
	private long cir;
	private long pir;
	private int assuranceLevel;
	/** 1 = upstream, 2 = downstream */
	private int direction;

	public BWController(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIsSubBWController(boolean sub) {
		this.sub = sub;
	}

	public void setCIR(long cir) {
		this.cir = cir;
	}

	public void setPIR(long pir) {
		this.pir = pir;
	}

	public void setAssuranceLevel(int assuranceLevel) {
		this.assuranceLevel = assuranceLevel;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	@Override
	public String toString() {
		return "name=" + name + "; direction=" + direction + "; CIR=" + cir + "; PIR=" + pir
				+ "; assuranceLevel=" + assuranceLevel + "; sub=" + sub;
	}
}

// Stand-in for a group of report templates (outside code that can't be had).
package com.cisco.p3.apps.reporter.templates;

import java.util.ArrayList;
import java.util.Arrays;

public class TemplateGroup {
	private final String name;
	private final ArrayList<Template> templates;

	public TemplateGroup(String name, Template... templates) {
		this.name = name;
		this.templates = new ArrayList<Template>(Arrays.asList(templates));
	}

	public String getName() {
		return name;
	}

	public ArrayList<Template> getTemplates() {
		return templates;
	}
}

// Stand-in for a group of report templates (outside code that can't be had).
package com.cisco.p3.apps.reporter.templates;

import java.util.ArrayList;
import java.util.Arrays;

public class TemplateGroup {
	private final ArrayList<Template> templates;

	public TemplateGroup(Template... templates) {
		this.templates = new ArrayList<Template>(Arrays.asList(templates));
	}

	public ArrayList<Template> getTemplates() {
		return templates;
	}
}

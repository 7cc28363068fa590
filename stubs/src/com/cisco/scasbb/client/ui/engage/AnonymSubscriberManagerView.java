/*
 * Stand-in for the engage plug-in's anonymous subscribers view (outside code that can't be had):
 * lists the anonymous subscribers an SCE has seen inside one group's range, read through
 * SessionObject.invoke, optionally filtered by IP address prefix.
 */
package com.cisco.scasbb.client.ui.engage;

import com.cisco.scasbb.client.ui.engage.AnonymGroup.AnonymousGroup;
import com.cisco.scasbb.client.ui.engage.AnonymGroup.AnonymousGroupAction;
import com.pcube.management.common.MBeanNames;
import com.pcube.management.framework.client.SessionObject;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.part.ViewPart;

public class AnonymSubscriberManagerView extends ViewPart {
	/** The filter variable this view supports; it matches the address by prefix. */
	public static final String IP_ADDRESS = "IP Address";

	private Table table;

	public void createPartControl(Composite parent) {
		table = new Table(parent, SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		TableColumn column = new TableColumn(table, SWT.LEFT);
		column.setText(IP_ADDRESS);
		column.setWidth(200);
	}

	/**
	 * Shows the anonymous subscribers of the group pid on the session's SCE, only those whose
	 * address starts with filterValue when filterVariable and filterValue are given.
	 * 
	 * @param key the view's secondary id (not used)
	 * @param page not used
	 */
	public void setAnonymousSubscriberDetail(SessionObject session, String groupName,
			long pid, String filterVariable, String filterValue, String key, int page) {
		table.removeAll();
		setPartName(groupName);
		boolean filter = filterVariable != null && filterVariable.length() > 0
				&& filterValue != null && filterValue.length() > 0;
		try {
			AnonymousGroup group = null;
			for (AnonymousGroup g : new AnonymousGroupAction().refreshGroups(session,
					0xFFFFFFFFL))
				if (g.getPid() == pid)
					group = g;
			if (group == null) {
				setContentDescription("The SCE has no group " + groupName);
				return;
			}
			String[] addresses = (String[]) session.invoke(MBeanNames.FUNCTIONALITY,
					"PRT_getAnonymousSubscribers", new Object[] {
							Long.valueOf(AnonymousGroupAction.toLong(group.getIpAddress())),
							Long.valueOf(AnonymousGroupAction.toLong(group.getIpMask())) }, new String[] {
							"java.lang.Long", "java.lang.Long" });
			for (String address : addresses)
				if (!filter || address.startsWith(filterValue.trim()))
					new TableItem(table, SWT.NONE).setText(address);
			setContentDescription(group.getIpAddress() + "/" + group.getCalculateMaskId()
					+ (filter ? ", " + filterVariable + " starts with " + filterValue : "")
					+ ": " + table.getItemCount() + " anonymous subscribers");
		} catch (Exception e) {
			e.printStackTrace();
			setContentDescription(e.toString());
		}
	}

	public void setFocus() {
		table.setFocus();
	}
}

/*
 * Shows the SCE devices of all navigator sites as children of one "Site" tree root and, once a
 * device has been logged into, the anonymous groups read from it as grandchildren, with a context
 * menu rebuilt for whatever item is selected. Each SCE item's data starts as its SEDevice and is
 * replaced by a SessionObject when setPassword or a refresh logs in, and the SCE menu actions tell
 * unconnected items from connected ones by that data. Group items carry their AnonymousGroup, and
 * the group actions take the session from the parent SCE item. getEditingDomain and
 * getSessionObjects expose the current tree to other code as text lines and as a table of SCE item
 * data keyed by item text.
 */
package com.cisco.scasbb.client.ui.policy_contribution.anonymsub;

import com.cisco.scasbb.client.ui.console.ConsolePlugin;
import com.cisco.scasbb.client.ui.engage.AnonymGroup.AnonymousGroup;
import com.cisco.scasbb.client.ui.engage.AnonymGroup.AnonymousGroupAction;
import com.cisco.scasbb.client.ui.engage.AnonymSubscriberManagerView;
import com.cisco.scasbb.client.ui.netnav.site_xml.Device;
import com.cisco.scasbb.client.ui.netnav.site_xml.PasswordAction;
import com.cisco.scasbb.client.ui.netnav.site_xml.SEDevice;
import com.cisco.scasbb.client.ui.netnav.site_xml.Site;
import com.cisco.scasbb.client.ui.netnav.site_xml.SiteManager;
import com.cisco.scasbb.client.ui.netnav.site_xml.dialogs.PasswordWizard;
import com.cisco.scasbb.client.ui.netnav.site_xml.impl.DeviceImpl;
import com.cisco.scasbb.client.ui.netnav.site_xml.impl.SiteImpl;
import com.cisco.scasbb.client.ui.netnav.site_xml.presentation.site_xmlEditorPlugin;
import com.cisco.scasbb.client.ui.netnav.site_xml.util.GuiUtils;
import com.cisco.scasbb.client.ui.netnav.site_xml.util.IPRange;
import com.cisco.scasbb.client.ui.policy_contribution.Messages;
import com.cisco.scasbb.client.ui.policy_contribution.utilities.ActionUtilities;
import com.pcube.management.framework.client.SessionObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * View that shows the SCE devices of the sites as a tree, with the anonymous
 * groups of each connected SCE below it, and offers a context menu to manage
 * those groups.
 */

@SuppressWarnings("unchecked")
public class AnonymSubs extends ViewPart {
	/**
	 * Index 0 of this tree is always the "Site" root created in createPartControl;
	 * getEditingDomain, reloadNewSCE and setFocus all rely on getItem(0) being that root.
	 */
	public Tree tree;

	private Shell shell;

	/**
	 * Holds the last result of selectSEDevice, which is null when no SCE device exists; in that
	 * case reloadSCE and reloadNewSCE add nothing.
	 */
	private Object[] SEDevices = null;
	/**
	 * The same list instance is cleared and refilled on every getEditingDomain call, so a caller
	 * that keeps the returned reference sees its contents change on the next call.
	 */
	private ArrayList editingDomain = new ArrayList();
	/**
	 * Static and overwritten by every selectSEDevice call, so all instances of the view share the
	 * model fetched most recently.
	 */
	static SiteManager networkNavigatorModel = null;
	/**
	 * Maps trimmed SCE item text to that item's data, an SEDevice or a SessionObject; it is filled
	 * only by getEditingDomain.
	 */
	private Hashtable sessionObjects = new Hashtable();
	protected Dialog sharedImages;

	/**
	 * Collects the SCE devices of all sites.
	 * 
	 * @return the SCE devices, or null (after informing the user) if there are
	 *         none
	 */
	public static Object[] selectSEDevice() {
		// The model is fetched again on every call, so sites and devices added since the previous
		// call are included.
		networkNavigatorModel = site_xmlEditorPlugin.getPlugin()
		.getNetworkNavigatorModel();
		
		EList<?> sites = networkNavigatorModel.getSites();

		ArrayList devices = new ArrayList();
		int sitesSize = sites.size();
		for (int i = 0; i < sitesSize; i++) {
			Site site = (Site) sites.get(i);
			devices.addAll(site.getAllDevices());
		}
		// The loop runs backwards so that removing index i does not shift entries that have not
		// been checked yet; with [SE, X, SE], X is removed at i = 1 and i = 0 is still checked.
		for (int i = devices.size() - 1; i >= 0; i--) {
			Object obj = devices.get(i);
			if (!(obj instanceof SEDevice)) {
				devices.remove(i);
			}
		}

		// An empty result shows a message and returns null rather than an empty array, so callers
		// must treat null as "no devices".
		if (devices.size() == 0) {
			MessageDialog.openInformation(GuiUtils.getWorkbenchShell(),
					Messages
							.getString("ConnectToSmAction.DIALOG_TITLE_CONNECT_TO_SM"), //$NON-NLS-1$
					Messages
							.getString("ConnectToSmAction.ERROR_MSG_SM_CONNECTION_FAILED")); //$NON-NLS-1$
			return null;
		}
		return devices.toArray();
	}

	/**
	 * Asks for the device password, connects to the SCE and lists its
	 * anonymous groups below the given item.
	 * 
	 * @param item_sce
	 */
	public void setPassword(final TreeItem item_sce) {
		try {
			// The item's data is cast to Device, so this must be called while the item still holds
			// its SEDevice; a null password returns before the tree or the item data is touched.
			String password = PasswordAction.getDevicePassword(
					(Device) item_sce.getData(), true, "admin", "Login");
			if (password == null){
				return;
			}
			// The same group id literal is passed to refreshGroups here and in the refresh and
			// add-group handlers.
			long gid = 0xFFFFFFFFL;

			SessionObject session = ActionUtilities.getSessionObject(
					"AnonymSubs",
					((Device) item_sce.getData()).getAddress().toString(),
					((Device) item_sce.getData()).getUserName(), password,
					240000);
			// Replacing the device with the session marks the item as connected, so the menu
			// handlers take their session branch from now on; because this happens before the
			// groups are read, a failing refreshGroups still leaves the item connected but without
			// children.
			item_sce.setData(session);
			List<AnonymousGroup> groupList = new AnonymousGroupAction()
					.refreshGroups(session, gid);
			Iterator iter = groupList.iterator();
			while (iter.hasNext()) {
				AnonymousGroup group = (AnonymousGroup) iter.next();
				TreeItem item_group = new TreeItem(item_sce, 1);
				item_group.setText(group.getGroupName());
				item_group.setImage(new Image(tree.getDisplay(),
						ConsolePlugin.getImageDescriptor(
								"icons/subscribermanager.gif").getImageData()));
				item_group.setData(group);
				
			}
			// Expanding shows the group items just added.
			item_sce.setExpanded(true);
			ConsolePlugin.getDefault().writeInfoMessageToConsole(
					"Connected the SCE ...");

		} catch (Exception e1) {
			e1.printStackTrace();
			String message = "";
			// Throwable.toString gives the class name, a colon and the message, so dropping
			// parts[0] keeps the message: "java.net.ConnectException: Connection refused" becomes
			// " Connection refused"; colons inside the message turn into spaces.
			String parts[] = e1.toString().split(":");
			for (int i = 1; i < parts.length; i++)
				message = message + " " + parts[i];
			ConsolePlugin.getDefault().writeInfoMessageToConsole(message);
		}
	}

	/**
	 * Disposes every item of the menu; it is called once, right after the empty menu is created.
	 */
	private void cleanMenuItems(Menu menu) {
		MenuItem items[] = menu.getItems();
		for (int i = 0; i < items.length; i++) {
			items[i].dispose();
		}
	}

	/**
	 * Returns the SCE entries and their groups as text, and records the data
	 * of each SCE entry by its trimmed text.
	 * 
	 * @return
	 */

	public ArrayList getEditingDomain() {

		// Only editingDomain is rebuilt. Entries in sessionObjects are overwritten by key but
		// never removed, so SCE entries that are no longer shown stay in it.
		this.editingDomain.clear();
		AnonymousGroup group;
		// Walks only the direct children of the root (SCE items) and their children (group items).
		TreeItem root = tree.getItem(0);
		for (int i = 0; i < root.getItemCount(); i++) {
			group = null;
			editingDomain.add(root.getItem(i).getText());
			// Hashtable throws NullPointerException on a null value, so an SCE item without data
			// would end the walk; items with the same text overwrite each other's entry.
			sessionObjects.put(root.getItem(i).getText().trim(),
					root.getItem(i).getData());
			if (root.getItem(i).getItemCount() > 0) {
				for (int ii = 0; ii < root.getItem(i).getItemCount(); ii++) {
					TreeItem item_group = root.getItem(i).getItem(ii);
					// Children whose data is not an AnonymousGroup add no line.
					if (item_group.getData() instanceof AnonymousGroup) {
						group = (AnonymousGroup) item_group.getData();

						editingDomain.add(group.getGroupName() + ","
								+ group.getIpAddress() + "/"
								+ group.getCalculateMaskId() + ","
								+ group.getTemplateIndex() + ","
								+ group.getScmpName());

					}
				}
			}
		}

		return this.editingDomain;
	}

	/**
	 * Returns the live table, not a copy, and its contents are only as current as the last
	 * getEditingDomain call.
	 */
	public Hashtable getSessionObjects() {
		return sessionObjects;
	}
	/**
	 * Adds one item per device without checking the existing children, so it is used only when the
	 * view is created; the refresh action uses reloadNewSCE to avoid duplicates.
	 */
	private void reloadSCE(final TreeItem treeItem) {
		try {
			if (this.SEDevices != null) {
				System.out.println("SEDevices=> " + SEDevices);
				System.out.println("SEDevices=> " + SEDevices.length);
				for (int i = 0; i < this.SEDevices.length; i++) {

					// The cast holds because selectSEDevice keeps only SEDevice entries.
					SEDevice SE = (SEDevice) this.SEDevices[i];
					TreeItem item_sce = new TreeItem(treeItem, 1);
					// This text format is how reloadNewSCE recognizes a device already shown and
					// how the menu listener chooses the SCE menu through startsWith("SCE").
					item_sce.setText("SCE Device [" + SE.getAddress() + "]");
					item_sce.setImage(new Image(tree.getDisplay(),
							ConsolePlugin.getImageDescriptor(
									"icons/SEDevice.gif").getImageData()));
					// The device stays as the data until setPassword replaces it, and setPassword
					// reads it back from here.
					item_sce.setData(SE);
				}
				treeItem.setExpanded(true);
			}
		} catch (Exception ex) {
			// Any exception is printed and the remaining devices are not added.
			ex.printStackTrace();
		}
	}

	/**
	 * Adds the SCE devices that are not yet shown below the given item.
	 */
	private void reloadNewSCE(final TreeItem treeItem) {
		try {
			if (this.SEDevices != null) {

				System.out.println("SEDevices=> " + SEDevices);
				System.out.println("SEDevices=> " + SEDevices.length);
				TreeItem root;
				// Reset for each device so one match does not hide later devices.
				boolean shown = false;
				for (int i = 0; i < this.SEDevices.length; i++) {
					SEDevice SE = (SEDevice) this.SEDevices[i];
					// Existing items are looked up under the root while new ones go under
					// treeItem; the refresh action passes the selected item, which is that root
					// when its menu was built.
					root = tree.getItem(0);
					shown = false;
					for (int ii = root.getItemCount() - 1; ii >= 0; ii--) {
						if (!root.getItem(ii).getText().trim().equals("Site")) {
							if (root.getItem(ii).getText().trim().equals(
									"SCE Device [" + SE.getAddress() + "]")) {
								shown = true;
								break;
							}

						}
					}
					if (!shown) {
						// Only new devices get items with their SEDevice data, so existing items
						// keep their sessions and group children.
						TreeItem item_sce = new TreeItem(treeItem, 1);
						item_sce.setText("SCE Device [" + SE.getAddress() + "]");
						item_sce.setData(SE);
						item_sce.setImage(new Image(tree.getDisplay(),
								ConsolePlugin.getImageDescriptor(
										"icons/SEDevice.gif").getImageData()));
					}
				}
				treeItem.setExpanded(true);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void createPartControl(Composite parent) {
		// The workbench shell is the parent of the popup menu and of the dialogs opened from it.
		shell = getSite().getShell();

		FillLayout layout = new FillLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		parent.setLayout(layout);

		tree = new Tree(parent, 1);
		

		TreeItem item = new TreeItem(tree, 1);
		// The menu listener compares the selection text with this exact "Site" string to choose
		// the root menu.
		item.setText("Site");
		item.setImage(new Image(tree.getDisplay(),
				ConsolePlugin.getImageDescriptor("icons/SEDevice.gif")
						.getImageData()));

		final Menu menu = new Menu(shell, SWT.POP_UP);
		tree.setMenu(menu);

		// Devices are loaded once here and later only through the root's refresh action; if there
		// are none the user sees the message while the view is created and the tree holds only the
		// root.
		this.SEDevices = selectSEDevice();
		cleanMenuItems(menu);

		reloadSCE(item);

		// the context menu is rebuilt for the selected item each time it is shown
		menu.addListener(SWT.Show, new Listener() {

			// The selection's text and item are captured when the menu is shown; the action
			// handlers work on curr, while refresh and add also read the selection again when
			// clicked.
			public void handleEvent(Event event) {
				cleanMenu();
				final String selection = tree.getSelection()[0].getText();
				final TreeItem curr = tree.getSelection()[0];
				
				// A new site and SCE device are built each time the menu is shown; the SCE actions
				// fill the device with the item's address and pass it to PasswordWizard when the
				// item holds no session.
				final Site site = new SiteImpl() {
					public boolean isSitePasswordAuthorized() {
							return false;
						}
				};
				final Device device = new DeviceImpl() {
						public String getTypeAsString() {
							return "SCE";
						}
						
						public String getEntityType() {
							return "SCE";
						}
				};
				// The menu depends on the text: "Site" for the root, text starting with "SCE" for
				// a device item, and anything else is treated as a group item.
				if (selection.equals("Site")) {

					final MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
					menuItem.setText("  Refresh SCE List  ");
					menuItem.setImage(new Image(tree.getDisplay(),
							ConsolePlugin.getImageDescriptor("icons/refresh.gif")
									.getImageData()));
					menuItem.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {
							// Reloads the device list from the model, then adds items only for
							// devices not yet shown.
							SEDevices = selectSEDevice();
							reloadNewSCE(tree.getSelection()[0]);
						}
					});

				} else if (selection.startsWith("SCE")) {
					/**
					 * Refresh the group list of the SCE...
					 */
					final MenuItem refreshItem = new MenuItem(menu, SWT.PUSH);
					refreshItem.setText("Refresh List");
					refreshItem.setImage(new Image(tree.getDisplay(),
							ConsolePlugin.getImageDescriptor("icons/refresh.gif")
									.getImageData()));
					refreshItem.addSelectionListener(new SelectionAdapter() {
						
						public void widgetSelected(SelectionEvent e) {
							
							final TreeItem tItem = tree.getSelection()[0];
							// An item with no data is left alone.
							if (tItem.getData() == null)
								return;
							// Data still holding the SEDevice means not logged in, so setPassword
							// logs in and lists the groups; otherwise the data is a session and
							// the groups are read again.
							if (tItem.getData().toString().contains("SEDevice")) {
								setPassword(tItem);
							} else {
								SessionObject session = (SessionObject) curr
										.getData();

								// Without a session, the credentials are asked for through the
								// wizard, and a login is tried only when it returns OK; a failed
								// login is printed and curr keeps no data.
								if(session==null){
									device.setSite(site);
									String ip = curr.getText();
									ip = ip.substring(4);
									IPRange range = IPRange
											.createIPRange(ip);
									device.setAddress(range);
									PasswordWizard pwizard = new PasswordWizard(
											device, "admin", "Login");
									WizardDialog dialog = new WizardDialog(
											GuiUtils.getWorkbenchShell(), pwizard);
									int pval = dialog.open();
									if (pval == Window.OK) {
										
										try {
											session = ActionUtilities.getSessionObject(
													"AnonymSubs",
													device.getAddress().getAddress(),
													device.getUserName(),
													device.getPassword(), 240000);
											curr.setData(session);
										
										} catch (Exception e1) {
											e1.printStackTrace();
										}
									}
								}

								// All existing group items are removed first so the list read
								// below replaces them.
								curr.removeAll();

								
								long gid = 0xFFFFFFFFL;
								List<AnonymousGroup> groupList = new AnonymousGroupAction()
										.refreshGroups(session, gid);
								Iterator iter = groupList.iterator();
								while (iter.hasNext()) {
									AnonymousGroup group = (AnonymousGroup) iter
											.next();
									TreeItem item_group = new TreeItem(curr,
											1);
									item_group.setText(group.getGroupName());
									item_group.setData(group);
									item_group.setImage(new Image(tree
											.getDisplay(), ConsolePlugin
											.getImageDescriptor(
													"icons/subscribermanager.gif")
											.getImageData()));
								}

							}

						}
					});

					/**
					 * Delete all groups of the SCE...
					 */
					final ISharedImages workbenchImages = PlatformUI.getWorkbench()
							.getSharedImages();
					final MenuItem deleteGroupsItem = new MenuItem(menu, SWT.PUSH);
					// This action clears curr's children after deleteGroups without checking its
					// outcome.
					deleteGroupsItem.setText("Delete Groups");
					deleteGroupsItem.setImage(workbenchImages
							.getImage(ISharedImages.IMG_TOOL_DELETE));

					deleteGroupsItem.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {
							final TreeItem tItem = tree.getSelection()[0];
							if (tItem.getData() == null)
								return;
							if (tItem.getData().toString().contains("SEDevice")) {
								setPassword(tItem);
							} else {
								boolean confirmed = MessageDialog
										.openQuestion(shell,
												"Anonymous Group Manager",
												"Are you sure you want to delete all groups?");
								if (confirmed) {
									// curr holds the session once the item has been logged into.
									SessionObject session = (SessionObject) curr
											.getData();
									new AnonymousGroupAction().deleteGroups(session);
									curr.removeAll();
								}
							}
						}
					});

					/**
					 * Add a new group...
					 */

					final MenuItem addGroupItem = new MenuItem(menu, SWT.PUSH);
					addGroupItem.setText("Add New Group");
					addGroupItem.setImage(workbenchImages
							.getImage(ISharedImages.IMG_TOOL_NEW_WIZARD));

					addGroupItem.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {
							final TreeItem tItem = tree.getSelection()[0];
							if (tItem.getData() == null)
								return;
							if (tItem.getData().toString().contains("SEDevice")) {
								setPassword(tItem);
							} else {
								SessionObject session = (SessionObject) curr
										.getData();
								// Same login path as the refresh action when curr holds no
								// session.
								if(session==null){
								device.setSite(site);
								String ip = curr.getText();
								ip = ip.substring(4);
								IPRange range = IPRange
										.createIPRange(ip);
								device.setAddress(range);
								PasswordWizard pwizard = new PasswordWizard(
										device, "admin", "Login");
								WizardDialog dialog = new WizardDialog(
										GuiUtils.getWorkbenchShell(), pwizard);
								int pval = dialog.open();
								if (pval == Window.OK) {
									
									try {
										session = ActionUtilities.getSessionObject(
												"AnonymSubs",
												device.getAddress().getAddress(),
												device.getUserName(),
												device.getPassword(), 240000);
										curr.setData(session);
									
									} catch (Exception e1) {
										e1.printStackTrace();
									}
								}
							}
								AddAnonymousGroup dialog = new AddAnonymousGroup(
										shell);
								dialog.open();
								// status is true only when the dialog's input was accepted.
								if (dialog.status) {
									// Integer.parseInt throws NumberFormatException on a template
									// index that is not a whole number, and nothing in this
									// handler catches it.
									AnonymousGroup group = new AnonymousGroupAction()
											.createGroup(session,
													dialog.groupName,
													dialog.ipAddress,
													dialog.ipMask,
													Integer
															.parseInt(dialog.templateIndex),
													Boolean
															.valueOf(dialog.aging),
													dialog.mgerName);
									// A group with a non-blank name causes the whole list to be
									// read again from the device; a blank name writes "=" and its
									// manager name to the console, and a null result writes "="
									// and the manager name that was entered.
									if (group != null) {
										if (group.getGroupName().trim().length() > 0) {
											curr.removeAll();
											long gid = 0xFFFFFFFFL;
											List<AnonymousGroup> groupList = new AnonymousGroupAction()
													.refreshGroups(session, gid);
											Iterator iter = groupList.iterator();
											while (iter.hasNext()) {
												AnonymousGroup listedGroup = (AnonymousGroup) iter
														.next();
												TreeItem item_group = new TreeItem(
														curr, 1);
												item_group.setText(listedGroup
														.getGroupName());
												item_group.setData(listedGroup);
												item_group
														.setImage(new Image(
																tree
																		.getDisplay(),
																ConsolePlugin
																		.getImageDescriptor(
																				"icons/subscribermanager.gif")
																		.getImageData()));
											}
										} else {
											ConsolePlugin.getDefault()
													.writeInfoMessageToConsole(
															"="
																	+ group
																			.getScmpName());
										}
									} else {
										ConsolePlugin.getDefault()
												.writeInfoMessageToConsole(
														"=" + dialog.mgerName);
									}

								}

							}
						}

					});

				} else {
					/**
					 * View group definition...
					 */

					final MenuItem definitionItem = new MenuItem(menu, SWT.PUSH);
					definitionItem.setText("View Group Definition");
					definitionItem.setImage(new Image(tree.getDisplay(),
							ConsolePlugin.getImageDescriptor(
									"icons/properties.gif").getImageData()));
					definitionItem.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {

							// The dialog is given the group held by the item the menu was built
							// for.
							AnonymousGroupDefinition dialog = new AnonymousGroupDefinition(
									shell, (AnonymousGroup) curr.getData());
							dialog.open();

						}
					});

					/**
					 * View subscribers...
					 */
					final MenuItem subscribersItem = new MenuItem(menu, SWT.PUSH);
					subscribersItem.setText("View Subscribers");
					subscribersItem.setImage(new Image(tree.getDisplay(),
							ConsolePlugin.getImageDescriptor(
									"icons/subscribermanager.gif").getImageData()));

					subscribersItem.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {
							final IWorkbench wb = PlatformUI.getWorkbench();
							IWorkbenchWindow window = wb
									.getActiveWorkbenchWindow();
							try {

								// The secondary id joins the parent item's toString with the group
								// text, so each group of each SCE gets its own view instance; the
								// session comes from the parent SCE item, and the two empty
								// strings mean no filter.
								IViewPart viewPart = window
										.getActivePage()
										.showView(
												"com.cisco.scasbb.client.ui.engage.AnonymGroupView",
												curr.getParentItem().toString()
														.trim()
														+ selection.trim(),
												IWorkbenchPage.VIEW_ACTIVATE);

								((AnonymSubscriberManagerView) viewPart)
										.setAnonymousSubscriberDetail(
												(SessionObject) curr.getParentItem()
														.getData(), curr.getText(),
												((AnonymousGroup) curr.getData())
														.getPid(), "", "", curr
														.getParentItem().toString()
														.trim()
														+ curr.getText().trim(), 0);

							} catch (PartInitException e1) {
								e1.printStackTrace();
							}

						}
					});

					/**
					 * Delete the group...
					 */
					final ISharedImages workbenchImages = PlatformUI.getWorkbench()
							.getSharedImages();
					final MenuItem deleteGroupItem = new MenuItem(menu, SWT.PUSH);
					deleteGroupItem.setText("Delete Group");
					deleteGroupItem.setImage(workbenchImages
							.getImage(ISharedImages.IMG_TOOL_DELETE));

					deleteGroupItem.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {

							boolean confirmed = MessageDialog
									.openQuestion(shell,
											"Anonymous Group Manager",
											"Are you sure you want to delete the group?");
							if (confirmed) {
								// The parent SCE item holds the session below which this group was
								// listed.
								TreeItem parent = curr.getParentItem();
								SessionObject session = (SessionObject) parent
										.getData();
								AnonymousGroup group = (AnonymousGroup) curr.getData();
								boolean status = new AnonymousGroupAction()
										.deleteGroup(session, group.getIpAddress(),
												group.getIpMask());
								// The item is removed only when deleteGroup returns true; on false
								// the tree stays as it was.
								if (status) {

									curr.dispose();
								}
							}

						}
					});

					/**
					 * Add separator...
					 */
					new MenuItem(menu, SWT.SEPARATOR);

					/**
					 * View subscribers filtered by a value...
					 */

					final MenuItem filterItem = new MenuItem(menu, SWT.PUSH);
					filterItem.setText("Filter By");
					filterItem.setImage(new Image(tree.getDisplay(),
							ConsolePlugin.getImageDescriptor("icons/l3_packages.gif")
									.getImageData()));

					filterItem.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {
							final IWorkbench iworkbench = PlatformUI.getWorkbench();
							IWorkbenchWindow window = iworkbench
									.getActiveWorkbenchWindow();
							try {

								AnonymousFilterSubscriber dialog = new AnonymousFilterSubscriber(
										shell, (AnonymousGroup) curr.getData());
								dialog.open();
								// Only an accepted filter opens the view, using the same secondary
								// id as View Subscribers, so a filtered and an unfiltered request
								// for one group share the same view instance.
								if (dialog.status) {
									IViewPart viewPart = window
											.getActivePage()
											.showView(
													"com.cisco.scasbb.client.ui.engage.AnonymGroupView",
													curr.getParentItem().toString()
															.trim()
															+ selection.trim(),
													IWorkbenchPage.VIEW_ACTIVATE);

									((AnonymSubscriberManagerView) viewPart)
											.setAnonymousSubscriberDetail(
													(SessionObject) curr
															.getParentItem()
															.getData(),
													curr.getText(),
													((AnonymousGroup) curr.getData())
															.getPid(),
													dialog.getFilterVariable(),
													dialog.getFilterValue(),
													curr.getParentItem().toString()
															.trim()
															+ curr.getText().trim(),
													0);

								}
							} catch (PartInitException e1) {
								e1.printStackTrace();
							}

						}
					});
				}

			}

			// Runs at the start of every Show event so the items built for the previous selection
			// do not pile up in the menu.
			private void cleanMenu() {
				MenuItem items[] = menu.getItems();
				ISharedImages shared = PlatformUI.getWorkbench().getSharedImages();
				for (int i = 0; i < items.length; i++) {
					Image image = items[i].getImage();
					items[i].dispose();
					// the view's own images go with their items; the workbench's shared ones stay
					if (image != null && image != shared.getImage(ISharedImages.IMG_TOOL_DELETE)
							&& image != shared.getImage(ISharedImages.IMG_TOOL_NEW_WIZARD))
						image.dispose();
				}
			}
		});

	}

	public void setFocus() {
		
		// Selecting the root gives the menu listener a selection to read through
		// getSelection()[0].
		tree.select(tree.getItem(0));
		
	}
	

}

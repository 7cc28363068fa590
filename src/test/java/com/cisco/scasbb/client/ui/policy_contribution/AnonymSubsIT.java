package com.cisco.scasbb.client.ui.policy_contribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.scasbb.client.ui.engage.AnonymGroup.AnonymousGroup;
import com.cisco.scasbb.client.ui.engage.AnonymGroup.AnonymousGroupAction;
import com.cisco.scasbb.client.ui.netnav.site_xml.SEDevice;
import com.cisco.scasbb.client.ui.netnav.site_xml.Site;
import com.cisco.scasbb.client.ui.netnav.site_xml.Site_xmlFactory;
import com.cisco.scasbb.client.ui.netnav.site_xml.presentation.site_xmlEditorPlugin;
import com.cisco.scasbb.client.ui.netnav.site_xml.util.IPRange;
import com.cisco.scasbb.client.ui.policy_contribution.anonymsub.AnonymSubs;
import com.pcube.management.framework.client.SessionObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.PlatformUI;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The Anonymous Subscribers view's jobs, on the SCE stand-ins of stubs/sites.txt. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AnonymSubsIT {
	static final String SCE3 = "SCE Device [127.0.0.3]";

	static AnonymSubs view() {
		// Looked up on every call, so each helper sees the view that is open at that moment.
		return Ui.sync(() -> (AnonymSubs) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.findView("com.cisco.scasbb.client.ui.policy_contribution.anonymsub.AnonymSubs"));
	}

	/** The texts below the root, or below the root's item with this text. */
	static List<String> children(String sce) {
		return Ui.sync(() -> {
			List<String> texts = new ArrayList<>();
			// Null means the root's own children, which are the SCE labels; otherwise the groups
			// under that SCE.
			for (TreeItem i : (sce == null ? item() : item(sce)).getItems())
				texts.add(i.getText());
			return texts;
		});
	}

	static TreeItem item(String... path) {
		// Each path element descends one level by exact text, and findFirst().get() throws when a
		// text is absent; for example item(SCE3, "Guests") gives the Guests group under 127.0.0.3.
		TreeItem item = view().tree.getItem(0);
		for (String text : path)
			item = Arrays.stream(item.getItems()).filter(i -> i.getText().equals(text)).findFirst().get();
		return item;
	}

	static void menu(String label, String... path) {
		// Does not wait, since the chosen action may open a modal dialog, and waiting would not
		// return until that dialog closed.
		Ui.later(() -> {
			AnonymSubs view = view();
			view.tree.setSelection(item(path));
			Menu menu = view.tree.getMenu();
			// Sends Show first so menu listeners build the items for the current selection before
			// they are scanned.
			menu.notifyListeners(SWT.Show, new Event());
			for (MenuItem m : menu.getItems())
				if (m.getText().trim().equals(label))
					m.notifyListeners(SWT.Selection, new Event());
		});
	}

	static void login(String sce, String password) {
		// Refresh List on an SCE that is not logged in opens the Login dialog.
		menu("Refresh List", sce);
		Shell login = Ui.shell("Login");
		// Types "admin" and the password into the first two editable fields of the dialog.
		Ui.fill(login, "admin", password);
		Ui.press(login, "Finish");
	}

	static String[] subscribers() {
		return Ui.until(() -> {
			for (IViewReference ref : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getViewReferences())
				if (ref.getId().equals("com.cisco.scasbb.client.ui.engage.AnonymGroupView") && ref.getSecondaryId().contains("127.0.0.3")) {
					Table table = (Table) Ui.field(ref.getPart(false), "table");
					return Arrays.stream(table.getItems()).map(TableItem::getText).toArray(String[]::new);
				}
			return null;
		}, "the anonymous group view");
	}

	@Test
	public void a_viewListsTheSceDevicesOfEverySite() {
		// Both SCEs are expected in this order before any test changes the model.
		assertEquals(Arrays.asList("SCE Device [127.0.0.2]", SCE3), children(null));
	}

	@Test
	public void b_refreshSceListAddsTheDevicesDefinedSince() {
		// Adds a device straight into the first site's model; the tree shows it only after Refresh
		// SCE List.
		Ui.sync(() -> {
			SEDevice sce = Site_xmlFactory.eINSTANCE.createSEDevice();
			sce.setAddress(IPRange.createIPRange("127.0.0.12"));
			return ((Site) site_xmlEditorPlugin.getPlugin().getNetworkNavigatorModel().getSites().get(0)).getAllDevices().add(sce);
		});
		menu("Refresh SCE List");
		Ui.until(() -> children(null).size() == 3, "the new SCE");
		assertEquals("SCE Device [127.0.0.12]", children(null).get(2));
	}

	@Test
	public void c_aRefusedLoginLeavesTheSceLoggedOut() {
		login("SCE Device [127.0.0.2]", "wrong");
		// Waits for the Login dialog to close, then expects the item's data to still be the device
		// rather than a session, unlike the SessionObject test i finds for SCE3.
		Ui.until(() -> Arrays.stream(Ui.display().getShells()).noneMatch(s -> s.isVisible() && s.getText().equals("Login")), "the login to end");
		assertTrue(Ui.sync(() -> item("SCE Device [127.0.0.2]").getData().toString().contains("SEDevice")));
	}

	@Test
	public void d_refreshListLogsInAndListsTheGroupsOfTheSce() throws Exception {
		// Groups are created on the SCE directly before the UI logs in, so the tree can only list
		// them by reading them from the SCE.
		SessionObject session = new SessionObject("test", "127.0.0.3", "admin", "pcube", 0, false);
		new AnonymousGroupAction().createGroup(session, "Teachers", "10.1.0.0", "255.255.0.0", 1, true, "sm1");
		new AnonymousGroupAction().createGroup(session, "Students", "10.2.0.0", "255.255.0.0", 2, false, "sm1");
		login(SCE3, "pcube");
		// Polls until two groups are listed and expects them in creation order.
		assertEquals(Arrays.asList("Teachers", "Students"), Ui.until(() -> children(SCE3).size() == 2 ? children(SCE3) : null, "groups"));
	}

	static void addGroup(String... fields) {
		menu("Add New Group", SCE3);
		Shell add = Ui.shell("Add Anonymous Group");
		// The fields are typed in the widget order of the Add dialog.
		Ui.fill(add, fields);
		Ui.press(add, "OK");
	}

	@Test
	public void e_addNewGroupCreatesItOnTheSceAndAnOverlappingOneIsRefused() {
		addGroup("Guests", "10.3.0.0", "255.255.0.0", "3", "sm2");
		Ui.until(() -> children(SCE3).contains("Guests"), "the new group");
		addGroup("Overlap", "10.3.1.0", "255.255.255.0", "3", "sm2");
		assertEquals(Arrays.asList("Teachers", "Students", "Guests"), children(SCE3));
	}

	@Test
	public void f_groupDefinitionShowsTheGroupFields() {
		menu("View Group Definition", SCE3, "Guests");
		Shell definition = Ui.shell("Anonymous Group Definition");
		List<String> shown = Ui.sync(() -> {
			List<String> texts = new ArrayList<>();
			// Collects only the visible text fields in widget order; the first four are compared
			// below.
			for (Text t : Ui.visible(definition, Text.class, new ArrayList<>()))
				texts.add(t.getText());
			return texts;
		});
		Ui.press(definition, "OK");
		assertEquals(Arrays.asList("Guests", "10.3.0.0/16", "3", "sm2"), shown.subList(0, 4));
	}

	@Test
	public void g_viewSubscribersListsTheGroupSubscribersOnThatSce() {
		menu("View Subscribers", SCE3, "Teachers");
		assertEquals(Arrays.asList("10.1.1.1", "10.1.1.2"), Arrays.asList(subscribers()));
	}

	@Test
	public void h_filterByShowsOnlyTheMatchingSubscribers() {
		menu("Filter By", SCE3, "Teachers");
		Shell filter = Ui.shell("Filter Subscribers");
		// The filter text goes into the dialog's only editable field.
		Ui.fill(filter, "10.1.1.2");
		Ui.press(filter, "OK");
		Ui.until(() -> subscribers().length == 1, "the filtered list");
		assertEquals("10.1.1.2", subscribers()[0]);
	}

	@Test
	public void i_editingDomainListsTheScesAndTheirGroups() {
		// The editing domain holds the SCE labels plus one comma-joined line per group, using the
		// same values that f read.
		List<?> lines = Ui.sync(() -> view().getEditingDomain());
		assertTrue(lines.toString(), lines.contains("Guests,10.3.0.0/16,3,sm2") && lines.contains(SCE3));
		// After d's login, the view keeps a session keyed by the SCE label.
		assertTrue(Ui.sync(() -> view().getSessionObjects().get(SCE3)) instanceof SessionObject);
	}

	static List<AnonymousGroup> groupsOnSce() {
		// Reads the groups straight from the SCE, using the session stored as the tree item's data
		// after login.
		return new AnonymousGroupAction().refreshGroups(Ui.sync(() -> (SessionObject) item(SCE3).getData()), 0xFFFFFFFFL);
	}

	@Test
	public void j_deleteGroupDeletesItOnTheSce() {
		menu("Delete Group", SCE3, "Guests");
		// The delete asks for confirmation in a dialog titled Anonymous Group Manager.
		Ui.press(Ui.shell("Anonymous Group Manager"), "Yes");
		Ui.until(() -> !children(SCE3).contains("Guests"), "the group to go");
		// Only Teachers and Students remain on the SCE itself, not just in the tree.
		assertEquals(2, groupsOnSce().size());
	}

	@Test
	public void k_deleteGroupsDeletesEveryGroupOfTheSce() {
		menu("Delete Groups", SCE3);
		Ui.press(Ui.shell("Anonymous Group Manager"), "Yes");
		Ui.until(() -> children(SCE3).isEmpty(), "the groups to go");
		// Both remaining groups must be gone on the SCE too.
		assertEquals(0, groupsOnSce().size());
	}
}

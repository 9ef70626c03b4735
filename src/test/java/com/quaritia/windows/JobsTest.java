/*
 * Runs each Hub window job end to end by calling the handlers the buttons use, then checks the
 * result over HTTP and in the widget tree. Each test gets a fresh page from TestSupport, and
 * stopHub after each test shuts the hub down again. Tests that create nodes each start their hub
 * on their own port, so the console pages they read don't mix. Node state is read from the node's
 * /wd/hub/status and from the hub's /grid/console.
 */
package com.quaritia.windows;

import static com.quaritia.TestSupport.read;
import static com.quaritia.TestSupport.set;
import static com.quaritia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;

import org.junit.After;
import org.junit.Test;
import org.openqa.selenium.internal.BuildInfo;

import com.quaritia.TestSupport;
import com.quaritia.uicomponents.NodeButton;
import com.quaritia.util.HubUtil;
import com.quaritia.util.PortUtil;
import com.quaritia.windows.components.AboutPane;
import com.quaritia.windows.components.AddNodeDialog;
import com.quaritia.windows.components.NodeInfoDialog;

import thinlet.RadioButton;
import thinlet.Text;
import thinlet.TextField;
import thinlet.Widget;

/**
 * One test a job, through the handlers that the buttons call.
 */
public class JobsTest
{
	/**
	 * JUnit builds a new instance for each test method, so every test starts from its own freshly
	 * built window.
	 */
	private TestSupport page = new TestSupport();

	@After
	public void stopHub()
	{
		// Runs even after a failed test, so a hub and its nodes don't hold on to a port that a
		// later test needs.
		page.hubControls.stopHub();
	}

	private static String text(Widget widget)
	{
		return ((Text) widget).getText();
	}

	/**
	 * Starts a hub on port, then a Firefox node through the Create Node form; returns its port.
	 */
	private String createNode(String port) throws Exception
	{
		set(page.hubTable, "txtPort", new TextField(port));
		page.hubControls.startHub();
		page.hubControls.createNode();
		// Create Node opens the form as the top dialog; addNode is expected to close it again,
		// which the null check confirms.
		AddNodeDialog form = (AddNodeDialog) page.dialog();
		TestSupport.<RadioButton> get(form, "rbtnFirefox").setSelected(true);
		// setSelected fires no listeners, so the handler a click would run is called by hand.
		form.selectBrowser();
		// The form assigns the node's port, so it is read here, before addNode closes the form.
		String strNodePort = TestSupport.<Text> get(form, "lblPortValue").getText();
		form.addNode();
		assertNull(page.dialog());
		return strNodePort;
	}

	/**
	 * Presses space on a node button, which opens its details as a click does.
	 */
	private NodeInfoDialog openDetails(Widget nodeButton) throws Exception
	{
		// The JPanel serves only as the event source; a KEY_PRESSED event for VK_SPACE is the case
		// that Button.process turns into action().
		AWTEvent space = new KeyEvent(new JPanel(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' ');
		// process is protected, and getDeclaredMethod on NodeButton.class finds it only if
		// NodeButton declares it itself.
		TestSupport.call(nodeButton, NodeButton.class, "process", AWTEvent.class, space);
		return (NodeInfoDialog) page.dialog();
	}

	@Test
	public void startHubWithTheFormsValues()
	{
		page.hubControls.startHub();
		assertTrue(PortUtil.hubAvailability("127.0.0.1", "4444"));
		// Once the hub runs, the controls are expected to hold Stop Hub in row 1 and Create Node
		// in row 2.
		assertEquals("Stop Hub", text(page.hubControls.getWidget(1).getWidget(0)));
		assertEquals("Create Node", text(page.hubControls.getWidget(2).getWidget(0)));
	}

	@Test
	public void createNodeRegistersItWithTheHub() throws Exception
	{
		String strNodePort = createNode("4461");
		// A status body containing "status":0 is what the node answers while it runs.
		assertTrue(read("http://127.0.0.1:" + strNodePort + "/wd/hub/status").contains("\"status\":0"));
		// A node registers in the background, so the console is polled until the node's firefox
		// entry shows up.
		assertTrue(waitFor("http://127.0.0.1:4461/grid/console", "browserName=firefox"));
		assertTrue(read("http://127.0.0.1:4461/grid/console").contains("http://127.0.0.1:" + strNodePort));
		// The first widget of the first node row shows the node's port.
		assertEquals(strNodePort, text(page.nodeTable.getWidget(0).getWidget(0)));
	}

	@Test
	public void nodeDetailsShowTheNodeAndStopIt() throws Exception
	{
		String strNodePort = createNode("4462");
		NodeInfoDialog details = openDetails(page.nodeTable.getWidget(0));
		// The details pane holds label and value pairs, so the values sit at odd indices: host,
		// hub port, node port and browser.
		Widget values = details.getWidget(0);
		assertEquals("127.0.0.1", text(values.getWidget(1)));
		assertEquals("4462", text(values.getWidget(3)));
		assertEquals(strNodePort, text(values.getWidget(5)));
		assertEquals("firefox", text(values.getWidget(7)));
		details.stopNode();
		// read returns "" when nothing answers, so an empty string shows that the node is gone.
		assertEquals("", read("http://127.0.0.1:" + strNodePort + "/wd/hub/status"));
		assertNull(page.dialog());
		// An empty node table throws on index 0, which shows that the node's row was removed.
		assertThrows(IndexOutOfBoundsException.class, () -> page.nodeTable.getWidget(0));
	}

	@Test
	public void stopHubStopsItsNodes() throws Exception
	{
		String strNodePort = createNode("4463");
		page.hubControls.stopHub();
		assertEquals(false, HubUtil.getHubStatus());
		assertEquals("", read("http://127.0.0.1:" + strNodePort + "/wd/hub/status"));
		assertEquals("", read("http://127.0.0.1:4463/grid"));
		assertThrows(IndexOutOfBoundsException.class, () -> page.nodeTable.getWidget(0));
		// After stopping, the Stop Hub and Create Node rows are gone, so index 1 no longer exists.
		assertThrows(IndexOutOfBoundsException.class, () -> page.hubControls.getWidget(1));
	}

	@Test
	public void aboutShowsTheSeleniumRelease()
	{
		String strAbout = text(new AboutPane().getWidget(0));
		// The about text is expected to quote the release label of the Selenium library on the
		// classpath.
		assertTrue(strAbout.contains("Selenium Version:" + new BuildInfo().getReleaseLabel() + " "));
		assertTrue(strAbout.contains("2.45"));
	}
}

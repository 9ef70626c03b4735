/*
 * Checks the messages that the hub and node forms show for bad input, filling their fields by
 * reflection with new widgets instead of typing. One hub, started once for the class on port 4464,
 * gives the hub form a port that is already taken and serves as the hub that every node form
 * joins. startHubMessage and addNodeError each run a form's action and return the message it left
 * behind.
 */
package com.quaritia.windows.components;

import static com.quaritia.TestSupport.get;
import static com.quaritia.TestSupport.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.quaritia.TestSupport;
import com.quaritia.util.PortUtil;

import thinlet.CheckBox;
import thinlet.Text;
import thinlet.TextField;
import thinlet.Widget;

/**
 * The checks of the hub and node forms, and the messages they show.
 */
public class FormChecksTest
{
	private static TestSupport hubPage = new TestSupport();

	@BeforeClass
	public static void startHub() throws Exception
	{
		set(hubPage.hubTable, "txtPort", new TextField("4464"));
		hubPage.hubControls.startHub();
	}

	@AfterClass
	public static void stopHub()
	{
		hubPage.hubControls.stopHub();
	}

	/**
	 * The text of the dialog that Start Hub opened; OK closes it.
	 */
	private static String startHubMessage(TestSupport page)
	{
		// Invalid values make Start Hub open a validation dialog instead of starting a hub; the
		// dialog's first widget holds the message.
		page.hubControls.startHub();
		String strMessage = ((Text) page.dialog().getWidget(0)).getText();
		// The dialog has to be closed, because dialog() returns only the topmost one and a later
		// call would otherwise read a stale message.
		page.hubControls.closeValidationDialog();
		assertNull(page.dialog());
		return strMessage;
	}

	@Test
	public void hubFormRefusesEmptyAndNonNumericFieldsAndATakenPort() throws Exception
	{
		TestSupport page = new TestSupport();
		set(page.hubTable, "txtPort", new TextField(""));
		set(page.hubTable, "txtTimeout", new TextField(" "));
		// An empty field and one holding only a space both count as missing, so both Port and
		// Timeout are listed.
		assertEquals("Please enter the following field(s)-Port , Timeout", startHubMessage(page));
		set(page.hubTable, "txtPort", new TextField("44x"));
		set(page.hubTable, "txtTimeout", new TextField("30000"));
		set(page.hubTable, "txtMaxSession", new TextField("3000000000"));
		// "44x" is not a number, and 3000000000 is above the int maximum of 2147483647, so both
		// fields are listed as needing correction.
		assertEquals("Please correct the following value(s)-Port, Max Session", startHubMessage(page));
		set(page.hubTable, "txtPort", new TextField("4464"));
		set(page.hubTable, "txtMaxSession", new TextField("5"));
		// With valid values, only the port check remains, and it fails because the class hub
		// already holds 4464.
		assertEquals("4464 port is already being used.", startHubMessage(page));
	}

	/**
	 * A node form over the running hub, with Override Hub and Advanced Options as given.
	 */
	private static AddNodeDialog form(boolean blOverrideHub, boolean blAdvancedOptions) throws Exception
	{
		// Building the form takes the next node port, as cancelHandsThePortBack shows.
		AddNodeDialog form = new AddNodeDialog(hubPage.nodeTable);
		if (blOverrideHub)
		{
			set(form, "chkOverrideHub", checked());
			// addOverrideHub and addAdvancedOptions act on what the swapped-in check box reports,
			// which is always selected.
			form.addOverrideHub();
		}
		if (blAdvancedOptions)
		{
			set(form, "chkAdvancedOptions", checked());
			form.addAdvancedOptions();
		}
		return form;
	}

	private static CheckBox checked()
	{
		// CheckBox's selected field is package-private to thinlet and it has no setter, so an
		// override of isSelected is the way to report it as ticked.
		return new CheckBox("")
		{
			public boolean isSelected()
			{
				return true;
			}
		};
	}

	private static String addNodeError(AddNodeDialog form)
	{
		form.addNode();
		try
		{
			// The form keeps its error text in its errText field, which is read after addNode has
			// run.
			return TestSupport.<Text> get(form, "errText").getText();
		}
		catch (Exception exc)
		{
			// Wraps the checked reflection exception, so the helper can be called inside
			// assertEquals without a throws clause.
			throw new RuntimeException(exc);
		}
	}

	@Test
	public void nodeFormRefusesEmptyFields() throws Exception
	{
		AddNodeDialog form = form(false, false);
		set(form, "txtMaxSession", new TextField(""));
		set(form, "txtBrowserVersion", new TextField(""));
		assertEquals("Please fill the following field(s)-Max Session, Version", addNodeError(form));
		// Override Hub asks for the hub; Advanced Options for the chosen browser's binary alone.
		form = form(true, true);
		// A fresh override leaves Hub Host and Hub Port empty, and the binary asked for is
		// Chrome's, the browser that this form starts with.
		assertEquals("Please fill the following field(s)-Hub Host, Hub Port, Chrome Binary", addNodeError(form));
	}

	@Test
	public void nodeFormRefusesNonNumericFields() throws Exception
	{
		AddNodeDialog form = form(false, false);
		set(form, "txtRegisterCycle", new TextField("5s"));
		assertEquals("Please correct the following value(s)-Register Cycle", addNodeError(form));
		form = form(true, false);
		set(form, "txtOverrideHubIP", new TextField("127.0.0.1"));
		set(form, "txtOverrideHubPort", new TextField("port"));
		set(form, "txtMaxInstances", new TextField("3000000000"));
		// Max Instances is listed before Hub Port although it is set after it, so the order
		// follows the form's own checks, not the order of the calls here.
		assertEquals("Please correct the following value(s)-Max Instances, Hub Port", addNodeError(form));
	}

	@Test
	public void nodeFormRefusesAnUnreachableHubAndATakenPort() throws Exception
	{
		AddNodeDialog form = form(true, false);
		set(form, "txtOverrideHubIP", new TextField("127.0.0.1"));
		set(form, "txtOverrideHubPort", new TextField("4465"));
		// No hub listens on 4465 in this class, so the override hub counts as unreachable.
		assertEquals("127.0.0.1:4465 is not reachable", addNodeError(form));
		// A port where a node already answers is refused, and only the newest error shows.
		form = form(false, false);
		String strTaken = TestSupport.<Text> get(form, "lblPortValue").getText();
		// Starts a real node on the first form's port, so that the port is taken.
		form.addNode();
		AddNodeDialog second = form(false, false);
		set(second, "lblPortValue", new Text(strTaken));
		assertEquals(strTaken + " port is already being used.", addNodeError(second));
		// Running the check twice shows that the error replaces the old one rather than stacking:
		// errText stays the pane's last child, at index 26, and index 27 does not exist.
		assertEquals(strTaken + " port is already being used.", addNodeError(second));
		Widget pane = get(second, "pane");
		assertEquals(get(second, "errText"), pane.getWidget(26));
		assertThrows(IndexOutOfBoundsException.class, () -> pane.getWidget(27));
	}

	@Test
	public void cancelHandsThePortBack()
	{
		int inBefore = PortUtil.inNodePort;
		AddNodeDialog form = new AddNodeDialog(hubPage.nodeTable);
		// Opening a node form raises the shared port counter by one.
		assertEquals(inBefore + 1, PortUtil.inNodePort);
		form.closeDialog();
		// Closing the form undoes that step, so the port can be handed out again.
		assertEquals(inBefore, PortUtil.inNodePort);
	}
}

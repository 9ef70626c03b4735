/*
 * Collects the settings for a new grid node and, on Add, runs them through two validation passes:
 * blank fields first, then numeric parsing. After that it checks that the hub is reachable and the
 * port is free, and only then adds a NodeButton to the node table, attaches the node through
 * NodeUtil and records its settings in HubUtil under the port. The chosen browser is kept in
 * strBrowser by selectBrowser. The override-hub and advanced-option fields exist only while their
 * check boxes are ticked. Any failure replaces a single error line and leaves the dialog open.
 */
package com.quaritia.windows.components;

import com.quaritia.uicomponents.CustomListener;
import com.quaritia.uicomponents.NodeButton;
import com.quaritia.util.HubUtil;
import com.quaritia.util.NodeUtil;
import com.quaritia.util.OSValidator;
import com.quaritia.util.PortUtil;

import java.util.HashMap;
import java.util.Map;

import org.openqa.grid.internal.utils.SelfRegisteringRemote;

import thinlet.Button;
import thinlet.CheckBox;
import thinlet.DialogPane;
import thinlet.Pane;
import thinlet.Picture;
import thinlet.RadioButton;
import thinlet.Separator;
import thinlet.Text;
import thinlet.TextField;
import thinlet.Widget;
import thinlet.event.Listener;
import thinlet.layout.Constraint;
import thinlet.layout.TableLayout;

/**
 * Class for Adding node
 *
 */
public class AddNodeDialog extends DialogPane
{
	private TextField txtMaxSession;
	private TextField txtMaxInstances;
	private TextField txtRegisterCycle;
	/**
	 * These two fields are created only by addOverrideHub while Override Hub is ticked, and
	 * addNode reads them only under that same check, so they stay null until the box is first
	 * ticked.
	 */
	private TextField txtOverrideHubIP;
	private TextField txtOverrideHubPort;
	private TextField txtBrowserVersion;
	/**
	 * Created only by addAdvancedOptions, and read only while Advanced Options is ticked.
	 */
	private TextField txtFirefoxBinary;
	private TextField txtChromeBinary;

	private Text lblPlatformValue;
	/**
	 * Shows PortUtil.getNodePort() as read when the dialog is built; the user cannot edit it, and
	 * this text becomes the node's PORT.
	 */
	private Text lblPortValue;

	private Button btnAdd;

	private RadioButton rbtnChrome;
	private RadioButton rbtnIE;
	private RadioButton rbtnFirefox;
	private RadioButton rbtnSafari;
	private RadioButton rbtnOpera;

	private NodeTable nodeTable;

	/**
	 * Starts as "chrome" to match the preselected Chrome button; selectBrowser keeps it in step
	 * with the radio group.
	 */
	private String strBrowser = "chrome";

	private Pane pane = new Pane();
	/**
	 * Holds the current error message; every failed Add removes it and adds a new one, so at most
	 * one error line is shown.
	 */
	private Text errText = new Text("");
	private CheckBox chkOverrideHub = new CheckBox("Override Hub");
	private CheckBox chkAdvancedOptions = new CheckBox("Advanced Options");

	private Pane overrideHubPane = new Pane();
	private Pane advancedOptionsPane = new Pane();

	private Separator advancedOptionsSeparator;
	private Separator overrideHubSeparator;

	public AddNodeDialog(NodeTable nodeTable)
	{
		super(new Widget[0]);
		this.nodeTable = nodeTable;
		// A four-column grid in which separators and error lines span all four columns through
		// Constraint(4, 1), while each label and its value take adjacent cells.
		pane.setLayout(new TableLayout(4, 0, 0, 0, 0, 4, 4));
		
		pane.add(new Separator("Browser").setConstraint(new Constraint(4, 1)));
		rbtnChrome = new RadioButton("Chrome");
		rbtnChrome.setSelected(true);
		rbtnIE = new RadioButton("IE");
		rbtnFirefox = new RadioButton("Firefox");
		rbtnSafari = new RadioButton("Safari");
		rbtnOpera = new RadioButton("Opera");

		/**
		 * Handle browser selection
		 */
		rbtnIE.addActionListener(new Listener(this, "selectBrowser"));
		rbtnChrome.addActionListener(new Listener(this, "selectBrowser"));
		rbtnFirefox.addActionListener(new Listener(this, "selectBrowser"));
		rbtnSafari.addActionListener(new Listener(this, "selectBrowser"));
		rbtnOpera.addActionListener(new Listener(this, "selectBrowser"));

		/**
		 * Grouping the browsers
		 */
		rbtnIE.groupWith(rbtnChrome);
		// All buttons are grouped through rbtnIE, so it anchors the group even on systems where it
		// is never added to the pane.
		rbtnIE.groupWith(rbtnFirefox);
		rbtnIE.groupWith(rbtnSafari);
		rbtnIE.groupWith(rbtnOpera);

		/**
		 * Adding browser to the dialog
		 */
		pane.add(rbtnChrome);

		// IE is offered only when the OS name matches one of these five names, ignoring case.
		if (OSValidator.getOSName().equalsIgnoreCase("VISTA") || OSValidator.getOSName().equalsIgnoreCase("WIN8_1")
				|| OSValidator.getOSName().equalsIgnoreCase("WIN8") || OSValidator.getOSName().equalsIgnoreCase("WINDOWS")
				|| OSValidator.getOSName().equalsIgnoreCase("XP"))
		{
			pane.add(rbtnIE);
		}
		pane.add(rbtnFirefox);
		pane.add(rbtnSafari);
		pane.add(rbtnOpera);

		pane.add(new Text(""));
		pane.add(new Separator("Configuration").setConstraint(new Constraint(4, 1)));

		Text lblPort = new Text("Port");
		lblPortValue = new Text(PortUtil.getNodePort() + "");
		pane.add(lblPort);
		pane.add(lblPortValue);

		Text lblMaxSession = new Text("Max Session");
		// These defaults are non-empty and numeric, so an untouched form passes both validation
		// passes; Register Cycle is later parsed as a long and the other two as ints.
		txtMaxSession = new TextField("5");

		pane.add(lblMaxSession);
		pane.add(txtMaxSession);

		Text lblMaxInstances = new Text("Max Instances");
		txtMaxInstances = new TextField("11");

		pane.add(lblMaxInstances);
		pane.add(txtMaxInstances);

		Text lblRegisterCycle = new Text("Register Cycle");
		txtRegisterCycle = new TextField("5000");
		pane.add(lblRegisterCycle);
		pane.add(txtRegisterCycle);

		Text lblBrowserVersion = new Text("Version");
		// "Default" is a non-empty placeholder, so the blank check on VERSION passes unless the
		// user clears it.
		txtBrowserVersion = new TextField("Default");
		txtBrowserVersion.setColumns(5);
		pane.add(lblBrowserVersion);
		pane.add(txtBrowserVersion);

		Text lblPlatform = new Text("Platform");
		lblPlatformValue = new Text(OSValidator.getOSName());
		pane.add(lblPlatform);
		pane.add(lblPlatformValue);

		overrideHubPane.setLayout(new TableLayout(1, 0, 0, 0, 0, 2, 2));
		chkOverrideHub.addActionListener(new Listener(this, "addOverrideHub"));
		pane.add(chkOverrideHub);
		pane.add(overrideHubPane);

		advancedOptionsPane.setLayout(new TableLayout(1, 0, 0, 0, 0, 2, 2));
		chkAdvancedOptions.addActionListener(new Listener(this, "addAdvancedOptions"));
		pane.add(chkAdvancedOptions);
		pane.add(advancedOptionsPane);

		pane.add(new Separator("").setConstraint(new Constraint(4, 1)));
		btnAdd = new Button("Add");
		btnAdd.addActionListener(new Listener(this, "addNode"));
		pane.add(btnAdd);

		Button btnClose = new Button("Cancel");
		btnClose.addActionListener(new Listener(this, "closeDialog"));
		pane.add(btnClose);
		add(pane);
	}

	public void closeDialog()
	{
		// The Cancel path decreases PortUtil's port before removing the dialog; a successful Add
		// removes the dialog without this call.
		PortUtil.decreasePort();
		remove();
	}

	public void nodeInfoDialog(Widget nodeButton)
	{
		try
		{
			// The port is read back from the button's first child, which addNode creates as
			// Text(strPort).
			String strPort = ((Text) nodeButton.getWidget(0)).getText();
			// Settings and node are looked up by port; any exception here ends silently and no
			// info dialog appears.
			Map<String, String> nodeInfoMap = HubUtil.getNodeInfo(strPort);
			SelfRegisteringRemote node = HubUtil.getNode(strPort);
			NodeInfoDialog nodeInfoDialog = new NodeInfoDialog(nodeInfoMap, node, nodeButton);
			nodeInfoDialog.showModal(nodeButton);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Add node to the hub
	 */
	public void addNode()
	{
		// Values are trimmed as they are read, so whitespace-only input counts as empty in
		// validateEmptyValues.
		Map<String, String> nodeInfoMap = new HashMap<String, String>();
		String strPort = lblPortValue.getText().trim();
		nodeInfoMap.put("MAX_SESSION", txtMaxSession.getText().trim());
		nodeInfoMap.put("REGISTER_CYCLE", txtRegisterCycle.getText().trim());
		nodeInfoMap.put("MAX_INSTANCES", txtMaxInstances.getText().trim());
		nodeInfoMap.put("PORT", strPort);
		nodeInfoMap.put("ROLE", "WD");
		nodeInfoMap.put("BROWSER", strBrowser);
		nodeInfoMap.put("PLATFORM", lblPlatformValue.getText());
		nodeInfoMap.put("VERSION", txtBrowserVersion.getText().trim());
		// Starts as FALSE and is overwritten with TRUE below only when Advanced Options is ticked.
		nodeInfoMap.put("ADVANCED_OPTIONS_FLAG", "FALSE");
		// The node's HOST is always taken from the hub's host, whether or not the hub target is
		// overridden.
		nodeInfoMap.put("HOST", HubUtil.getHub().getHost());

		if (chkOverrideHub.isSelected())
		{
			nodeInfoMap.put("HUB_HOST", txtOverrideHubIP.getText().trim());
			nodeInfoMap.put("HUB_PORT", txtOverrideHubPort.getText().trim());
		}
		else
		{
			// Without an override, the target hub is HubUtil.getHub(), with its port turned into a
			// string.
			nodeInfoMap.put("HUB_HOST", HubUtil.getHub().getHost());
			nodeInfoMap.put("HUB_PORT", HubUtil.getHub().getPort() + "");
		}

		if (chkAdvancedOptions.isSelected())
		{
			nodeInfoMap.put("FIREFOX_BINARY", txtFirefoxBinary.getText().trim());
			nodeInfoMap.put("CHROME_BINARY", txtChromeBinary.getText().trim());
			nodeInfoMap.put("ADVANCED_OPTIONS_FLAG", "TRUE");
		}

		// Validate Empty values
		Map<String, String> emptyValuesValidationMap = validateEmptyValues(nodeInfoMap);
		// Empty Values basic validation
		if (emptyValuesValidationMap.get("STATUS").equalsIgnoreCase("PASS"))
		{
			// Parsing is checked only after the blank check passes, so an empty field is reported
			// once, as missing, and not again as malformed.
			Map<String, String> fieldValuesValidationMap = validateFieldValues(nodeInfoMap);
			/** Validate Field Values */
			if (fieldValuesValidationMap.get("STATUS").equalsIgnoreCase("PASS"))
			{
				/**
				 * Check Hub is available or not
				 */
				if (PortUtil.hubAvailability(nodeInfoMap.get("HUB_HOST"), nodeInfoMap.get("HUB_PORT")))
				{
					/**
					 * Check Port is available or not
					 */
					if (!PortUtil.portAvailability("localhost", strPort))
					{
						// Reached only when the hub answered and portAvailability on localhost
						// returned false, which this code treats as a free port; the icon shows
						// whether the node targets an overridden hub.
						Picture nodePic;
						if (chkOverrideHub.isSelected())
						{
							nodePic = new Picture(getClass(), "icon/externalNode.png");
						}
						else
						{
							nodePic = new Picture(getClass(), "icon/node.png");
						}
						// The port Text must stay the first child, because nodeInfoDialog reads it
						// back with getWidget(0).
						NodeButton nodeButton = new NodeButton(new Text(strPort), nodePic);
						// CustomListener passes this button to nodeInfoDialog, so each button
						// opens the info for its own port.
						nodeButton.addActionListener(new CustomListener(this, "nodeInfoDialog", nodeButton));
						nodeTable.add(nodeButton);
						/**
						 * Add node to the hub
						 */
						NodeUtil nodeObj = new NodeUtil();
						nodeObj.attachNodeToHub(nodeInfoMap);
						// Stores the same settings map under the port, which is where
						// nodeInfoDialog later finds it through HubUtil.getNodeInfo.
						HubUtil.updateNodeInfo(strPort, nodeInfoMap);
						// The dialog closes only on success; every failure branch below leaves it
						// open with a message.
						remove();
					}
					else
					{
						errText.remove();
						// Drops the previous message first, then adds one spanning all four
						// columns, e.g. "5556 port is already being used."
						errText = new Text(strPort + " port is already being used.");
						errText.setConstraint(new Constraint(4, 1));
						pane.add(errText);
					}

				}
				else
				{
					errText.remove();
					// The message names the host and port that were tried, e.g. "host:4444 is not
					// reachable".
					errText = new Text(nodeInfoMap.get("HUB_HOST")+":"+nodeInfoMap.get("HUB_PORT") + " is not reachable");
					errText.setConstraint(new Constraint(4, 1));
					pane.add(errText);
				}

			}
			else
			{
				// Update error Text
				errText.remove();
				// DESC lists every field that failed to parse, not just the first.
				errText = new Text(fieldValuesValidationMap.get("DESC"));
				errText.setConstraint(new Constraint(4, 1));
				pane.add(errText);
			}
		}
		else
		{
			// Update error Text
			errText.remove();
			errText = new Text(emptyValuesValidationMap.get("DESC"));
			errText.setConstraint(new Constraint(4, 1));
			pane.add(errText);
		}

	}

	/**
	 * Handle browser selection
	 */
	public void selectBrowser()
	{
		// The first selected button wins; if none reports selected, strBrowser keeps its previous
		// value.
		if (rbtnChrome.isSelected())
		{
			strBrowser = "chrome";
		}
		else if (rbtnIE.isSelected())
		{
			strBrowser = "internet explorer";
		}
		else if (rbtnFirefox.isSelected())
		{
			strBrowser = "firefox";
		}
		else if (rbtnSafari.isSelected())
		{
			strBrowser = "safari";
		}
		else if (rbtnOpera.isSelected())
		{
			strBrowser = "opera";
		}
	}

	/**
	 * Add Override hub details
	 */
	public void addOverrideHub()
	{
		// Each tick creates fresh, empty Host and Port fields, so unticking and ticking again
		// discards earlier input; the else branch removes the fields made by the last tick.
		if (chkOverrideHub.isSelected())
		{
			overrideHubSeparator = new Separator("");
			overrideHubSeparator.setConstraint(new Constraint(4, 1));
			overrideHubPane.add(overrideHubSeparator);
			txtOverrideHubIP = new TextField();
			txtOverrideHubIP.setWatermark("Host");
			txtOverrideHubPort = new TextField();
			txtOverrideHubPort.setWatermark("Port");
			overrideHubPane.add(txtOverrideHubIP);
			overrideHubPane.add(txtOverrideHubPort);
		}
		else
		{
			overrideHubSeparator.remove();
			txtOverrideHubIP.remove();
			txtOverrideHubPort.remove();
		}
	}

	/**
	 * Add Advanced Options details
	 */
	public void addAdvancedOptions()
	{
		// Works like addOverrideHub: a tick builds new 30-column binary path fields, and unticking
		// removes them.
		if (chkAdvancedOptions.isSelected())
		{
			advancedOptionsSeparator = new Separator("");
			advancedOptionsSeparator.setConstraint(new Constraint(4, 1));
			advancedOptionsPane.add(advancedOptionsSeparator);
			txtFirefoxBinary = new TextField();
			txtFirefoxBinary.setColumns(30);
			txtFirefoxBinary.setWatermark("Firefox Binary");
			txtChromeBinary = new TextField();
			txtChromeBinary.setColumns(30);
			txtChromeBinary.setWatermark("Chrome Binary");
			advancedOptionsPane.add(txtFirefoxBinary);
			advancedOptionsPane.add(txtChromeBinary);
		}
		else
		{
			advancedOptionsSeparator.remove();
			txtFirefoxBinary.remove();
			txtChromeBinary.remove();
		}
	}

	/**
	 * Gathers the labels of blank required fields into one comma-separated list. For example, if
	 * Max Session and Version are blank, STATUS is FAIL and DESC is "Please fill the following
	 * field(s)-Max Session, Version". DESC is filled in even when STATUS is PASS, and the hub
	 * fields are checked only while Override Hub is ticked.
	 */
	private Map<String, String> validateEmptyValues(Map<String, String> nodeInfoMap)
	{
		Map<String, String> resultMap = new HashMap<String, String>();
		String strStatus = "PASS";
		StringBuilder sbDesc = new StringBuilder();
		
		if (nodeInfoMap.get("MAX_SESSION").equals(""))
		{
			// The separator is added only once something is already listed, so there is no leading
			// comma.
			if (sbDesc.length() > 0)
				sbDesc.append(", ");
			sbDesc.append("Max Session");
			strStatus = "FAIL";
		}

		if (nodeInfoMap.get("REGISTER_CYCLE").equals(""))
		{
			if (sbDesc.length() > 0)
				sbDesc.append(", ");
			sbDesc.append("Register Cycle");
			strStatus = "FAIL";
		}

		if (nodeInfoMap.get("MAX_INSTANCES").equals(""))
		{
			if (sbDesc.length() > 0)
				sbDesc.append(", ");
			sbDesc.append("Max Instances");
			strStatus = "FAIL";
		}

		if (nodeInfoMap.get("VERSION").equals(""))
		{
			if (sbDesc.length() > 0)
				sbDesc.append(", ");
			sbDesc.append("Version");
			strStatus = "FAIL";
		}

		if (chkOverrideHub.isSelected())
		{

			if (nodeInfoMap.get("HUB_HOST").equals(""))
			{
				if (sbDesc.length() > 0)
					sbDesc.append(", ");
				sbDesc.append("Hub Host");
				strStatus = "FAIL";
			}

			if (nodeInfoMap.get("HUB_PORT").equals(""))
			{
				if (sbDesc.length() > 0)
					sbDesc.append(", ");
				sbDesc.append("Hub Port");
				strStatus = "FAIL";
			}
		}

		if (chkAdvancedOptions.isSelected())
		{

			// Only the binary of the selected browser is required: Chrome with advanced options
			// needs Chrome Binary, while Firefox Binary may stay blank, and other browsers need
			// neither.
			if (strBrowser.equalsIgnoreCase("chrome") && nodeInfoMap.get("CHROME_BINARY").equals(""))
			{
				if (sbDesc.length() > 0)
					sbDesc.append(", ");
				sbDesc.append("Chrome Binary");
				strStatus = "FAIL";
			}

			if (strBrowser.equalsIgnoreCase("firefox") && nodeInfoMap.get("FIREFOX_BINARY").equals(""))
			{
				if (sbDesc.length() > 0)
					sbDesc.append(", ");
				sbDesc.append("Firefox Binary");
				strStatus = "FAIL";
			}
		}

		resultMap.put("STATUS", strStatus);
		resultMap.put("DESC", "Please fill the following field(s)-"+sbDesc.toString());
		return resultMap;
	}

	/**
	 * Checks only that the numeric fields parse: Max Session, Max Instances and the overridden Hub
	 * Port as int, and Register Cycle as long. Range is not checked, so "-1" passes while "5.0"
	 * fails; Version and the binary paths are not checked. For example, Max Instances "abc" gives
	 * FAIL with DESC "Please correct the following value(s)-Max Instances".
	 */
	private Map<String, String> validateFieldValues(Map<String, String> nodeInfoMap)
	{
		Map<String, String> resultMap = new HashMap<String, String>();
		String strStatus = "PASS";
		StringBuilder sbDesc = new StringBuilder();
		
		try
		{
			// A value beyond int range such as "3000000000" fails here, while the same text would
			// pass for Register Cycle, which is parsed as a long.
			Integer.parseInt(nodeInfoMap.get("MAX_SESSION"));
		}
		catch (Exception e)
		{
			if (sbDesc.length() > 0)
				sbDesc.append(", ");
			sbDesc.append("Max Session");
			strStatus = "FAIL";
		}

		try
		{
			Long.parseLong(nodeInfoMap.get("REGISTER_CYCLE"));
		}
		catch (Exception e)
		{
			if (sbDesc.length() > 0)
				sbDesc.append(", ");
			sbDesc.append("Register Cycle");
			strStatus = "FAIL";
		}

		try
		{
			Integer.parseInt(nodeInfoMap.get("MAX_INSTANCES"));
		}
		catch (Exception e)
		{
			if (sbDesc.length() > 0)
				sbDesc.append(", ");
			sbDesc.append("Max Instances");
			strStatus = "FAIL";
		}

		// Hub Port needs parsing only when it was typed in; otherwise it comes from the hub object
		// as a number.
		if (chkOverrideHub.isSelected())
		{
			try
			{
				Integer.parseInt(nodeInfoMap.get("HUB_PORT"));
			}
			catch (Exception e)
			{
				if (sbDesc.length() > 0)
					sbDesc.append(", ");
				sbDesc.append("Hub Port");
				strStatus = "FAIL";
			}

		}
		resultMap.put("STATUS", strStatus);
		resultMap.put("DESC", "Please correct the following value(s)-"+sbDesc.toString());

		return resultMap;

	}
}

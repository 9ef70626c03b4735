package com.quaritia.windows.components;

import com.quaritia.util.HubUtil;
import com.quaritia.util.PortUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import thinlet.Button;
import thinlet.DialogPane;
import thinlet.Table;
import thinlet.Text;
import thinlet.Widget;
import thinlet.event.Listener;
import thinlet.layout.TableLayout;

/** 
 * HubControls contains the start, stop, and create node buttons
 * 
 */
public class HubControls extends Table {

	private Button btnStartHub;
	private Button btnStopHub;
	private Button btnCreateNode;
	HubTable hubTable;
	NodeTable nodeTable;
	private DialogPane validationDialog;
	/**
	 * One OK button is shared by every validation dialog; closeValidationDialog removes whichever
	 * dialog was assigned last.
	 */
	private Button ok = new Button("OK");
	
	public HubControls(HubTable hubTable, NodeTable nodeTable){
		this.hubTable = hubTable;
		this.nodeTable = nodeTable;
		
		this.setLayout(new TableLayout(4, 0, 0, 0, 0, 4, 4));
		
		// Add Start Hub Button
		this.btnStartHub = new Button(new Widget[]{new Text("Start Hub")});
		this.btnStartHub.addActionListener(new Listener(this, "startHub"));
		this.add(this.btnStartHub);
		
		// OK button for validation dialog
		this.ok.addActionListener(new Listener(this, "closeValidationDialog"));
	}
	
	/**
	 * 1) Validate user inputs from hubTable and display error, if necessary
	 * 2) Start the hub
	 * 3) Add a "Stop Hub" button and a "Create Node" button 
	 */
	public void startHub(){
		
		// Get hub details from hubTable
		Map<String,String> hubDetailsMap = new LinkedHashMap<String, String>();
		String strHost = hubTable.getHost();
		String strPort = hubTable.getPort();
		hubDetailsMap.put("HOST",strHost);
		hubDetailsMap.put("PORT",strPort);
		hubDetailsMap.put("NODEPOLLING",hubTable.getNodePolling());
		hubDetailsMap.put("CLEANUPCYCLE",hubTable.getCleanUpCycle());
		hubDetailsMap.put("TIMEOUT",hubTable.getTimeout());
		hubDetailsMap.put("BROWSERTIMEOUT",hubTable.getBrowserTimeout());
		hubDetailsMap.put("MAXSESSION",hubTable.getMaxSession());
		
		// Check all the fields are filled
		Map<String,String> emptyValuesValidationMap = this.validateEmptyValues(hubDetailsMap);
		// Validation is staged: field values are checked only after every field is non-empty, so
		// the user sees at most one error dialog per click.
		if (emptyValuesValidationMap.get("STATUS").equalsIgnoreCase("PASS")){
			// Check the value of the fields
			Map<String,String> fieldValuesValidationMap = this.validateFieldValues(hubDetailsMap);
			if (fieldValuesValidationMap.get("STATUS").equalsIgnoreCase("PASS")){
				// Check the port is not already in use on this machine
				if (PortUtil.hubAvailability(strHost,strPort)){
					validationDialog = new DialogPane(new Widget[]{new Text(strPort+" port is already being used."),  ok});
					validationDialog.showModal(this.btnStartHub);
				}else{
					// Check a hub already exists on this machine and start hub
					boolean isHubStarted = HubUtil.getHubStatus();
					// The Stop Hub and Create Node buttons are added only after a successful
					// start, so they exist exactly while this panel's hub runs; pressing Start
					// again is refused by this check instead of adding a second pair.
					if (!isHubStarted){

						// Start hub
						HubUtil.startHub(hubDetailsMap);
						
						// Add Stop Hub button
						this.btnStopHub = new Button(new Widget[]{new Text("Stop Hub")});
						this.btnStopHub.addActionListener(new Listener(this, "stopHub"));
						this.add(this.btnStopHub);
						
						// Add Create Node button
						this.btnCreateNode = new Button(new Widget[]{new Text("Create Node")});
						this.btnCreateNode.addActionListener(new Listener(this, "createNode"));
						this.add(this.btnCreateNode);
					} else{
						validationDialog = new DialogPane(new Widget[]{new Text("Hub is already started."),  ok});
						validationDialog.showModal(this.btnStartHub);
					}
				}
			}else{
				validationDialog = new DialogPane(new Widget[]{new Text(fieldValuesValidationMap.get("DESC")),  ok});
				validationDialog.showModal(this.btnStartHub);
			}
		}else{
			validationDialog = new DialogPane(new Widget[]{new Text(emptyValuesValidationMap.get("DESC")),  ok});
			validationDialog.showModal(this.btnStartHub);
		}
	}
	
	/**
	 * Does nothing when no hub is reported as running.
	 */
	public void stopHub(){
		boolean isHubStarted = HubUtil.getHubStatus();
		if (isHubStarted){
			// Remove all nodes
			HubUtil.removeAllNodes();
			// Remove all the node panes
			this.nodeTable.removeAll();
			// Stop hub
			HubUtil.stopHub();
			// These buttons are non-null here only if startHub added them on this panel; a hub
			// reported as started by some other means would make these calls fail.
			this.btnStopHub.remove();
			this.btnCreateNode.remove();
		}
	}
	
	/**
	 * The dialog gets the node table so a created node can be shown there.
	 */
	public void createNode(){
		AddNodeDialog addNodeDialog = new AddNodeDialog(this.nodeTable);
		addNodeDialog.showModal(this.btnCreateNode);
	}
	
	public void closeValidationDialog(){
		this.validationDialog.remove();
	}
	
	/**
	 * Validate the values provided by the user for empty values 
	 * @return -validation results
	 */
	private Map<String,String> validateEmptyValues(Map<String,String> hubDetailsMap){
		Map<String,String> resultMap = new HashMap<String, String>();
		String strStatus = "PASS";
		StringBuilder sbDesc = new StringBuilder();
		
		// Check the port is provided
		if (hubDetailsMap.get("PORT").equals("")){
			sbDesc.append("Port");
			sbDesc.append(" ");
			strStatus = "FAIL";
		}
		// Check the Node Polling is provided
		if (hubDetailsMap.get("NODEPOLLING").equals("")){
			if (sbDesc.length() > 0) sbDesc.append(", ");
			sbDesc.append("Node Polling");
			strStatus = "FAIL";
		}

		// Check the Cleanup Cycle is provided
		if (hubDetailsMap.get("CLEANUPCYCLE").equals("")){
			if (sbDesc.length() > 0) sbDesc.append(", ");
			sbDesc.append("Cleanup Cycle");
			strStatus = "FAIL";
		}
		// Check the Timeout is provided
		if (hubDetailsMap.get("TIMEOUT").equals("")){
			if (sbDesc.length() > 0) sbDesc.append(", ");
			sbDesc.append("Timeout");
			strStatus = "FAIL";
		}
		// Check the Browser Timeout is provided
		if (hubDetailsMap.get("BROWSERTIMEOUT").equals("")){
			if (sbDesc.length() > 0) sbDesc.append(", ");
			sbDesc.append("Browser Timeout");
			strStatus = "FAIL";
		}

		// Check the Max Session is provided
		if (hubDetailsMap.get("MAXSESSION").equals("")){
			if (sbDesc.length() > 0) sbDesc.append(", ");
			sbDesc.append("Max Session");
			strStatus = "FAIL";
		}
		
		resultMap.put("STATUS", strStatus);
		// DESC is always filled, even on PASS; callers must read it only when STATUS is FAIL.
		// Example: empty Port and Timeout gives "Please enter the following field(s)-Port ,
		// Timeout".
		resultMap.put("DESC", "Please enter the following field(s)-"+sbDesc.toString());
		return resultMap;
	}
	
	/**
	 * Validate values for the fields provided by the user
	 * @return -validation results
	 */
	private Map<String,String> validateFieldValues(Map<String,String> hubDetailsMap){
		Map<String,String> resultMap = new HashMap<String, String>();
		String strStatus = "PASS";
		StringBuilder sbDesc = new StringBuilder();
		
		// Check the port is an Integer
		try{
			// Port and Max Session must fit an int; the timing fields are parsed as long. Parsing
			// only checks format, so negative or zero values pass, e.g. "-1" for Port.
			Integer.parseInt(hubDetailsMap.get("PORT"));
		}catch(Exception e){
			if (sbDesc.length() > 0) sbDesc.append(", ");
			sbDesc.append("Port");
			strStatus = "FAIL";
		}
		// Check the Node Polling is a number
		try{
			Long.parseLong(hubDetailsMap.get("NODEPOLLING"));
		}catch(Exception e){
			if (sbDesc.length() > 0) sbDesc.append(", ");
			sbDesc.append("Node Polling");
			strStatus = "FAIL";
		}
				
		// Check the Cleanup Cycle is number
		try{
			Long.parseLong(hubDetailsMap.get("CLEANUPCYCLE"));
		}catch(Exception e){
			if (sbDesc.length() > 0) sbDesc.append(", ");
			sbDesc.append("Cleanup Cycle");
			strStatus = "FAIL";
		}
		// Check the Timeout is a number
		try{
			Long.parseLong(hubDetailsMap.get("TIMEOUT"));
		}catch(Exception e){
			if (sbDesc.length() > 0) sbDesc.append(", ");
			sbDesc.append("Timeout");
			strStatus = "FAIL";
		}
		// Check the Browser Timeout is a number
		try{
			Long.parseLong(hubDetailsMap.get("BROWSERTIMEOUT"));
		}catch(Exception e){
			if (sbDesc.length() > 0) sbDesc.append(", ");
			sbDesc.append("Browser Timeout");
			strStatus = "FAIL";
		}

		// Check the Max Session is a number
		try{
			Integer.parseInt(hubDetailsMap.get("MAXSESSION"));
		}catch(Exception e){
			if (sbDesc.length() > 0) sbDesc.append(", ");
			sbDesc.append("Max Session");
			strStatus = "FAIL";
		}
		resultMap.put("STATUS", strStatus);
		// As above, DESC is set regardless of STATUS, e.g. "Please correct the following
		// value(s)-Port, Max Session".
		resultMap.put("DESC", "Please correct the following value(s)-"+sbDesc.toString());
		return resultMap;
	}
}

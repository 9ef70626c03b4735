/*
 * Shows a running node's settings as label/value rows and offers Stop and Cancel buttons. Most
 * values are read from the string map by fixed keys (HUB_HOST, HUB_PORT, PORT, BROWSER,
 * MAX_SESSION, MAX_INSTANCES, REGISTER_CYCLE, VERSION). The platform row is instead taken from
 * OSValidator on the machine running this window. The dialog keeps the node and the widget that
 * opened it, so Stop can shut the node down and also remove that widget.
 */
package com.quaritia.windows.components;

import com.quaritia.util.OSValidator;

import java.util.Map;

import org.openqa.grid.internal.utils.SelfRegisteringRemote;

import thinlet.Button;
import thinlet.DialogPane;
import thinlet.Pane;
import thinlet.Text;
import thinlet.Widget;
import thinlet.event.Listener;
import thinlet.layout.TableLayout;

public class NodeInfoDialog extends DialogPane {

	private Text lblPortValue;
    private Text lblMaxSessionValue;
    private Text lblMaxInstancesValue;
    private Text lblRegisterCycleValue;
    private Text lblBrowserValue;
    private Text lblPlatformValue;
    private Text lblHubHostValue;
    private Text lblHubPortValue;
    private Text lblVersionValue;
    private Button btnStop;
    private SelfRegisteringRemote node;
    private Widget nodeButton;
	
    public NodeInfoDialog(Map<String,String> nodeInfoMap, SelfRegisteringRemote node, Widget nodeButton){
    	// The dialog starts with no children; all of its rows are added later as a single pane.
    	super(new Widget[0]);
    	this.node = node;
    	this.nodeButton = nodeButton;
        Pane pane = new Pane();
        pane.setLayout(new TableLayout(2, 0, 0, 0, 0, 4, 4));

        // Hub host
        Text lblHubHost = new Text("Hub Host:");
        this.lblHubHostValue = new Text(nodeInfoMap.get("HUB_HOST"));
        pane.add(lblHubHost);
        pane.add(this.lblHubHostValue);
        
        // Hub port
        Text lblHubPort = new Text("Hub Port:");
        this.lblHubPortValue = new Text(nodeInfoMap.get("HUB_PORT"));
        pane.add(lblHubPort);
        pane.add(this.lblHubPortValue);
        
        // Port
        Text lblPort = new Text("Node Port:");
        this.lblPortValue = new Text(nodeInfoMap.get("PORT"));
        pane.add(lblPort);
        pane.add(this.lblPortValue);
        
        // Browser
        Text lblBrowser = new Text("Browser:");
        this.lblBrowserValue = new Text(nodeInfoMap.get("BROWSER"));
        pane.add(lblBrowser);
        pane.add(this.lblBrowserValue);
        
        // Max Session
        Text lblMaxSession = new Text("Max Session:");
        this.lblMaxSessionValue = new Text(nodeInfoMap.get("MAX_SESSION"));
        pane.add(lblMaxSession);
        pane.add(this.lblMaxSessionValue);

        // Max Instances
        Text lblMaxInstances = new Text("Max Instances:");
        this.lblMaxInstancesValue = new Text(nodeInfoMap.get("MAX_INSTANCES"));
        pane.add(lblMaxInstances);
        pane.add(this.lblMaxInstancesValue);
        
        // Register Cycle
        Text lblRegisterCycle = new Text("Register Cycle:");
        this.lblRegisterCycleValue = new Text(nodeInfoMap.get("REGISTER_CYCLE"));
        pane.add(lblRegisterCycle);
        pane.add(this.lblRegisterCycleValue);
        
        // Browser Version, shown only when the map has a version key
		if (nodeInfoMap.containsKey("VERSION"))
		{
	        Text lblVersion = new Text("Browser Version:");
	        this.lblVersionValue = new Text(nodeInfoMap.get("VERSION"));
	        pane.add(lblVersion);
	        pane.add(this.lblVersionValue);
		}
        
        // Platform
        Text lblPlatform = new Text("Platform:");
        // The platform is read from the local OS, not from the map, so it shows the machine
        // running this window.
        this.lblPlatformValue = new Text(OSValidator.getOSName());
        pane.add(lblPlatform);
        pane.add(this.lblPlatformValue);
        
        // Stop Button
        this.btnStop = new Button("Stop");
        this.btnStop.addActionListener(new Listener(this, "stopNode"));
        pane.add(this.btnStop);
        
        // Cancel Button
        Button btnClose = new Button("Cancel");
        btnClose.addActionListener(new Listener(this, "closeDialog"));
        pane.add(btnClose);
        
        this.add(pane);
    }
    
	public void closeDialog(){
		// Cancel only closes the dialog; the node keeps running and its button stays in place.
		this.remove();
	}
	
	public void stopNode(){
		// The node's browsers are deleted before its remote server stops, then the node's button
		// is removed so the stopped node can no longer be opened, and finally the dialog itself is
		// closed.
		this.node.deleteAllBrowsers();
		this.node.stopRemoteServer();
		this.nodeButton.remove();
		remove();
	}

}

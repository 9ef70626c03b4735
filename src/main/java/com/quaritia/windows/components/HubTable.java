/*
 * Builds the hub settings form and exposes each setting as trimmed text for the hub start-up code
 * to read. The host is a Text label filled from IPUtil.getIP(), so the user cannot edit it. Every
 * other setting is a TextField prefilled with a default. Each getter starts from a fallback equal
 * to that field's initial default and returns the fallback only if reading the widget throws. A
 * field the user has cleared still comes back as "", because trimming an empty string succeeds.
 */
package com.quaritia.windows.components;

import com.quaritia.util.IPUtil;

import thinlet.Pane;
import thinlet.Table;
import thinlet.Text;
import thinlet.TextField;
import thinlet.layout.TableLayout;

public class HubTable extends Table {
	
	// Setup Fields
    private TextField txtPort;
    private TextField txtNodePolling;
    private TextField txtCleanUpCycle;
    private TextField txtTimeout;
    private TextField txtBrowserTimeout;
    private TextField txtMaxSession;
    private Text lblHostValue;

	public HubTable(){
		this.setLayout(new TableLayout(4, 0, 0, 0, 0, 0, 0));
		
		Pane pane = new Pane();
		pane.setLayout(new TableLayout(8, 4, 4, 4, 4, 4, 4));
		
		// User host
        Text lblHost = new Text("Host");
        // The host is captured once, when the form is built; it is not refreshed later.
        this.lblHostValue = new Text(IPUtil.getIP());
        pane.add(lblHost);
        pane.add(this.lblHostValue);
		
		// User port
        Text lblPort = new Text("Port");
        this.txtPort = new TextField("4444");
        pane.add(lblPort);
        pane.add(this.txtPort);

		// User node polling
        Text lblNodePolling = new Text("Node Polling");
        this.txtNodePolling = new TextField("5000");
        pane.add(lblNodePolling);
        pane.add(this.txtNodePolling);
		
		// Cleanup cycle
        Text lblCleanupCycle = new Text("Cleanup Cycle");
        this.txtCleanUpCycle = new TextField("5000");
        pane.add(lblCleanupCycle);
        pane.add(this.txtCleanUpCycle);
		
		// User timeout
        Text lblTimeout = new Text("Timeout");
        this.txtTimeout = new TextField("30000");
        pane.add(lblTimeout);
        pane.add(this.txtTimeout);
		
		// User browser timeout
        Text lblBrowserTimeout = new Text("Browser Timeout");
        // The browser timeout defaults to "0", unlike the other timing fields, which start at 5000
        // or 30000.
        this.txtBrowserTimeout = new TextField("0");
        pane.add(lblBrowserTimeout);
        pane.add(this.txtBrowserTimeout);
		
		// User max session
        Text lblMaxSession = new Text("Max Session");
		this.txtMaxSession = new TextField("5");
        pane.add(lblMaxSession);
        pane.add(this.txtMaxSession);
		
		this.add(pane);
	}
	
	/**
	 * The fallback "localhost" is used only if reading the label throws. It differs from the
	 * label's real starting value, which is the result of IPUtil.getIP().
	 */
	public String getHost(){
		String strHost = "localhost";
		try{
			strHost = this.lblHostValue.getText().trim();
		}catch(Exception e){}
		return strHost;
	}
	
	public String getPort(){
		String strPort = "4444";
		try{
			strPort = txtPort.getText().trim();
		}catch(Exception e){}
		return strPort;
	}
	
	public String getNodePolling(){
		String strNodePolling = "5000";
		try{
			strNodePolling = txtNodePolling.getText().trim();
		}catch(Exception e){}
		return strNodePolling;
	}
	
	public String getCleanUpCycle(){
		String strCleanupCycle = "5000";
		try{
			strCleanupCycle = txtCleanUpCycle.getText().trim();
		}catch(Exception e){}
		return strCleanupCycle;
	}
	
	public String getTimeout(){
		String strTimeout = "30000";
		try{
			strTimeout = txtTimeout.getText().trim();
		}catch(Exception e){}
		return strTimeout;
	}
	
	public String getBrowserTimeout(){
		String strBrowserTimeout = "0";
		try{
			strBrowserTimeout = txtBrowserTimeout.getText().trim();
		}catch(Exception e){}
		return strBrowserTimeout;
	}
	
	public String getMaxSession(){
		String strMaxSession = "5";
		try{
			strMaxSession = txtMaxSession.getText().trim();
		}catch(Exception e){}
		return strMaxSession;
	}

}

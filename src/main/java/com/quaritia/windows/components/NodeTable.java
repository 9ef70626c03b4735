package com.quaritia.windows.components;

import thinlet.Table;
import thinlet.layout.TableLayout;

/**
 * NodeTable contains the nodes that are created by the user
 * 
 */
public class NodeTable extends Table {
	
	public NodeTable(){
		// Holds one button per created node, up to 15 per row.
		this.setLayout(new TableLayout(15, 0, 0, 0, 0, 4, 4));
	}

}

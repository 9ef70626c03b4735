/*
 * Builds the hub screen as one column of stacked sections: a scrolling hub table, the controls
 * bar, a scrolling node table and an about panel. The hub and node tables are created here and
 * passed to HubControls, which gets both so its actions can work on them.
 */
package com.quaritia.windows;

import com.quaritia.windows.components.AboutPane;
import com.quaritia.windows.components.HubControls;
import com.quaritia.windows.components.HubTable;
import com.quaritia.windows.components.NodeTable;

import thinlet.Head;
import thinlet.Pane;
import thinlet.ScrollPanel;
import thinlet.layout.Metrics;
import thinlet.layout.TableLayout;

public class HubWindow extends Pane
{

	private HubTable hubTable;
	private NodeTable nodeTable;
	private HubControls hubControls;

	public HubWindow()
	{
		setLayout(new TableLayout(1, 0, 0, 0, 0, 0, 0));
		hubTable = new HubTable();
		nodeTable = new NodeTable();

		ScrollPanel hubPanel = new ScrollPanel(hubTable);
		hubPanel.setHeader(new Head("Hub"));
		add(hubPanel);
		hubControls = new HubControls(hubTable, nodeTable);
		add(hubControls);
		ScrollPanel nodePanel = new ScrollPanel(nodeTable)
		{
			@Override
			public Metrics getPreferredSize(int preferredWidth)
			{
				// Returns a fixed preferred size whatever width is offered, so the node section
				// keeps the same footprint.
				return new Metrics(775, 250);
			}
		};
		nodePanel.setHeader(new Head("Nodes"));
		add(nodePanel);
		ScrollPanel aboutPanel = new ScrollPanel(new AboutPane());
		aboutPanel.setHeader(new Head("About QuariTia"));
		add(aboutPanel);

	}

}

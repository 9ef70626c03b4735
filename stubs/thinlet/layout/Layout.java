// Stand-in for the thinlet widget toolkit, which no registry serves: only what the program calls.
package thinlet.layout;

import java.awt.Rectangle;

/**
 * Places a widget's children: given their preferred sizes and constraints, in the order added.
 */
public abstract class Layout
{
	public abstract Metrics getPreferredSize(Metrics[] sizes, Constraint[] constraints);

	/**
	 * Bounds of each child inside a widget of the given size.
	 */
	public abstract Rectangle[] layout(Metrics[] sizes, Constraint[] constraints, int width, int height);
}

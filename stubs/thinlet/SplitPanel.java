// Stand-in for the thinlet widget toolkit, which no registry serves: only what the program calls.
package thinlet;

import java.awt.Rectangle;

import thinlet.layout.Constraint;
import thinlet.layout.Layout;
import thinlet.layout.Metrics;

/**
 * The first child at its preferred width on the left; the next one fills the rest.
 */
public class SplitPanel extends Widget
{
	public SplitPanel()
	{
		setLayout(new Layout()
		{
			public Metrics getPreferredSize(Metrics[] sizes, Constraint[] constraints)
			{
				int width = 0, height = 0;
				for (Metrics size : sizes)
				{
					width += size.width;
					height = Math.max(height, size.height);
				}
				return new Metrics(width, height);
			}

			public Rectangle[] layout(Metrics[] sizes, Constraint[] constraints, int width, int height)
			{
				Rectangle[] bounds = new Rectangle[sizes.length];
				for (int i = 0; i < sizes.length; i++)
				{
					bounds[i] = i == 0 ? new Rectangle(0, 0, sizes[0].width, height) : new Rectangle(sizes[0].width, 0, width - sizes[0].width, height);
				}
				return bounds;
			}
		});
	}
}

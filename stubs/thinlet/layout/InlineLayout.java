// Stand-in for the thinlet widget toolkit, which no registry serves: only what the program calls.
package thinlet.layout;

import java.awt.Rectangle;

/**
 * Children in one row at their preferred widths, centred in the row's height.
 */
public class InlineLayout extends Layout
{
	private int top, left, bottom, right, gap;

	public InlineLayout(int top, int left, int bottom, int right, int gap)
	{
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
		this.gap = gap;
	}

	public Metrics getPreferredSize(Metrics[] sizes, Constraint[] constraints)
	{
		int width = 0, height = 0;
		for (Metrics size : sizes)
		{
			width += size.width;
			height = Math.max(height, size.height);
		}
		width += Math.max(0, sizes.length - 1) * gap;
		return new Metrics(left + width + right, top + height + bottom);
	}

	public Rectangle[] layout(Metrics[] sizes, Constraint[] constraints, int width, int height)
	{
		Rectangle[] bounds = new Rectangle[sizes.length];
		int x = left;
		int inner = height - top - bottom;
		for (int i = 0; i < sizes.length; i++)
		{
			bounds[i] = new Rectangle(x, top + (inner - sizes[i].height) / 2, sizes[i].width, sizes[i].height);
			x += sizes[i].width + gap;
		}
		return bounds;
	}
}

// Stand-in for the thinlet widget toolkit, which no registry serves: only what the program calls.
package thinlet.layout;

import java.awt.Rectangle;

/**
 * A grid that fills columns cells a row, then starts the next row. A child spans the columns its
 * Constraint gives and fills its cells; width beyond the preferred one goes to the last column.
 */
public class TableLayout extends Layout
{
	private int columns, top, left, bottom, right, hgap, vgap;

	public TableLayout(int columns, int top, int left, int bottom, int right, int hgap, int vgap)
	{
		this.columns = columns;
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
		this.hgap = hgap;
		this.vgap = vgap;
	}

	public Metrics getPreferredSize(Metrics[] sizes, Constraint[] constraints)
	{
		int width = 0, height = 0;
		for (Rectangle cell : layout(sizes, constraints, 0, 0))
		{
			width = Math.max(width, cell.x + cell.width);
			height = Math.max(height, cell.y + cell.height);
		}
		return new Metrics(Math.max(width, left) + right, Math.max(height, top) + bottom);
	}

	public Rectangle[] layout(Metrics[] sizes, Constraint[] constraints, int width, int height)
	{
		// First place each child in the grid, then size the columns and rows from their contents.
		int[] col = new int[sizes.length], row = new int[sizes.length], span = new int[sizes.length];
		int c = 0, r = 0;
		for (int i = 0; i < sizes.length; i++)
		{
			span[i] = Math.min(columns, constraints[i] != null ? constraints[i].colspan : 1);
			if (c + span[i] > columns)
			{
				c = 0;
				r++;
			}
			col[i] = c;
			row[i] = r;
			c += span[i];
		}
		int[] widths = new int[columns];
		int[] heights = new int[r + 1];
		for (int i = 0; i < sizes.length; i++)
		{
			if (span[i] == 1)
			{
				widths[col[i]] = Math.max(widths[col[i]], sizes[i].width);
			}
			heights[row[i]] = Math.max(heights[row[i]], sizes[i].height);
		}
		for (int i = 0; i < sizes.length; i++)
		{
			// A spanning child wider than its columns widens the last of them.
			int missing = sizes[i].width - spanWidth(widths, col[i], span[i]);
			if (span[i] > 1 && missing > 0)
			{
				widths[col[i] + span[i] - 1] += missing;
			}
		}
		int extra = width - left - right - spanWidth(widths, 0, columns);
		if (extra > 0)
		{
			widths[columns - 1] += extra;
		}
		Rectangle[] bounds = new Rectangle[sizes.length];
		for (int i = 0; i < sizes.length; i++)
		{
			int y = top;
			for (int j = 0; j < row[i]; j++)
			{
				y += heights[j] + vgap;
			}
			bounds[i] = new Rectangle(left + spanWidth(widths, 0, col[i]) + (col[i] > 0 ? hgap : 0), y,
					spanWidth(widths, col[i], span[i]), heights[row[i]]);
		}
		return bounds;
	}

	/**
	 * Width of count columns from first, with the gaps between them.
	 */
	private int spanWidth(int[] widths, int first, int count)
	{
		int width = Math.max(0, count - 1) * hgap;
		for (int i = first; i < first + count; i++)
		{
			width += widths[i];
		}
		return width;
	}
}

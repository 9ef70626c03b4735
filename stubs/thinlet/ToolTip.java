// Stand-in for the thinlet widget toolkit, which no registry serves: only what the program calls.
package thinlet;

/**
 * The text shown while the pointer rests on a widget.
 */
public class ToolTip
{
	String text;

	public ToolTip(String text)
	{
		this.text = text;
	}
}

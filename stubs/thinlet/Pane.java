// Stand-in for the thinlet widget toolkit, which no registry serves: only what the program calls.
package thinlet;

/**
 * A plain container.
 */
public class Pane extends Widget
{
}

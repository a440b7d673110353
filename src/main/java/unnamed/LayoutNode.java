/*
 * Mutable layout state for one ox node: the constructor fixes firstChild, index and lastChild and
 * sets visible to 0, leaving every other field at its Java default of null, false or 0.
 */
package unnamed;

import java.util.ArrayList;

public final class LayoutNode {
    public ox enabled;
    public ox headNode;
    public ox tailNode;
    public boolean expanded;
    public int layoutId;
    public boolean parentNode;
    public final ox firstChild;
    public final int index;
    public final boolean lastChild;
    public ArrayList owner;
    public ox previousNode;
    public ox selectedNode;
    public ox stretchable;
    public float visible;
    public int weight;
    public boolean dirty;
    public boolean resolved;

    public LayoutNode(ox viewNode, int t_index, boolean t_last) {
        this.visible = 0.0f;
        this.firstChild = viewNode;
        this.index = t_index;
        this.lastChild = t_last;
    }
}

package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.ObjectCustomizer;
import com.zerog.ia.installer.ComponentDependency;
import com.zerog.ia.installer.DesignerListNode;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Project;
import com.zerog.ia.installer.actions.Subinstaller;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;

import unnamed.PieceTreeModel;

/**
 * A flat tree model: the root's children are the designer list's pieces, and every piece is a
 * leaf.
 */
public class DesignerListTreeModel extends PieceTreeModel implements TreeExpansionListener {
	private TDesignerList designerList;

	public DesignerListTreeModel(TDesignerList aDesignerList) {
		super(aDesignerList);
		designerList = aDesignerList;
	}

	/**
	 * Steps forward through visible rows from the first child. A row past the end gives null, and
	 * so does any row when the list is empty.
	 */
	public Object getNodeAtRow(int aRow) {
		Object returnValue = null;

		if (designerList != null) {
			int count = 0;
			Object vis = getChild(root, 0);
			while (count < aRow && vis != null) {
				vis = nextVisibleNode(vis);
				count++;
			}
			if (vis != null) returnValue = vis;
		}
		return returnValue;
	}

	/**
	 * Returns the node shown in the row after the given node.
	 * 
	 * @param node the current node.
	 * @return the next visible node, or <code>null</code> if there is none.
	 */
	private Object nextVisibleNode(Object node) {
		Object returnValue = null;
		if (node != null) {
			if (isExpanded(node)) returnValue = getChild(node, 0);
			if (returnValue == null) returnValue = getNextSibling(node);
			// Climbs toward the root until an ancestor has a next sibling. Reaching the root means
			// there is no next row, which is returned as null.
			while (returnValue == null) {
				node = getParentNode(node);
				if (node != null && node != root) returnValue = getNextSibling(node);
				else
					returnValue = root;
				}
			if (returnValue == root) {
				returnValue = null;
			}
		}
		return returnValue;
	}

	/**
	 * Returns the next sibling of a node.  Only a <code>Project</code>,
	 * <code>Subinstaller</code> or <code>ComponentDependency</code> has one:
	 * the piece that follows it in the designer list.
	 * 
	 * @param	aNode the node whose sibling is to be returned.
	 * @return	the sibling <code>InstallPiece</code>.
	 */
	public Object getNextSibling(Object aNode) {
		InstallPiece installPiece = (InstallPiece) aNode;
		if (installPiece instanceof Project || installPiece instanceof Subinstaller || installPiece instanceof ComponentDependency) {
			// indexOf is linear, so every step through the rows scans the piece list. A piece not
			// in the list gives -1, so the first piece is returned.
			int curIdx = designerList.getPieces().indexOf(installPiece);
			if (curIdx < designerList.getPieces().size() - 1) {
				return designerList.getPieces().elementAt(curIdx + 1);
			} else
				return null;
			}
		else
			return null;
	}

	/**
	 * Returns the number of children an object node has.  Only the root
	 * has children, one for each piece in the designer list.
	 * @param	aNode the node whose child count is to be returned.
	 * @return The children count.
	 */
	public int getChildCount(Object aNode) {
		if (aNode == root) {
			// There are no children until both a current object and an installer are set, so an
			// empty designer shows an empty tree.
			if ((designerList != null) && (((ObjectCustomizer)designerList).editedObject != null) && (designerList.getInstaller() != null)) {
				return designerList.getPieces().size();
				}
			else
				return 0;
			}
		else
			return 0;
	}

	/**
	 * Returns the child of the specified node at the specified index.
	 * @param	aNode the parent node from which the child is returned.
	 * @param	anIndex the index of the child in the parent's list.
	 * @return	the child <code>InstallPiece</code>.
	 */
	public Object getChild(Object aNode, int anIndex) {
		if (aNode == root) {
			Object objectTree = ((ObjectCustomizer)designerList).editedObject;
			// The current object must be an InstallPiece; otherwise the tree shows nothing even
			// when pieces exist.
			if ((objectTree != null) && (objectTree instanceof InstallPiece)) {
				if (designerList.getPieces().size() > anIndex) {
					return designerList.getPieces().elementAt(anIndex);
					}
				else
					return null;
				}
			else
				return null;
			}
		else
			return null;
	}

	/**
	 * Returns the visual name of a <code>DesignerListNode</code> object.
	 * @param	aNode the node that will have its name displayed.
	 * @return	the string that represents the node's name.
	 */
	public String getNodeName(Object aNode) {
		if (aNode != root)
			return ((DesignerListNode) aNode).getVisualNameSelf();
		else
			return "Root";
	}

	/**
	 * Returns this node's parent node.
	 * @param	aNode the node whose parent is returned.
	 * @return	the node's parent.
	 */
	public Object getParentNode(Object aNode) {
		// The cast runs before the root check, so a root that is not an InstallPiece throws
		// ClassCastException.
		InstallPiece installPiece = (InstallPiece) aNode;
		if (aNode == root) {
			return null;
			}
		else
			return root;
	}

	/**
	 * Determines whether an <code>Object</code> is a leaf node or not.
	 * @param	aNode the node to check.
	 * @return	<code>true</code> if it is a leaf node;
	 *			<code>false</code> if not.
	 */
	public boolean isLeaf(Object aNode) {
		if (aNode == this.root)
			return false;
		else
			return true;
	}

	/**
	 * Computes how many rows are currently visible.
	 * @return	the row count.
	 */
	public int getVisibleRowCount() {
		if (designerList != null) {
			int count = 0;
			int index = 0;
			Object child = getChild(root, index);
			while (child != null) {
				// Pieces have no children here, so an expanded piece still counts as one row
				// through countVisibleDescendants.
				if (isExpanded(child)) {
					count += countVisibleDescendants(child);
					}
				else
					count++;
				index++;
				child = getChild(root, index);
				}
			return count;
			}
		else
			return 0;
	}

	/**
	 * Counts this node together with its visible descendants.
	 * @param	aNode the node whose descendants are calculated.
	 * @return	the number of rows taken by the node and its descendants.
	 */
	private int countVisibleDescendants(Object aNode) {
		int count = 1;
		if (isExpanded(aNode)) {
			int index = 0;
			Object child = getChild(aNode, index);
			while (child != null) {
				if (isExpanded(aNode)) {
					count += countVisibleDescendants(child);
					}
				index++;
				child = getChild(aNode, index);
				}
			}
		return count;
	}

	/**
	 * Determines whether a node is expanded or not.
	 * @param	aNode the node to check.
	 * @return	<code>true</code> if it is an expanded node;
	 *			<code>false</code> if not.
	 */
	public boolean isExpanded(Object aNode) {
		// Expansion state is stored on the piece itself, so it stays with the piece rather than
		// with this model.
		return ((InstallPiece) aNode).isNodeExpanded();
	}

	/**
	 * This method is called to indicate the <code>Tree</code> has expanded.  
	 * @param	anEvent the object representing this event.
	 */
	public void treeExpanded(TreeExpansionEvent anEvent) {
		// The expanded node is also selected, so expanding a row moves the selection to it.
		InstallPiece installPiece = (InstallPiece) anEvent.getPath().getLastPathComponent();
		installPiece.setNodeExpanded(true);
		designerList.selectPiece(installPiece);
	}

	/**
	 * This method is called to indicate the <code>Tree</code> has collapsed.
	 * @param	anEvent the object representing this event.
	 */
	public void treeCollapsed(TreeExpansionEvent anEvent) {
		InstallPiece installPiece = (InstallPiece) anEvent.getPath().getLastPathComponent();
		installPiece.setNodeExpanded(false);
		designerList.selectPiece(installPiece);
	}

	public void valueChanged(TreeSelectionEvent e) {
		designerList.onSelectionChanged(e, root);
	}
}

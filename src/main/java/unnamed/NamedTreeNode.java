/*
 * A named tree node that reports itself as a branch with an empty detail. addChild links parent
 * and child in both directions, and printTree writes the subtree to standard error.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class NamedTreeNode implements TreeItem {
	private Vector children;

	public String name;

	public NamedTreeNode parent;

	private TreeItemKind kind;

	public String getName() {
		return name;
	}

	public String getDetail() {
		return "";
	}

	public NamedTreeNode(String name) {
		children = new Vector();

		parent = null;

		kind = TreeItemKind.BRANCH;

		this.name = name;
	}

	public TreeItemKind getKind() {
		return kind;
	}

	/**
	 * The leaf is appended without checking, so adding the same node twice lists it twice.
	 */
	public void addChild(NamedTreeNode leaf) {
		children.addElement( leaf );
		leaf.parent = this;
	}

	/**
	 * Prints pre-order with one tab per depth level, and children in the order they were added.
	 */
	public void printTree(int indentLevel) {
		for ( int i = 0; i < indentLevel; ++i ) {
			System.err.print( "\t" );
		}

		System.err.println( name );

		for ( Enumeration e = children.elements(); e.hasMoreElements(); ) {
			NamedTreeNode leaf = (NamedTreeNode)e.nextElement();
			leaf.printTree( indentLevel + 1 );
		}
	}
}

package com.jalmetia.vyncsliteservice.data;

/**
 * Red-black tree ordered by key. Nodes keep their identity while the tree changes (a removal
 * relinks nodes instead of copying keys between them), so a caller may hold a node and step
 * through the order with successor and predecessor. Every missing child and the root's parent
 * is the shared sentinel nil, whose key and value are null; nil itself is never modified.
 */
public class JalmetiaTreeMap<K extends Comparable<K>, V> {

	private static final boolean RED = true;
	private static final boolean BLACK = false;

	public static class Node<K, V> {
		public K key;
		public V value;
		Node<K, V> left;
		Node<K, V> right;
		Node<K, V> parent;
		boolean color;

		Node(K key, V value, boolean color) {
			this.key = key;
			this.value = value;
			this.color = color;
		}
	}

	@SuppressWarnings("rawtypes")
	public static final Node nil = new Node(null, null, BLACK);

	static {
		nil.left = nil;
		nil.right = nil;
		nil.parent = nil;
	}

	private Node<K, V> root;
	private int size;

	public JalmetiaTreeMap() {
		root = nil();
		size = 0;
	}

	@SuppressWarnings("unchecked")
	private Node<K, V> nil() {
		return (Node<K, V>) nil;
	}

	public int size() {
		return size;
	}

	public boolean containsKey(K key) {
		return findNode(key) != nil;
	}

	/**
	 * A key already present gets the new value; otherwise a node is added.
	 */
	public void put(K key, V value) {
		Node<K, V> parent = nil();
		Node<K, V> x = root;
		while (x != nil) {
			parent = x;
			int cmp = key.compareTo(x.key);
			if (cmp == 0) {
				x.value = value;
				return;
			}
			x = (cmp < 0) ? x.left : x.right;
		}

		Node<K, V> z = new Node<K, V>(key, value, RED);
		z.left = nil();
		z.right = nil();
		z.parent = parent;
		if (parent == nil) {
			root = z;
		} else if (key.compareTo(parent.key) < 0) {
			parent.left = z;
		} else {
			parent.right = z;
		}
		size++;
		insertFixup(z);
	}

	/**
	 * Removes the node holding key; an absent key changes nothing.
	 */
	public void remove(K key) {
		Node<K, V> z = findNode(key);
		if (z != nil) {
			deleteNode(z);
			size--;
		}
	}

	/**
	 * The node with the smallest key, or nil when the tree is empty.
	 */
	public Node<K, V> firstNode() {
		return minimum(root);
	}

	/**
	 * The node with the next larger key, or nil after the last node (and for nil itself).
	 */
	public Node<K, V> successor(Node<K, V> x) {
		if (x == null || x == nil) {
			return nil();
		}
		if (x.right != nil) {
			return minimum(x.right);
		}
		Node<K, V> y = x.parent;
		while (y != nil && x == y.right) {
			x = y;
			y = y.parent;
		}
		return y;
	}

	/**
	 * The node with the next smaller key, or nil before the first node (and for nil itself).
	 */
	public Node<K, V> predecessor(Node<K, V> x) {
		if (x == null || x == nil) {
			return nil();
		}
		if (x.left != nil) {
			return maximum(x.left);
		}
		Node<K, V> y = x.parent;
		while (y != nil && x == y.left) {
			x = y;
			y = y.parent;
		}
		return y;
	}

	private Node<K, V> findNode(K key) {
		Node<K, V> x = root;
		while (x != nil) {
			int cmp = key.compareTo(x.key);
			if (cmp == 0) {
				return x;
			}
			x = (cmp < 0) ? x.left : x.right;
		}
		return nil();
	}

	private Node<K, V> minimum(Node<K, V> x) {
		if (x == nil) {
			return x;
		}
		while (x.left != nil) {
			x = x.left;
		}
		return x;
	}

	private Node<K, V> maximum(Node<K, V> x) {
		if (x == nil) {
			return x;
		}
		while (x.right != nil) {
			x = x.right;
		}
		return x;
	}

	private boolean colorOf(Node<K, V> x) {
		return x == nil ? BLACK : x.color;
	}

	private void rotateLeft(Node<K, V> x) {
		Node<K, V> y = x.right;
		x.right = y.left;
		if (y.left != nil) {
			y.left.parent = x;
		}
		y.parent = x.parent;
		if (x.parent == nil) {
			root = y;
		} else if (x == x.parent.left) {
			x.parent.left = y;
		} else {
			x.parent.right = y;
		}
		y.left = x;
		x.parent = y;
	}

	private void rotateRight(Node<K, V> x) {
		Node<K, V> y = x.left;
		x.left = y.right;
		if (y.right != nil) {
			y.right.parent = x;
		}
		y.parent = x.parent;
		if (x.parent == nil) {
			root = y;
		} else if (x == x.parent.right) {
			x.parent.right = y;
		} else {
			x.parent.left = y;
		}
		y.right = x;
		x.parent = y;
	}

	private void insertFixup(Node<K, V> z) {
		while (colorOf(z.parent) == RED) {
			Node<K, V> grandParent = z.parent.parent;
			if (z.parent == grandParent.left) {
				Node<K, V> uncle = grandParent.right;
				if (colorOf(uncle) == RED) {
					z.parent.color = BLACK;
					uncle.color = BLACK;
					grandParent.color = RED;
					z = grandParent;
				} else {
					if (z == z.parent.right) {
						z = z.parent;
						rotateLeft(z);
					}
					z.parent.color = BLACK;
					z.parent.parent.color = RED;
					rotateRight(z.parent.parent);
				}
			} else {
				Node<K, V> uncle = grandParent.left;
				if (colorOf(uncle) == RED) {
					z.parent.color = BLACK;
					uncle.color = BLACK;
					grandParent.color = RED;
					z = grandParent;
				} else {
					if (z == z.parent.left) {
						z = z.parent;
						rotateRight(z);
					}
					z.parent.color = BLACK;
					z.parent.parent.color = RED;
					rotateLeft(z.parent.parent);
				}
			}
		}
		root.color = BLACK;
	}

	/**
	 * Puts v (possibly nil) where u was. nil's parent is not set; the fix-up is given the parent
	 * instead.
	 */
	private void transplant(Node<K, V> u, Node<K, V> v) {
		if (u.parent == nil) {
			root = v;
		} else if (u == u.parent.left) {
			u.parent.left = v;
		} else {
			u.parent.right = v;
		}
		if (v != nil) {
			v.parent = u.parent;
		}
	}

	private void deleteNode(Node<K, V> z) {
		Node<K, V> y = z;
		boolean removedColor = y.color;
		Node<K, V> x;
		Node<K, V> xParent;

		if (z.left == nil) {
			x = z.right;
			xParent = z.parent;
			transplant(z, z.right);
		} else if (z.right == nil) {
			x = z.left;
			xParent = z.parent;
			transplant(z, z.left);
		} else {
			y = minimum(z.right);
			removedColor = y.color;
			x = y.right;
			if (y.parent == z) {
				xParent = y;
			} else {
				xParent = y.parent;
				transplant(y, y.right);
				y.right = z.right;
				y.right.parent = y;
			}
			transplant(z, y);
			y.left = z.left;
			y.left.parent = y;
			y.color = z.color;
		}

		// The removed node is detached so that a stale reference to it leads nowhere.
		z.left = nil();
		z.right = nil();
		z.parent = nil();

		if (removedColor == BLACK) {
			deleteFixup(x, xParent);
		}
	}

	private void deleteFixup(Node<K, V> x, Node<K, V> parent) {
		while (x != root && colorOf(x) == BLACK) {
			if (x == parent.left) {
				Node<K, V> w = parent.right;
				if (colorOf(w) == RED) {
					w.color = BLACK;
					parent.color = RED;
					rotateLeft(parent);
					w = parent.right;
				}
				if (colorOf(w.left) == BLACK && colorOf(w.right) == BLACK) {
					w.color = RED;
					x = parent;
					parent = x.parent;
				} else {
					if (colorOf(w.right) == BLACK) {
						w.left.color = BLACK;
						w.color = RED;
						rotateRight(w);
						w = parent.right;
					}
					w.color = parent.color;
					parent.color = BLACK;
					w.right.color = BLACK;
					rotateLeft(parent);
					x = root;
				}
			} else {
				Node<K, V> w = parent.left;
				if (colorOf(w) == RED) {
					w.color = BLACK;
					parent.color = RED;
					rotateRight(parent);
					w = parent.left;
				}
				if (colorOf(w.left) == BLACK && colorOf(w.right) == BLACK) {
					w.color = RED;
					x = parent;
					parent = x.parent;
				} else {
					if (colorOf(w.left) == BLACK) {
						w.right.color = BLACK;
						w.color = RED;
						rotateLeft(w);
						w = parent.left;
					}
					w.color = parent.color;
					parent.color = BLACK;
					w.left.color = BLACK;
					rotateRight(parent);
					x = root;
				}
			}
		}
		if (x != nil) {
			x.color = BLACK;
		}
	}
}

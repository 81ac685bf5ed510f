package app.spatial;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import app.geometry.BoundingBox;
import app.location.Position;

/**
 * Quadtree over a rectangular area. A leaf keeps its items in insertion order and is split into four quadrants
 * once it holds more than 50 items, as long as its depth is below 40.
 */
public final class QuadTree<T extends QuadTree.Bounded> {
    public interface Bounded {
        Position getPosition2();
    }

    public final BoundingBox bounds;

    /**
     * The four quadrants of this node once it has been split, otherwise null.
     */
    public ArrayList children = null;
    public final int depth;
    public LinkedHashSet pendingItems;

    public QuadTree(double minX, double maxX, double minY, double maxY, int depth) {
        this(new BoundingBox(minX, maxX, minY, maxY), depth);
    }

    public QuadTree(BoundingBox bounds, int depth) {
        this.bounds = bounds;
        this.depth = depth;
    }

    /**
     * Adds to {@code list} every item whose position lies inside {@code area}, edges included.
     */
    public final void query(BoundingBox area, ArrayList list) {
        // Inclusive comparisons, so a node that only touches the area along an edge is still visited,
        // matching the item check below, which counts edges.
        boolean intersects = ((this.bounds.minX <= area.maxX) && (area.minX <= this.bounds.maxX)) && ((this.bounds.minY <= area.maxY) && (area.minY <= this.bounds.maxY));

        if (!intersects) return;

        if (children != null) {
            for (QuadTree quadTree : (ArrayList<QuadTree>) children) {
                quadTree.query(area, list);
            }
        } else if (pendingItems != null) {
            // A node lying wholly inside the area contributes all of its items without checking each one.
            if ((this.bounds.minX >= area.minX && this.bounds.maxX <= area.maxX && this.bounds.minY >= area.minY && this.bounds.maxY <= area.maxY)) {
                list.addAll(pendingItems);
            } else {
                for (Object obj : pendingItems) {
                    Bounded bounded = (Bounded) obj;
                    Position position = bounded.getPosition2();
                    // Edges count as inside, so an item exactly on area.maxX is still added.
                    if ((area.minX <= position.x && position.x <= area.maxX) &&
                            (area.minY <= position.y && position.y <= area.maxY)) {
                        list.add(bounded);
                    }
                }
            }
        }
    }

    /**
     * Inserts {@code t} at ({@code x}, {@code y}), descending into the quadrant that contains the point.
     */
    public final void insert(double x, double y, T t) {
        if (children != null) {
            // Index 0 is below midY and left of midX, 1 is below and right, 2 and 3 are the upper
            // pair, matching the order the children are added. A point exactly on midX or midY
            // goes to the higher quadrant.
            int childIndex = (y < bounds.midY) ? (x < bounds.midX) ? 0 : 1 : (x < bounds.midX) ? 2 : 3;
            ((QuadTree<T>) children.get(childIndex)).insert(x, y, t);
            return;
        }
        if (pendingItems == null) {
            pendingItems = new LinkedHashSet<>();
        }
        // The set ignores an item that is already present and keeps insertion order.
        pendingItems.add(t);
        // A split happens when the 51st distinct item arrives. At depth 40 a leaf is never split
        // and keeps growing.
        if (pendingItems.size() > 50 && depth < 40) {
            children = new ArrayList<>(4);
            int nextDepth = depth + 1;
            children.add(new QuadTree<>(bounds.minX, bounds.midX, bounds.minY, bounds.midY, nextDepth));
            children.add(new QuadTree<>(bounds.midX, bounds.maxX, bounds.minY, bounds.midY, nextDepth));
            children.add(new QuadTree<>(bounds.minX, bounds.midX, bounds.midY, bounds.maxY, nextDepth));
            children.add(new QuadTree<>(bounds.midX, bounds.maxX, bounds.midY, bounds.maxY, nextDepth));
            LinkedHashSet currentItems = pendingItems;
            // Cleared before reinsertion so that each recursive insert sees the children and
            // routes the item down instead of back into this leaf.
            pendingItems = null;
            for (Object item : currentItems) {
                Bounded bounded = (Bounded) item;
                // Items are reinserted at their own reported position, not at the coordinates
                // first passed to insert.
                insert(bounded.getPosition2().x, bounded.getPosition2().y, (T) bounded);
            }
        }
    }

}

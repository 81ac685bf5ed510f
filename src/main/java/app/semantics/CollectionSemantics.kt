/*
 * Fills in platform accessibility collection info for a node and collection item info for its
 * children. setCollectionInfo uses the counts found under r_2.f_4 when present; otherwise, when
 * r_2.e_4 is found, it gathers the children whose semantics contain r_2.x and presents them as one
 * row or one column. setCollectionItemInfo gives such a child its index along that same axis, and
 * both methods make the row-or-column choice through isSpacingConsistent.
 */
package app.semantics

import android.view.accessibility.AccessibilityNodeInfo
import kotlin.math.abs
import s1.k_2
import s1.p_2
import s1.r_2

fun setCollectionInfo(info: g3.k_2, node: p_2) {
    val semantics = node.g()
    val collectionInfo = k_2.a(semantics, r_2.f_4)

    // Found counts take priority: collectionInfo.a and .b become the row and column counts,
    // non-hierarchical with selection mode 0, and the method returns before any child scan.
    if (collectionInfo != null) {
        val accessibilityNodeInfo = info.a
        val platformCollectionInfo =
            AccessibilityNodeInfo.CollectionInfo.obtain(collectionInfo.a, collectionInfo.b, false, 0)
        accessibilityNodeInfo.setCollectionInfo(platformCollectionInfo)
        return
    }

    val childRows = ArrayList<p_2>()
    if (k_2.a(semantics, r_2.e_4) != null) {
        for (childRow in node.i()) {
            if (childRow.g().e(r_2.x)) {
                childRows.add(childRow)
            }
        }
    }

    // With no qualifying children nothing is set. Otherwise the children form a single row when
    // isSpacingConsistent is true, so three children give 1 row and 3 columns, and a single column
    // of 3 rows when it is false; one child always yields 1 by 1.
    if (childRows.isNotEmpty()) {
        val isSpacingConsistent = isSpacingConsistent(childRows)
        val groupCollectionInfo = AccessibilityNodeInfo.CollectionInfo.obtain(
            if (isSpacingConsistent) 1 else childRows.size,
            if (isSpacingConsistent) childRows.size else 1,
            false,
            0
        )
        val accessibilityNodeInfo = info.a
        accessibilityNodeInfo.setCollectionInfo(groupCollectionInfo)
    }
}

fun setCollectionItemInfo(info: g3.k_2, node: p_2) {
    val collectionItemInfo = k_2.a(node.g(), r_2.g_4)

    if (collectionItemInfo != null) {
        // Stored selection value, false when none is set
        val selected = node.g().a[r_2.x] ?: FalseDefault.invoke()
        // Explicit indices and spans. When the parent qualifies, a computed item info is passed to k
        // again below.
        info.k(
            g3.k_2.c_2.a(
                collectionItemInfo.a,
                collectionItemInfo.b,
                collectionItemInfo.c,
                collectionItemInfo.d,
                selected as Boolean
            )
        )
    }

    val parent = node.h()
    if (parent == null) {
        return
    } else if (k_2.a(parent.g(), r_2.e_4) == null) {
        return
    }

    val collectionInfo = k_2.a(parent.g(), r_2.f_4)
    // Stop if the parent has found counts with a negative row or column count, or if this node
    // itself lacks r_2.x.
    if (collectionInfo != null && !(collectionInfo.a >= 0 && collectionInfo.b >= 0)) {
        return
    } else if (!node.g().e(r_2.x)) {
        return
    }

    val siblings = ArrayList<p_2>()
    var selfRowIndex = 0
    for (child in parent.i()) {
        if (child.g().e(r_2.x)) {
            siblings.add(child)
            // selfRowIndex counts the qualifying siblings with a smaller c_4.w, so with values 1,
            // 5 and 9 and this node at 5 it ends at 1.
            if (child.c_4.w < node.c_4.w) {
                selfRowIndex++
            }
        }
    }

    if (siblings.isEmpty()) {
        return
    }

    val isVertical = isSpacingConsistent(siblings)

    // The index goes on the axis the siblings run along: with index 1 from the example, a row
    // layout gives row 0 and column 1, and a column layout gives row 1 and column 0.
    val rowIndex = if (isVertical) 0 else selfRowIndex
    val rowSpan = 1
    val colIndex = if (isVertical) selfRowIndex else 0
    val colSpan = 1

    val selected = node.g().a[r_2.x] ?: FalseInvoker.invoke()
    val itemInfo = g3.k_2.c_2.a(
        rowIndex,
        rowSpan,
        colIndex,
        colSpan,
        selected as Boolean
    )
    info.k(itemInfo)
}

/**
 * @return true if fewer than two items are given, or if the summed horizontal distance between the
 * centres of neighbouring items is greater than the summed vertical distance.
 */
fun isSpacingConsistent(items: ArrayList<p_2>): Boolean {
    if (items.size < 2) {
        return true
    }
    val arrayList = ArrayList<y0.c_2>()
    var lastItem = items[0]
    val lastIndex = items.lastIndex
    for (i in 1..lastIndex) {
        val nextItem = items[i]
        val deltaX = abs(
            y0.c_2.c(lastItem.d().a()) - y0.c_2.c(nextItem.d().a())
        )
        val deltaY = abs(
            y0.c_2.d(lastItem.d().a()) - y0.c_2.d(nextItem.d().a())
        )
        arrayList.add(y0.c_2(a.a_2.j(deltaX, deltaY)))
        lastItem = nextItem
    }
    var sum = arrayList.first()
    for (i in 1..arrayList.lastIndex) {
        sum = y0.c_2(y0.c_2.f(sum.a_5, arrayList[i].a_5))
    }
    return y0.c_2.d(sum.a_5) < y0.c_2.c(sum.a_5)
}

/**
 * @return true if this node represents a collection.
 */
fun isCollectionNode(node: p_2): Boolean {
    return k_2.a(node.g(), r_2.f_4) != null ||
            k_2.a(node.g(), r_2.e_4) != null
}

/*
 * Measures, places, hit-tests and draws a layout node's content by delegating to its LayoutNode
 * and measure policy. Children draw in sorted order and are hit-tested from the topmost down. An
 * inner LookaheadDelegate repeats the measuring with the lookahead measurables and caches
 * alignment lines. When intermediateDataCache is set, the outer measure reuses the delegate's
 * lookahead constraints. Both placement overrides end in one shared helper.
 */
package app.compose.layout

import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.input.pointer.n0_2
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import graphics.Canvas
import graphics.Color
import graphics.LayerScope
import graphics.Paint
import graphics.PaintingStyle
import graphics.createPaint

class LayoutNodeWrapper(layoutNode: LayoutNode) : NodeWrapper(layoutNode) {
    companion object {
        // Outline drawn around the node when the owner shows layout bounds
        private val layoutBoundsPaint: Paint = createPaint().apply {
            color = Color.Green
            strokeWidth = 1f
            style = PaintingStyle.Stroke
        }
    }

    /**
     * Must stay above the init block, because Kotlin runs initializers in order and the
     * coordinator has to exist when this wrapper registers with it.
     */
    private val layoutCoordinator = LayoutCoordinator()
    override fun getLayoutCoordinator(): LayoutCoordinator {
        return layoutCoordinator
    }

    init {
        getLayoutCoordinator().updateCoordinator(this)
    }

    /**
     * Created up front only when the node has a lookahead root, otherwise filled in by onAttached.
     * Only subclasses can replace it.
     */
    override var lookaheadDelegate: AbstractLookaheadDelegate? =
        if (layoutNode.lookaheadRoot != null) LookaheadDelegate() else null
        protected set

    private inner class LookaheadDelegate : AbstractLookaheadDelegate(this@LayoutNodeWrapper) {
        override fun minIntrinsicWidth(h: Int): Int {
            return layoutNode.minLookaheadIntrinsicWidth(h)
        }

        override fun minIntrinsicHeight(w: Int): Int {
            return layoutNode.minLookaheadIntrinsicHeight(w)
        }

        override fun maxIntrinsicWidth(h: Int): Int {
            return layoutNode.maxLookaheadIntrinsicWidth(h)
        }

        override fun maxIntrinsicHeight(w: Int): Int {
            return layoutNode.maxLookaheadIntrinsicHeight(w)
        }

        /**
         * Marks each child's lookahead pass as NotUsed before the policy runs, stores the result
         * and returns this delegate as the Placeable. The !! throws if a child has no lookahead
         * pass delegate.
         */
        override fun measure(c: Constraints): Placeable {
            setMeasurementConstraints(c)
            layoutNode.childNodes.forEach {
                it.lookaheadPassDelegate!!.setMeasuredByParent(LayoutNode.UsageByParent.NotUsed)
            }

            return setMeasureResult(layoutNode.measurePolicy.measure(this, layoutNode.childLookaheadMeasurables, c)).let { this }
        }

        override fun placeChildren() {
            layoutNode.lookaheadPassDelegate!!.onPlaced()
        }

        /**
         * A missing line gives Int.MIN_VALUE, and that value is cached as well.
         */
        override fun calculateAlignmentLine(alignmentLine: AlignmentLine): Int {
            val value = measureResult.alignmentLines[alignmentLine] ?: Int.MIN_VALUE
            cachedAlignmentLines.put(alignmentLine, value)
            return value
        }
    }

    override fun hitTestChildren(
        hitTestSource: NodeWrapper.HitTestSource,
        pointerPosition: Long,
        hitTestResult: HitTestResult,
        pointerInputFilterFlags: Int,
        isInLayer: Boolean
    ) {
        // A hit needs the source to intercept this node. After that, the pointer must be inside
        // the bounds, or, when the flag test passes, at a finite minimum-touch-target distance,
        // which also clears isInLayer for the children.
        val isTouchEvent = hitTestSource.interceptOutOfBoundsChildEvents(layoutNode)
        var isInLayer = isInLayer
        val isHit = if (isTouchEvent) {
            if (contains(pointerPosition)) {
                true
            } else if (n0_2.g(pointerInputFilterFlags, n0_2.a.d()) &&
                distanceInMinimumTouchTarget(pointerPosition, minimumTouchTargetSize).isFinite()
            ) {
                isInLayer = false
                true
            } else {
                false
            }
        } else {
            false
        }

        if (isHit) {
            val index = HitTestResult.toSortFromLastBuffer(hitTestResult)
            val children = layoutNode.sortedChildNodes
            val content = children.content
            // Topmost children are tested first
            for (i in children.size - 1 downTo 0) {
                val child = content[i] as LayoutNode
                if (child.isPlaced) {
                    hitTestSource.childHitTest(child, pointerPosition, hitTestResult, pointerInputFilterFlags, isInLayer)
                    // Once the result's limit is set, the loop stops, unless this child shares
                    // pointer input with its siblings. In that case hitTestIndex is called and
                    // lower children are still tested.
                    if (hitTestResult.isLimitSet()) {
                        if (child.outerWrapper.shouldSharePointerInputWithSiblings()) {
                            hitTestResult.hitTestIndex()
                        } else {
                            break
                        }
                    }
                }
            }
            HitTestResult.recordHovers(hitTestResult, index)
        }
    }

    override fun placeAt(position: Long, zIndex: Float, layerBlock: ((LayerScope) -> Unit)?) {
        super.placeAt(position, zIndex, layerBlock)
        this.requestRemeasureIfNeeded()
    }

    override fun placeWithLayer(position: Long, zIndex: Float, layer: GraphicsLayer?) {
        super.placeWithLayer(position, zIndex, layer)
        this.requestRemeasureIfNeeded()
    }

    /**
     * Skips the measure pass delegate's onPlaced whenever notifyParentOfData returns true. Both
     * placement overrides run this after the superclass placement.
     */
    private fun requestRemeasureIfNeeded() {
        if (this.notifyParentOfData()) {
            return
        }
        this.layoutNode.measurePassDelegate.onPlaced()
    }

    override fun measure(c: Constraints): Placeable {
        var constraints = c
        // With intermediateDataCache set, the incoming constraints are replaced by the lookahead
        // constraints. The !! throws if there is no lookahead delegate.
        if (intermediateDataCache) {
            val delegate = lookaheadDelegate!!
            constraints = delegate.lookaheadConstraints
        }
        setMeasurementConstraints(constraints)
        layoutNode.childNodes.forEach {
            it.measurePassDelegate.setMeasuredByParent(LayoutNode.UsageByParent.NotUsed)
        }
        val measuredResult = layoutNode.measurePolicy.measure(this, layoutNode.childMeasurables, constraints)
        this.setMeasureResult(measuredResult)
        this.intermediateLayer()
        return this
    }

    override fun calculateAlignmentLine(
        alignmentLine: AlignmentLine
    ): Int {
        // Prefers the lookahead delegate, which also caches the value. Otherwise reads the measure
        // result, giving Int.MIN_VALUE for a missing line.
        val delegate = lookaheadDelegate
        if (delegate != null) {
            return delegate.calculateAlignmentLine(alignmentLine)
        }
        return measureResult.alignmentLines[alignmentLine] ?: Int.MIN_VALUE
    }

    /**
     * Intrinsics go to the node's regular intrinsics, while the lookahead delegate uses the
     * lookahead variants.
     */
    override fun minIntrinsicWidth(h: Int): Int {
        return layoutNode.minIntrinsicWidth(h)
    }

    override fun maxIntrinsicWidth(h: Int): Int {
        return layoutNode.maxIntrinsicWidth(h)
    }

    override fun minIntrinsicHeight(w: Int): Int {
        return layoutNode.minIntrinsicHeight(w)
    }

    override fun maxIntrinsicHeight(w: Int): Int {
        return layoutNode.maxIntrinsicHeight(w)
    }

    override fun drawContent(
        canvas: Canvas, graphicsLayer: GraphicsLayer?
    ) {
        // requireOwner runs before any drawing. The bounds outline is drawn after the children, so
        // it sits on top of them.
        val owner = requireOwner(layoutNode)
        layoutNode.sortedChildNodes.forEach {
            if (it.isPlaced) {
                it.draw(
                    canvas, graphicsLayer
                )
            }
        }
        if (owner.showLayoutBounds) {
            drawBounds(canvas, layoutBoundsPaint)
        }
    }

    override fun onAttached() {
        if (lookaheadDelegate == null) {
            lookaheadDelegate = LookaheadDelegate()
        }
    }
}

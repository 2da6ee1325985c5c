/*
 * Describes a stroke drawing style from a width, a miter, cap and join codes held as Ints, and an
 * optional path effect. equals and hashCode cover the same five values, so strokes built from
 * equal arguments match as map keys. Cap and join are compared, hashed and printed through the
 * StrokeCap and StrokeJoin helpers rather than as raw Ints.
 */
package app.drawing

import s0.PathEffect
import s0.StrokeCap
import s0.StrokeJoin

// Stroke draw style. The path effect is kept as passed to the constructor.
class Stroke(
    val width: Float = 0.0f,
    val miter: Float = 4.0f,
    val cap: Int = DEFAULT_CAP,
    val join: Int = DEFAULT_JOIN,
    pathEffect: PathEffect? = null,
) : DrawStyle() {

    /**
     * The constructor's pathEffect argument, stored as passed in.
     */
    val pathEffect: PathEffect? = pathEffect

    override fun equals(other: Any?): Boolean {
        // Identity shortcut before any field is compared.
        if (this === other) {
            return true
        }
        if (other !is Stroke) {
            return false
        }
        // Width and miter are checked first, so the helper calls below only run when both match.
        if (width == other.width && miter == other.miter) {
            if (!StrokeCap.e(cap, other.cap)) {
                return false
            }
            if (!StrokeJoin.e(join, other.join)) {
                return false
            }
            // The path effects are compared last.
            return pathEffect == other.pathEffect
        }
        return false
    }

    override fun hashCode(): Int {
        // A 31-multiplier hash over the fields equals compares; a null pathEffect contributes 0.
        return (((width.hashCode() * 31 + miter.hashCode()) * 31 + StrokeCap.f(cap)) * 31 + StrokeJoin.f(join)) * 31 +
            (pathEffect?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "Stroke(width=$width, miter=$miter, cap=${StrokeCap.g(cap)}, join=${StrokeJoin.g(join)}, pathEffect=$pathEffect)"
    }

    companion object {
        /**
         * Both defaults feed the constructor parameters; only the cap default is visible outside
         * the class.
         */
        val DEFAULT_CAP: Int = StrokeCap.a.a()
        private val DEFAULT_JOIN: Int = StrokeJoin.a.b()
    }
}

/*
 * A stateless singleton implementing w_2.
 */
package app.net

import al.d0_2
import al.w_2
import gl.g_2

internal object ChainInterceptor : w_2 {
    override fun a(chain: w_2.a_2): d0_2 {
        // Throws ClassCastException unless the chain is a g_2.
        chain as g_2
        val request = chain.f().t(chain)
        return g_2.d(chain, 0, request, null, 0, 0, 0, 61, null).b(chain.j())
    }
}

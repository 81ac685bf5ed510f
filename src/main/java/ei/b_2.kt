/*
 * Gives each thread its own Random, created on that thread's first b() call.
 */
package ei

import java.util.Random

class b_2 : a_2() {

    // One Random instance per thread.
    @JvmField
    val implStorage = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override fun b(): Random = implStorage.get()

}

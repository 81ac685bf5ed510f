package ei

import java.util.Random

class b_2 : app.random.RandomBasedSource() {

    // One Random instance per thread.
    @JvmField
    val implStorage = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override fun getRandom(): Random = implStorage.get()

}

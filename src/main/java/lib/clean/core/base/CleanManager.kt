package lib.clean.core.base

/**
 * The junk size in MB and the memory in use, in percent, that the home screen shows.
 */
class CleanManager private constructor() {
    private var size = 0.0
    private var speed = 0

    fun setSize(size: Double) {
        this.size = size
    }

    fun getSize() = size

    fun setSpeed(speed: Int) {
        this.speed = speed
    }

    /** The memory in use: the speed that was set. */
    fun getUsage() = speed

    companion object {
        val instance = CleanManager()
    }
}

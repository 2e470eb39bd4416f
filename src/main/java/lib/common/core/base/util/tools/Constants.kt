package lib.common.core.base.util.tools

object Constants {
    /** Stored under "cleanHand" once the rubbish tile is tapped, which retires the hand hint. */
    fun getValue() = "hand_done"
}

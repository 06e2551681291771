package app.dao

/**
 * Each of the fifteen callbacks receives only the owner type string and no other event data.
 */
interface StringEventListener {
    fun runAction1(ownerType: String)

    fun runAction2(ownerType: String)

    fun runAction3(ownerType: String)

    fun runAction4(ownerType: String)

    fun runAction5(ownerType: String)

    fun runAction6(ownerType: String)

    fun runAction7(ownerType: String)

    fun runAction8(ownerType: String)

    fun runAction9(ownerType: String)

    fun runAction10(ownerType: String)

    fun runAction11(ownerType: String)

    fun runAction12(ownerType: String)

    fun runAction13(ownerType: String)

    fun runAction14(ownerType: String)

    fun runAction15(ownerType: String)
}

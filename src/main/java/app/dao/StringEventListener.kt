/*
 * Declares fifteen numbered delete operations that each take one user uuid. No combined call
 * exists, so a caller clearing one user's data has fifteen calls to make.
 */
package app.dao

/**
 * Each of the fifteen deletes removes one table's rows that belong to the given user.
 */
interface StringEventListener {
    /**
     * Returns Unit, so the caller gets no count of removed rows and cannot tell an empty delete
     * from a full one through this call.
     */
    fun deleteUserRecords1(userUuid: String)

    fun deleteUserRecords2(userUuid: String)

    fun deleteUserRecords3(userUuid: String)

    fun deleteUserRecords4(userUuid: String)

    fun deleteUserRecords5(userUuid: String)

    fun deleteUserRecords6(userUuid: String)

    fun deleteUserRecords7(userUuid: String)

    fun deleteUserRecords8(userUuid: String)

    fun deleteUserRecords9(userUuid: String)

    fun deleteUserRecords10(userUuid: String)

    fun deleteUserRecords11(userUuid: String)

    fun deleteUserRecords12(userUuid: String)

    fun deleteUserRecords13(userUuid: String)

    fun deleteUserRecords14(userUuid: String)

    fun deleteUserRecords15(userUuid: String)
}

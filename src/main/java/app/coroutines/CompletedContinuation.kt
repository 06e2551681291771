package app.coroutines

/**
 * מצב סופי של המשך (continuation) שהושלם: התוצאה, מטפלי הביטול וסיבת הביטול.
 */
internal data class CompletedContinuation(
    @JvmField val result: Any?,                              // התוצאה הסופית
    @JvmField val cancelHandler: CancelHandler? = null,      // מטפל ביטול
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null, // פעולה שמופעלת בעת ביטול
    @JvmField val idempotentResume: Any? = null,             // אסימון לחידוש אידמפוטנטי
    @JvmField val cancelCause: Throwable? = null             // סיבת הביטול, או null אם לא בוטל
) {
    /** האם בוטל (יש סיבת ביטול)? */
    val isCancelled: Boolean
        get() = cancelCause != null

    /**
     * מפעיל את מטפלי הביטול הרשומים עם סיבת הביטול.
     */
    fun dispatchCancellation(cancelInvoker: CancelInvoker<*>, cause: Throwable) {
        // The cancel handler runs before the onCancellation lambda, and both get the same cause;
        // either one is skipped when null.
        cancelHandler?.let { cancelInvoker.invokeCancelHandler(it, cause) }
        onCancellation?.let { cancelInvoker.invokeOnCancellation(it, cause) }
    }
}

package app.coroutines

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * עוטף חריגה (Throwable) עם דגל אטומי שמסמן אם היא כבר טופלה.
 * - [cause] החריגה העטופה.
 * - _handled = אטומית, 1 אם טופלה.
 */
internal open class HandledThrowable(
    @JvmField val cause: Throwable,
    handled: Boolean = false
) {
    /**
     * 0 = false (לא טופל), 1 = true (טופל)
     */
    @Volatile
    private var _handled = if (handled) 1 else 0

    /**
     * האם החריגה סומנה כמטופלת.
     */
    fun isHandled(): Boolean =
        _handled != 0

    /**
     * מסמן את [cause] כטופל. מחזיר true אם זו הקריאה הראשונה (Atomically).
     */
    fun markHandled(): Boolean =
        handledUpdater.compareAndSet(this, 0, 1)

    /**
     * Shows only the wrapped cause, not the handled flag.
     */
    override fun toString(): String =
        "${this.getClassName()}[$cause]"

    /**
     * The updater finds the volatile Int field by the exact name "_handled", so renaming that
     * property breaks it when the class loads.
     */
    companion object {
        /**
         * עדכון אטומי של `_handled`.
         */
        private val handledUpdater = AtomicIntegerFieldUpdater.newUpdater(
            HandledThrowable::class.java, "_handled"
        )
    }
}

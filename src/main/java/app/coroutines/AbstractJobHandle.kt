package app.coroutines

/**
 * צומת של Job שניתן לשחרר (dispose); בעת שחרור מסיר את עצמו מה-Job שאליו הוא מחובר.
 */
internal abstract class AbstractJobHandle : AbstractJobNode(), DisposableHandle, Incomplete {
    /**
     * ה-Job שהוא מחובר אליו.
     */
    lateinit var job: app.coroutines.Job2

    override fun dispose() {
        // Needs job to be assigned first, since reading an unset lateinit property throws.
        job.removeNode(this)
    }

    override fun toString(): String =
        "${this.getClassName()}@${this.hexAddress()}[job@${job.hexAddress()}]"

    /**
     * Always active and never owns a list.
     */
    override val isActive: Boolean get() = true
    override val list: app.coroutines.NodeList? get() = null
}

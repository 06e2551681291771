package app.reactions

/**
 * The reactions a chat item can get, stored as "U+1F44D" style codes, and the characters shown
 * for them.
 */
class ReactionUtil {

    companion object {

        /** The reaction codes in the order the reaction grid shows them. */
        private val reactionCodes = listOf("U+1F44D", "U+2764", "U+1F602", "U+1F62E", "U+1F622", "U+1F64F")

        fun codePointToEmoji(codePoint: Int): String {
            return EmojiUtils.EmojiCodec.fromCodePoint(codePoint)
        }

        /** The grid position of a stored reaction code, or -1 when it is not one of the grid's. */
        fun getReactionPosition(reactionCharacter: String?): Int {
            return reactionCodes.indexOf(reactionCharacter)
        }

        /** The stored code of the reaction at this grid position. */
        fun getReactionCode(position: Int): String {
            return reactionCodes[position]
        }

        /** The characters the reaction grid shows, in the order of the codes. */
        fun getReactionCharacters(): ArrayList<String> {
            return ArrayList(reactionCodes.map { codePointToEmoji(it.substring(2).toInt(16)) })
        }
    }
}

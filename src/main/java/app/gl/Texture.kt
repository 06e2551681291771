package app.gl

import android.opengl.GLES20
import android.opengl.GLES20.GL_CLAMP_TO_EDGE
import android.opengl.GLES20.GL_LINEAR
import android.opengl.GLES20.GL_NEAREST
import android.opengl.GLES20.GL_TEXTURE0
import android.opengl.GLES20.GL_TEXTURE_2D
import android.opengl.GLES20.GL_TEXTURE_MAG_FILTER
import android.opengl.GLES20.GL_TEXTURE_MIN_FILTER
import android.opengl.GLES20.GL_TEXTURE_WRAP_S
import android.opengl.GLES20.GL_TEXTURE_WRAP_T
import com.otaliastudios.opengl.core.GlBindable as Bindable
import com.otaliastudios.opengl.core.Egloo.checkGlError
import com.otaliastudios.opengl.core.use

/**
 * **Target** example:  [GLES20.GL_TEXTURE_2D]
 * */
@OptIn(ExperimentalUnsignedTypes::class)
class Texture private constructor(private val textureUnit : Int, val target : Int, textureId : Int?,
                                  val width : Int?, val height : Int?, val format : Int?,
                                  internalFormat : Int?, val type : Int?)
    : Bindable {

    /**
     * Generating a simple texture
     * **Parameter** example:  [GLES20.GL_TEXTURE0]
     * If textureId is null generating new texture, otherwise use the existing with the given id.
     */
    @JvmOverloads
    constructor(textureUnit: Int = GL_TEXTURE0, target: Int = GL_TEXTURE_2D, textureId : Int? = null)
            : this(textureUnit, target, textureId, null, null, null, null, null)

    /**
     * Uses the given id as is; otherwise generates one new texture name. The toInt and toUInt
     * conversions keep the same bits, so the id comes through unchanged.
     */
    val textureId : Int = textureId ?: run {
        val texturesArr = UIntArray(1)
        val intArr = IntArray(texturesArr.size) { texturesArr[it].toInt() }
        GLES20.glGenTextures(1, intArr, 0)
        texturesArr[0] = intArr[0].toUInt()
        checkGlError("glGenTextures")
        texturesArr[0].toInt()
    }

    /**
     * Storage and parameters are set only for a texture generated here; an existing id keeps
     * whatever state it already has.
     */
    init {
        if (textureId == null) {
            /**
             * Sets the parameters of the OpenGL texture; applied once, when a new texture is generated.
             * */
            use {
                // Storage is allocated only when all five values are given, and the public
                // constructor passes null for them. Null data reserves memory without uploading
                // pixels.
                if (width != null && height != null && format != null && internalFormat != null && type != null) {
                    GLES20.glTexImage2D(target.toUInt().toInt(), 0, internalFormat,
                        width, height, 0, format.toUInt().toInt(), type.toUInt().toInt(), null)
                }
                // Non-mipmap filters and clamp-to-edge wrapping are what GLES 2 needs for textures
                // whose sizes are not powers of two.
                GLES20.glTexParameterf(target.toUInt().toInt(), GL_TEXTURE_MIN_FILTER, GL_NEAREST.toFloat())
                GLES20.glTexParameterf(target.toUInt().toInt(), GL_TEXTURE_MAG_FILTER, GL_LINEAR.toFloat())
                GLES20.glTexParameteri(target.toUInt().toInt(), GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE)
                GLES20.glTexParameteri(target.toUInt().toInt(), GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE)
                checkGlError("glTexParameter")
            }
        }
    }

    /**
     * Unbinds the texture and resets the active texture unit.
     * */
    override fun unbind() {
        GLES20.glBindTexture(target.toUInt().toInt(), 0.toUInt().toInt())
        // Always leaves unit 0 active, whichever unit bind selected.
        GLES20.glActiveTexture(GL_TEXTURE0)
        checkGlError("unbind")
    }

    /**
     * Activates the texture unit and binds this texture to the target.
     * */
    override fun bind() {
        // textureUnit must be a unit enum such as GL_TEXTURE0, not a bare index.
        GLES20.glActiveTexture(textureUnit.toUInt().toInt())
        GLES20.glBindTexture(target.toUInt().toInt(), textureId.toUInt().toInt())
        checkGlError("bind")
    }

    /**
     * Deletes the texture from the GPU.
     * */
    fun delete() {
        // textureId still holds the old value afterwards, so the object must not be bound again.
        val texturesArr = uintArrayOf(textureId.toUInt())
        val intArr = IntArray(texturesArr.size) { texturesArr[it].toInt() }
        GLES20.glDeleteTextures(1, intArr, 0)
        texturesArr[0] = intArr[0].toUInt()
    }
}

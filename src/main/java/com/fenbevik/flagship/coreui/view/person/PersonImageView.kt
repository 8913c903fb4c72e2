/*
 * A person's round picture: their photo, or letters (a name's initials, or a given letter) on a
 * coloured background while no photo is set.
 */
package com.fenbevik.flagship.coreui.view.person

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.fenbevik.flagship.R

class PersonImageView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    /** The letters shown while there is no photo. */
    private var letters = ""

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    fun setPerson(name: String?) {
        val initials = name.orEmpty().split(" ").filter { it.isNotBlank() }.take(2).joinToString("") { it.first().uppercase() }
        setPersonWithLetter(initials, ContextCompat.getDrawable(context, R.drawable.bg_person_image))
    }

    fun setPersonWithLetter(letter: String, background: Drawable?) {
        letters = letter
        this.background = background
        setImageDrawable(null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (drawable == null && letters.isNotEmpty()) {
            paint.textSize = height * 0.4f
            canvas.drawText(letters, width / 2f, height / 2f - (paint.descent() + paint.ascent()) / 2, paint)
        }
    }
}

/*
 * Draws a light-grey track over the whole view and, over it, a blue bar from the left edge whose
 * width is the stored fraction of the view width. setProgress clamps the fraction and triggers a
 * redraw.
 */
package com.soldafen.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Stores a progress fraction and draws it as a filled part of a grey track.
 */
internal class HorizontalProgress : View {
    private var progress: Float = 0.0f

    constructor(context: Context?) : super(context)
    constructor (context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor (context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = Color.LTGRAY
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        paint.color = Color.rgb(0x2E, 0x9B, 0xFF)
        // With a width of 200 and a progress of 0.25, the blue bar covers 0 to 50 px.
        canvas.drawRect(0f, 0f, width * progress, height.toFloat(), paint)
    }

    fun setProgress(progress: Float) {
        this.progress = progress
        // Clamping keeps the fill inside the track, so 1.3 becomes 1 and -0.2 becomes 0.
        if (this.progress < 0) this.progress = 0f
        if (this.progress > 1) this.progress = 1f
        invalidate()
    }
}

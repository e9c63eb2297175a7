/*
 * Draws a filled arrow that points down and spans the whole bounds, using the paint inherited from
 * BaseShapeDrawable. The outline is cached in arrowPath. It is rebuilt only when the bounds size
 * differs from the size last drawn, so repeated draws at one size reuse the same path.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public class ArrowDrawable extends BaseShapeDrawable {

    /**
     * 上次绘制的宽和高
     */
    public int lastWidth = 0;
    public int lastHeight = 0;

    // 箭头路径
    public Path arrowPath = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // 当前绘制的区域宽高
        int tempWidth = bounds.width();
        int tempHeight = bounds.height();

        // 以视图宽为基准，计算箭头的大小
        int arrowSize = tempWidth * 30 / 225;
        // 尺寸变化时重建箭头路径
        if (lastWidth != tempWidth || lastHeight != tempHeight) {
            arrowPath.reset();
            // The outline starts at the tip at bottom centre and runs to the left wing at
            // mid-height. It steps inward by sin 45° times the shaft width (about 21 for 30),
            // climbs the shaft's left edge to the top, then mirrors down the right side.
            arrowPath.moveTo(tempWidth / 2, tempHeight);
            arrowPath.lineTo(0, tempHeight / 2);
            arrowPath.lineTo((float) (Math.sin(Math.PI / 4) * arrowSize), tempHeight / 2 - (float) (Math.sin(Math.PI / 4) * arrowSize));
            arrowPath.lineTo(tempWidth / 2 - arrowSize / 2, tempHeight - (float) (arrowSize / Math.sin(Math.PI / 4)) - arrowSize / 2);
            arrowPath.lineTo(tempWidth / 2 - arrowSize / 2, 0);
            arrowPath.lineTo(tempWidth / 2 + arrowSize / 2, 0);
            arrowPath.lineTo(tempWidth / 2 + arrowSize / 2, tempHeight - (float) (arrowSize / Math.sin(Math.PI / 4)) - arrowSize / 2);
            arrowPath.lineTo(tempWidth - (float) (Math.sin(Math.PI / 4) * arrowSize), tempHeight / 2 - (float) (Math.sin(Math.PI / 4) * arrowSize));
            arrowPath.lineTo(tempWidth, tempHeight / 2);
            arrowPath.close();
            lastWidth = tempWidth;
            lastHeight = tempHeight;
        }

        // 绘制箭头
        canvas.drawPath(arrowPath, paint);
    }
}

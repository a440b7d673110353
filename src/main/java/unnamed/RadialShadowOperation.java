/*
 * Paints the shadow for one arc edge. The edge supplies the oval (b, c, d, e), start angle f and
 * sweep g. A radial gradient is built from m52's shared color and position arrays, which are
 * rewritten on every call. It is drawn as a wedge under the given matrix, with the y axis scaled
 * by the oval's height over its width.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public final class RadialShadowOperation extends x52 {
    public final u52 edge;

    public RadialShadowOperation(u52 arcShadowEdge) {
        this.edge = arcShadowEdge;
    }

    @Override
    public final void a(Matrix matrix, m52 shadowPaints, int shadowSize, Canvas canvas) {
        u52 edge = this.edge;
        float startAngle = edge.f;
        float sweepAngle = edge.g;
        RectF rectF = new RectF(edge.b, edge.c, edge.d, edge.e);
        Paint shadowPaint = shadowPaints.b;
        Path cornerPath = shadowPaints.g;
        int[] colors = m52.k;
        // A negative sweep reverses the color order and skips the corner path, the outset and the
        // clip.
        boolean negativeSweep = (sweepAngle < 0.0f ? 1 : 0) != 0;
        int startColor = shadowPaints.d;
        int midColor = shadowPaints.e;
        int endColor = shadowPaints.f;
        if (negativeSweep) {
            colors[0] = 0;
            colors[1] = endColor;
            colors[2] = midColor;
            colors[3] = startColor;
        } else {
            cornerPath.rewind();
            cornerPath.moveTo(rectF.centerX(), rectF.centerY());
            cornerPath.arcTo(rectF, startAngle, sweepAngle);
            cornerPath.close();
            float inset = -shadowSize;
            rectF.inset(inset, inset);
            colors[0] = 0;
            colors[1] = startColor;
            colors[2] = midColor;
            colors[3] = endColor;
        }
        float width = rectF.width() / 2.0f;
        if (width <= 0.0f) {
            return;
        }
        // The inner stop sits shadowSize in from the rim: a radius of 20 and a shadowSize of 4
        // give 0.8, and positions[2] takes the midpoint, 0.9.
        float innerRatio = 1.0f - (shadowSize / width);
        float[] positions = m52.l;
        positions[1] = innerRatio;
        positions[2] = (1.0f - innerRatio) / 2.0f + innerRatio;
        shadowPaint.setShader(new RadialGradient(rectF.centerX(), rectF.centerY(), width, colors, positions, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        canvas.scale(1.0f, rectF.height() / rectF.width());
        if (!negativeSweep) {
            // The pie was built on the oval before the outset. With it clipped out, the gradient
            // wedge drawn next covers only the ring outside it.
            canvas.clipPath(cornerPath, Region.Op.DIFFERENCE);
            canvas.drawPath(cornerPath, shadowPaints.h);
        }
        canvas.drawArc(rectF, startAngle, sweepAngle, true, shadowPaint);
        canvas.restore();
    }
}

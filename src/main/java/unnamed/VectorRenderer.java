/*
 * Draws a vector drawable's node tree onto a Canvas. drawTree walks VectorGroups recursively,
 * stacking each group's local matrix onto its parent's. For each path node it builds the path in
 * viewport units, scales it to the requested pixel size, then either clips the canvas with it or
 * trims, fills and strokes it. The path, render path, path matrix, paints and PathMeasure are
 * fields shared by every path drawn, so each is reset or overwritten before use.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.Shader;

import java.util.ArrayList;

public final class VectorRenderer {
    public static final Matrix IDENTITY_MATRIX = new Matrix();
    public final VectorGroup rootGroup;
    /**
     * Path in viewport coordinates; it is rebuilt from the node's path data for each node and then
     * trimmed in place.
     */
    public final Path path;
    /**
     * Transformed copy of path that is actually clipped to or drawn.
     */
    public final Path renderPath;
    public final Matrix finalPathMatrix;
    public Paint fillPaint;
    public Paint strokePaint;
    /**
     * Created for the first trimmed path and reused afterwards.
     */
    public PathMeasure pathMeasure;

    public float baseWidth;
    public float baseHeight;
    /**
     * drawTree divides the target width and height by these, so they need nonzero values before
     * drawing.
     */
    public float viewportWidth;
    public float viewportHeight;
    /**
     * Ranges from 0 to 255 and defaults to fully opaque; setRootAlpha stores the value without
     * clamping.
     */
    public int rootAlpha;
    public String rootName;
    public Boolean cachedFlag;

    /**
     * Maps names to nodes; the copy constructor registers the new renderer under rootName.
     */
    public final CompactMap nameMap;

    public VectorRenderer() {
        this.finalPathMatrix = new Matrix();
        this.baseWidth = 0.0f;
        this.baseHeight = 0.0f;
        this.viewportWidth = 0.0f;
        this.viewportHeight = 0.0f;
        this.rootAlpha = 255;
        this.rootName = null;
        this.cachedFlag = null;
        this.nameMap = new CompactMap(0);
        this.rootGroup = new VectorGroup();
        this.path = new Path();
        this.renderPath = new Path();
    }

    public VectorRenderer(VectorRenderer renderer) {
        this.finalPathMatrix = new Matrix();
        this.baseWidth = 0.0f;
        this.baseHeight = 0.0f;
        this.viewportWidth = 0.0f;
        this.viewportHeight = 0.0f;
        this.rootAlpha = 255;
        this.rootName = null;
        this.cachedFlag = null;
        CompactMap arrayMap = new CompactMap(0);
        this.nameMap = arrayMap;
        // A new root group is built from the source's root group against the new map. Paints and
        // pathMeasure are not copied and stay null until first needed.
        this.rootGroup = new VectorGroup(renderer.rootGroup, arrayMap);
        this.path = new Path(renderer.path);
        this.renderPath = new Path(renderer.renderPath);
        this.baseWidth = renderer.baseWidth;
        this.baseHeight = renderer.baseHeight;
        this.viewportWidth = renderer.viewportWidth;
        this.viewportHeight = renderer.viewportHeight;
        this.rootAlpha = renderer.rootAlpha;
        this.rootName = renderer.rootName;
        String str = renderer.rootName;
        if (str != null) {
            arrayMap.put(str, this);
        }
        this.cachedFlag = renderer.cachedFlag;
    }

    public final void drawTree(VectorGroup group, Matrix groupMatrix, Canvas canvas, int width, int height) {
        Matrix matrix = group.stackedMatrix;
        ArrayList arrayList = group.children;

        // The stacked matrix is the parent matrix with the local matrix pre-concatenated, so local
        // transforms apply to points first and the parent's after.
        matrix.set(groupMatrix);
        Matrix matrix2 = group.stackedMatrix;
        matrix2.preConcat(group.localMatrix);

        // Saving here and restoring at the end limits clips from VectorClipPath children to the
        // later siblings in this group and their subtrees.
        canvas.save();
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            VNode node = (VNode) arrayList.get(i2);
            if (node instanceof VectorGroup) {
                drawTree((VectorGroup) node, matrix2, canvas, width, height);
            } else if (node instanceof PathNodeGroup) {
                PathNodeGroup pathNodeGroup = (PathNodeGroup) node;
                // Scale from viewport units to pixels, per axis: a 48-pixel width over a 24-unit
                // viewport gives sx 2. The smaller of the two scales later sizes the stroke.
                float sx = width / this.viewportWidth;
                float sy = height / this.viewportHeight;
                float minScale = Math.min(sx, sy);

                Matrix finalPathMatrix = this.finalPathMatrix;
                finalPathMatrix.set(matrix2);
                finalPathMatrix.postScale(sx, sy);

                // Maps the unit vectors (0,1) and (1,0) through the group matrix and divides the
                // absolute cross product by the longer mapped vector. For a scale of 2 on x and 3
                // on y, the vectors are (0,3) and (2,0), giving 6 / 3 = 2.
                float[] fArr = {0.0f, 1.0f, 1.0f, 0.0f};
                matrix2.mapVectors(fArr);
                float fHypot = (float) Math.hypot(fArr[0], fArr[1]);
                float fHypot2 = (float) Math.hypot(fArr[2], fArr[3]);
                float fMax = Math.max(fHypot, fHypot2);
                float f4 = 0.0f;

                if (fMax > 0.0f) {
                    f4 = (float) Math.abs((fArr[0] * fArr[3]) - (fArr[1] * fArr[2])) / fMax;
                }

                // A zero factor means the matrix collapses the path to a line or a point, so the
                // node is skipped entirely, including any clip.
                if (f4 != 0.0f) {
                    Path path = this.path;
                    path.reset();
                    PathNodeArray[] pathNodeArr = pathNodeGroup.pathData;
                    // Null path data leaves the path empty.
                    if (pathNodeArr != null) {
                        PathNodeArray.toPath(pathNodeArr, path);
                    }

                    Path renderPath = this.renderPath;
                    renderPath.reset();

                    if (pathNodeGroup instanceof VectorClipPath) {
                        // changingConfigurations selects the fill rule: 0 means winding, and
                        // anything else means even-odd.
                        renderPath.setFillType(pathNodeGroup.changingConfigurations == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
                        renderPath.addPath(path, finalPathMatrix);
                        canvas.clipPath(renderPath);
                    } else {
                        VectorFullPath fullPath = (VectorFullPath) pathNodeGroup;
                        float f5 = fullPath.trimPathStart;
                        // Trimming runs only when the start or end differs from the full range of
                        // 0 to 1.
                        if (f5 != 0.0f || fullPath.trimPathEnd != 1.0f) {
                            float f6 = fullPath.trimPathOffset;
                            // Start and end are shifted by the offset and wrapped into the range 0
                            // to 1. With start 0.25, end 1.0 and offset 0 on a path of length 100,
                            // end wraps to 0, so f9 is 25 and f10 is 0. The wrap-around branch
                            // then copies 25 to 100 and then 0 to 0.
                            float f7 = (f5 + f6) % 1.0f;
                            float f8 = (fullPath.trimPathEnd + f6) % 1.0f;

                            if (this.pathMeasure == null) {
                                this.pathMeasure = new PathMeasure();
                            }
                            this.pathMeasure.setPath(path, false);

                            float length = this.pathMeasure.getLength();
                            float f9 = f7 * length;
                            float f10 = f8 * length;
                            path.reset();

                            PathMeasure pathMeasure = this.pathMeasure;
                            if (f9 > f10) {
                                pathMeasure.getSegment(f9, length, path, true);
                                this.pathMeasure.getSegment(0.0f, f10, path, true);
                            } else {
                                pathMeasure.getSegment(f9, f10, path, true);
                            }
                            path.rLineTo(0.0f, 0.0f);
                        }

                        renderPath.addPath(path, finalPathMatrix);
                        PaintStyle paintStyle = fullPath.fillColor;
                        // Filling is skipped when there is neither a shader nor a nonzero color.
                        if (((Shader) paintStyle.shader) != null || paintStyle.color != 0) {
                            if (this.fillPaint == null) {
                                Paint paint = new Paint(1);
                                this.fillPaint = paint;
                                paint.setStyle(Paint.Style.FILL);
                            }
                            Paint paint2 = this.fillPaint;
                            Shader shader = (Shader) paintStyle.shader;
                            if (shader != null) {
                                // The shader's local matrix is set to the path matrix so the
                                // gradient follows the path's transform, and fillAlpha is applied
                                // as the paint alpha.
                                shader.setLocalMatrix(finalPathMatrix);
                                paint2.setShader(shader);
                                paint2.setAlpha(Math.round(fullPath.fillAlpha * 255.0f));
                            } else {
                                paint2.setShader(null);
                                paint2.setAlpha(255);
                                int i3 = paintStyle.color;
                                float f11 = fullPath.fillAlpha;
                                PorterDuff.Mode mode = VectorConstants.DEFAULT_TINT_MODE;
                                // Without a shader, fillAlpha scales the color's own alpha byte:
                                // 0x80FF0000 with a fillAlpha of 0.5 becomes 0x40FF0000.
                                paint2.setColor((((int) (Color.alpha(i3) * f11)) << 24) | (i3 & 0xffffff));
                            }
                            paint2.setColorFilter(null);
                            renderPath.setFillType(fullPath.changingConfigurations == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
                            canvas.drawPath(renderPath, paint2);
                        }

                        PaintStyle paintStyle2 = fullPath.strokeColor;
                        if (((Shader) paintStyle2.shader) != null || paintStyle2.color != 0) {
                            if (this.strokePaint == null) {
                                Paint paint3 = new Paint(1);
                                this.strokePaint = paint3;
                                paint3.setStyle(Paint.Style.STROKE);
                            }
                            Paint paint4 = this.strokePaint;
                            Paint.Join join = fullPath.strokeLineJoin;
                            if (join != null) paint4.setStrokeJoin(join);
                            Paint.Cap cap = fullPath.strokeLineCap;
                            if (cap != null) paint4.setStrokeCap(cap);
                            paint4.setStrokeMiter(fullPath.strokeMiterLimit);

                            Shader shader2 = (Shader) paintStyle2.shader;
                            if (shader2 != null) {
                                shader2.setLocalMatrix(finalPathMatrix);
                                paint4.setShader(shader2);
                                paint4.setAlpha(Math.round(fullPath.strokeAlpha * 255.0f));
                            } else {
                                paint4.setShader(null);
                                paint4.setAlpha(255);
                                int i4 = paintStyle2.color;
                                float f12 = fullPath.strokeAlpha;
                                PorterDuff.Mode mode2 = VectorConstants.DEFAULT_TINT_MODE;
                                paint4.setColor((((int) (Color.alpha(i4) * f12)) << 24) | (i4 & 0xffffff));
                            }
                            paint4.setColorFilter(null);
                            // Stroke width scales by the smaller viewport scale times the matrix
                            // factor: width 1 with minScale 2 and factor 2 draws 4 pixels wide.
                            paint4.setStrokeWidth(fullPath.strokeWidth * (minScale * f4));
                            canvas.drawPath(renderPath, paint4);
                        }
                    }
                }
            }
        }
        canvas.restore();
    }

    /**
     * getAlpha and setAlpha convert between the range 0 to 1 and rootAlpha. setAlpha truncates, so
     * 0.5 stores 127 and reads back as about 0.498.
     */
    public float getAlpha() {
        return getRootAlpha() / 255.0f;
    }

    public int getRootAlpha() {
        return this.rootAlpha;
    }

    public void setAlpha(float f2) {
        setRootAlpha((int) (f2 * 255.0f));
    }

    public void setRootAlpha(int i2) {
        this.rootAlpha = i2;
    }
}

/*
 * Builds a closed Path for a rectangle from four shaped corners and the straight edges between
 * them. Indices run 0 top-right, 1 bottom-right, 2 bottom-left, 3 top-left. The first pass builds
 * each corner shape and the matrices that place it and the edge after it. The second pass walks
 * the corners, appending each corner and then the edge to the next corner. When a listener is
 * given, shadow operations are recorded into its ShadowShapeDrawable. All scratch paths, points
 * and matrices live in the instance, so concurrent calls on one instance overwrite each other's
 * state.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;

import java.util.ArrayList;

public final class ShapePathBuilder {
   public final EdgePath[] edgePaths = new EdgePath[4];
   /**
    * edgeTransforms place corner shapes at their corners. cornerTransforms place the straight edge
    * that starts at each corner's mapped end, with the same rotation.
    */
   public final Matrix[] edgeTransforms = new Matrix[4];
   public final Matrix[] cornerTransforms = new Matrix[4];
   public final PointF tempPoint = new PointF();
   public final Path cornerClipPath = new Path();
   public final Path boundsPath = new Path();
   public final EdgePath cornerShape = new EdgePath();
   public final float[] tempPoints = new float[2];
   public final float[] tempPoints2 = new float[2];
   public final Path cornerPath = new Path();
   public final Path intersectPath = new Path();
   public final boolean clipEnabled;

   /**
    * Returns true when the intersection with corner shape index has positive width and height. The
    * path argument is replaced by that intersection.
    */
   public final boolean overlapsEdge(Path path, int index) {
      Path intersect = this.intersectPath;
      intersect.reset();
      this.edgePaths[index].applyToPath(this.edgeTransforms[index], intersect);
      RectF bounds = new RectF();
      path.computeBounds(bounds, true);
      intersect.computeBounds(bounds, true);
      path.op(intersect, Path.Op.INTERSECT);
      path.computeBounds(bounds, true);
      return !bounds.isEmpty() || bounds.width() > 1.0F && bounds.height() > 1.0F;
   }

   public final void buildPath(ShapeAppearanceSpec shapeAppearance, float[] cornerSizes, float interpolation, RectF bounds, TaggedWrapper listener, Path path) {
      path.rewind();
      Path clipPath = this.cornerClipPath;
      clipPath.rewind();
      Path boundsPath = this.boundsPath;
      boundsPath.rewind();
      boundsPath.addRect(bounds, Path.Direction.CW);

      for (int i = 0; i < 4; ++i) {
         EdgeCalculator cornerSize;
         // Explicit cornerSizes override the appearance's sizes and use the same index order.
         if (cornerSizes == null) {
            switch (i) {
               case 1:
                  cornerSize = shapeAppearance.bottomRightCornerSize;
                  break;
               case 2:
                  cornerSize = shapeAppearance.bottomLeftCornerSize;
                  break;
               case 3:
                  cornerSize = shapeAppearance.topLeftCornerSize;
                  break;
               default:
                  cornerSize = shapeAppearance.topRightCornerSize;
            }
         } else {
            cornerSize = new FixedEdgeCalculator(cornerSizes[i]);
         }

         CornerStyle corner;
         switch (i) {
            case 1:
               corner = shapeAppearance.bottomRightCorner;
               break;
            case 2:
               corner = shapeAppearance.bottomLeftCorner;
               break;
            case 3:
               corner = shapeAppearance.topLeftCorner;
               break;
            default:
               corner = shapeAppearance.topRightCorner;
         }

         corner.buildCornerPath(this.edgePaths[i], interpolation, cornerSize.calculate(bounds));
         int next = i + 1;
         // Rotation per corner: i=0 gives 90, 1 gives 180, 2 gives 270 and 3 gives 0 degrees.
         float angle = next % 4 * 90;
         this.edgeTransforms[i].reset();
         PointF point = this.tempPoint;
         if (i != 1) {
            if (i != 2) {
               if (i != 3) {
                  point.set(bounds.right, bounds.top);
               } else {
                  point.set(bounds.left, bounds.top);
               }
            } else {
               point.set(bounds.left, bounds.bottom);
            }
         } else {
            point.set(bounds.right, bounds.bottom);
         }

         // Translating and then pre-rotating turns the shape about its own origin before moving it
         // to the corner point.
         this.edgeTransforms[i].setTranslate(point.x, point.y);
         this.edgeTransforms[i].preRotate(angle);
         EdgePath edgePath = this.edgePaths[i];
         this.tempPoints[0] = edgePath.endX;
         this.tempPoints[1] = edgePath.endY;
         this.edgeTransforms[i].mapPoints(this.tempPoints);
         this.cornerTransforms[i].reset();
         this.cornerTransforms[i].setTranslate(this.tempPoints[0], this.tempPoints[1]);
         this.cornerTransforms[i].preRotate(angle);
      }

      // This pass needs every transform from the first, because each step reads the next corner's
      // start.
      for (int i = 0; i < 4; ++i) {
         EdgePath edgePath = this.edgePaths[i];
         this.tempPoints[0] = 0.0F;
         this.tempPoints[1] = edgePath.startY;
         this.edgeTransforms[i].mapPoints(this.tempPoints);
         if (i == 0) {
            // The first corner's start opens the contour; each later corner is joined by a line.
            path.moveTo(this.tempPoints[0], this.tempPoints[1]);
         } else {
            path.lineTo(this.tempPoints[0], this.tempPoints[1]);
         }

         this.edgePaths[i].applyToPath(this.edgeTransforms[i], path);
         if (listener != null) {
            EdgePath cornerPath = this.edgePaths[i];
            Matrix transform = this.edgeTransforms[i];
            ShadowShapeDrawable drawable = (ShadowShapeDrawable) listener.delegate;
            // Slot i holds corner shadows and slot i + 4 holds edge shadows.
            drawable.incompatibleShadowOps.set(i, false);
            ShadowOperation[] operations = drawable.cornerShadowOperations;
            cornerPath.addConnectingShadow(cornerPath.endShadowAngle);
            Matrix transformCopy = new Matrix(transform);
            ArrayList shadowOps = new ArrayList<>(cornerPath.shadowCompatOperations);
            operations[i] = new ShapeEdge(shadowOps, transformCopy);
         }

         int next = (i + 1) % 4;
         EdgePath current = this.edgePaths[i];
         this.tempPoints[0] = current.endX;
         this.tempPoints[1] = current.endY;
         this.edgeTransforms[i].mapPoints(this.tempPoints);
         EdgePath following = this.edgePaths[next];
         float[] nextStart = this.tempPoints2;
         nextStart[0] = 0.0F;
         nextStart[1] = following.startY;
         this.edgeTransforms[next].mapPoints(nextStart);
         // The edge spans from corner i's end to the next corner's start, less 0.001 and clamped
         // at 0. For example, (100,10) to (100,90) gives 79.999.
         float edgeLength = Math.max((float) Math.hypot(this.tempPoints[0] - nextStart[0], this.tempPoints[1] - nextStart[1]) - 0.001F, 0.0F);
         current = this.edgePaths[i];
         this.tempPoints[0] = current.endX;
         this.tempPoints[1] = current.endY;
         this.edgeTransforms[i].mapPoints(this.tempPoints);
         // distance to the center; the result is not used
         if (i != 1 && i != 3) {
            Math.abs(bounds.centerY() - this.tempPoints[1]);
         } else {
            Math.abs(bounds.centerX() - this.tempPoints[0]);
         }

         EdgePath edgeShape = this.cornerShape;
         // The edge always starts as a straight segment along its local x axis from the origin.
         edgeShape.reset(0.0F, 270.0F, 0.0F);
         (i != 1 ? i != 2 ? i != 3 ? shapeAppearance.rightEdge : shapeAppearance.topEdge : shapeAppearance.leftEdge : shapeAppearance.bottomEdge).getClass();
         edgeShape.lineTo(edgeLength, 0.0F);
         Path edge = this.cornerPath;
         edge.reset();
         edgeShape.applyToPath(this.cornerTransforms[i], edge);
         // With clipping on, an edge that overlaps a neighbouring corner is drawn into clipPath as
         // its own contour; otherwise it continues the main contour.
         if (this.clipEnabled && (overlapsEdge(edge, i) || overlapsEdge(edge, next))) {
            edge.op(edge, boundsPath, Path.Op.DIFFERENCE);
            this.tempPoints[0] = 0.0F;
            this.tempPoints[1] = edgeShape.startY;
            this.cornerTransforms[i].mapPoints(this.tempPoints);
            clipPath.moveTo(this.tempPoints[0], this.tempPoints[1]);
            edgeShape.applyToPath(this.cornerTransforms[i], clipPath);
         } else {
            edgeShape.applyToPath(this.cornerTransforms[i], path);
         }

         if (listener != null) {
            Matrix transform = this.cornerTransforms[i];
            ShadowShapeDrawable drawable = (ShadowShapeDrawable) listener.delegate;
            drawable.incompatibleShadowOps.set(i + 4, false);
            ShadowOperation[] operations = drawable.edgeShadowOperations;
            edgeShape.addConnectingShadow(edgeShape.endShadowAngle);
            Matrix transformCopy = new Matrix(transform);
            ArrayList shadowOps = new ArrayList<>(edgeShape.shadowCompatOperations);
            operations[i] = new ShapeEdge(shadowOps, transformCopy);
         }
      }

      path.close();
      clipPath.close();
      // clipPath is merged into the result only when some edge was diverted into it.
      if (!clipPath.isEmpty()) {
         path.op(clipPath, Path.Op.UNION);
      }
   }

   public ShapePathBuilder() {
      this.clipEnabled = true;

      // Each index gets its own EdgePath and matrices, which buildPath reuses on every call.
      for (int i = 0; i < 4; ++i) {
         this.edgePaths[i] = new EdgePath();
         this.edgeTransforms[i] = new Matrix();
         this.cornerTransforms[i] = new Matrix();
      }
   }

   // The main thread shares one instance; other threads get a fresh one.
   public static ShapePathBuilder obtain() {
      if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
         return PathBuilderHolder.INSTANCE;
      }

      return new ShapePathBuilder();
   }
}

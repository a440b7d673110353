/*
 * A cubic Bézier easing curve with fixed endpoints (0,0) and (1,1), built from four control
 * coordinates parsed out of a text spec. For a given x, both getInterpolation and getDerivative
 * binary-search the curve parameter t using bezierX. They then use bezierY at points on either
 * side of that t, either to interpolate linearly or to take the slope.
 */
package unnamed;

public final class CubicBezierEasing extends Easing {
   public final double x1;
   public final double y1;
   public final double x2;
   public final double y2;

   // Parses a "cubic(x1, y1, x2, y2)" style definition.
   public CubicBezierEasing(String spec) {
      this.spec = spec;
      int i = spec.indexOf('(');
      int j = spec.indexOf(',', i);
      this.x1 = Double.parseDouble(spec.substring(i + 1, j).trim());
      i = j + 1;
      j = spec.indexOf(',', i);
      this.y1 = Double.parseDouble(spec.substring(i, j).trim());
      i = j + 1;
      j = spec.indexOf(',', i);
      this.x2 = Double.parseDouble(spec.substring(i, j).trim());
      i = j + 1;
      j = spec.indexOf(')', i);
      this.y2 = Double.parseDouble(spec.substring(i, j).trim());
   }

   @Override
   public final double getInterpolation(double x) {
      double epsilon = 0.01;
      // Inputs outside (0,1) are clamped to the curve's endpoints.
      if (x <= 0.0) {
         return 0.0;
      } else if (x >= 1.0) {
         return 1.0;
      } else {
         double t = 0.5;
         double mt = 0.5;
         // Binary search for the curve parameter whose x matches the input.
         while (mt > epsilon) {
            double xc = this.bezierX(t);
            mt *= 0.5;
            if (xc < x) {
               t += mt;
            } else {
               t -= mt;
            }
         }

         double low = t - mt;
         double xLow = this.bezierX(low);
         t += mt;
         double xHigh = this.bezierX(t);
         double yLow = this.bezierY(low);
         double yHigh = this.bezierY(t);
         // Linear interpolation between the points at t−mt and t+mt refines the coarse search
         // result.
         return (x - xLow) * (yHigh - yLow) / (xHigh - xLow) + yLow;
      }
   }

   @Override
   public final double getDerivative(double x) {
      double epsilon = 1.0E-4;
      double t = 0.5;
      double mt = 0.5;
      // With epsilon 1e-4 the loop runs 14 times, ending at mt = 2^-14, about 6.1e-5. The slope is
      // then a central difference over that span, and x is not clamped.
      while (mt > epsilon) {
         double xc = this.bezierX(t);
         mt *= 0.5;
         if (xc < x) {
            t += mt;
         } else {
            t -= mt;
         }
      }

      double x01 = this.bezierX(t - mt);
      double x02 = this.bezierX(t + mt);
      double y01 = this.bezierY(t - mt);
      double y02 = this.bezierY(t + mt);
      return (y02 - y01) / (x02 - x01);
   }

   /**
    * This is the cubic Bézier x(p) = 3(1−p)²p·x1 + 3(1−p)p²·x2 + p³. It gives 0 at p = 0 and 1 at
    * p = 1.
    */
   public final double bezierX(double p) {
      double ip = 1.0 - p;
      double q = 3.0 * ip;
      double first = this.x1 * (ip * q * p);
      return this.x2 * (q * p * p) + first + p * p * p;
   }

   public final double bezierY(double p) {
      double ip = 1.0 - p;
      double q = 3.0 * ip;
      double first = this.y1 * (ip * q * p);
      return this.y2 * (q * p * p) + first + p * p * p;
   }
}

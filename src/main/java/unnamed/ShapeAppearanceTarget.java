/*
 * Declares one setter through which an implementer receives a ShapeAppearanceModel.
 */
package unnamed;

public interface ShapeAppearanceTarget {
  void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}

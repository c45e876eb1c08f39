/*
 * Describes a shape as four corner treatments, four corner sizes and four edges, built through the
 * nested Builder. Style resources and XML attributes feed the builder. The attribute path reads
 * two style ids and layers the second over the first in a ContextThemeWrapper. It then reads a
 * general corner family and size plus per-corner overrides that fall back to them. withCornerSize
 * and transformCornerSizes go through toBuilder and return new models, leaving this one's fields
 * untouched.
 */
package shape;

import H3.k_2;

import Z3.a_2;
import Z3.c_2;
import Z3.d_2;
import Z3.e_2;
import Z3.f_2;
import Z3.h_2;
import Z3.i_2;
import Z3.j_2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public class ShapeAppearanceModel {
    public static final c_2 HALF_RELATIVE_SIZE = new i_2(0.5f);
    /**
     * Treatment and size are stored separately for each corner, so a corner's size can differ from
     * any size its treatment carries.
     */
    d_2 topLeftCorner;
    d_2 topRightCorner;
    d_2 bottomRightCorner;
    d_2 bottomLeftCorner;
    c_2 topLeftCornerSize;
    c_2 topRightCornerSize;
    c_2 bottomRightCornerSize;
    c_2 bottomLeftCornerSize;
    f_2 topEdge;
    f_2 rightEdge;
    f_2 bottomEdge;
    f_2 leftEdge;

    /**
     * Same starting values as a fresh Builder: h_2.b() for each corner, a_2(0) for each size and
     * h_2.c() for each edge.
     */
    public ShapeAppearanceModel() {
        this.topLeftCorner = h_2.b();
        this.topRightCorner = h_2.b();
        this.bottomRightCorner = h_2.b();
        this.bottomLeftCorner = h_2.b();
        this.topLeftCornerSize = new a_2(0.0f);
        this.topRightCornerSize = new a_2(0.0f);
        this.bottomRightCornerSize = new a_2(0.0f);
        this.bottomLeftCornerSize = new a_2(0.0f);
        this.topEdge = h_2.c();
        this.rightEdge = h_2.c();
        this.bottomEdge = h_2.c();
        this.leftEdge = h_2.c();
    }

    /**
     * Copies the builder's references; builder setters replace fields rather than change shared
     * objects, so reusing the builder afterwards does not alter this model.
     */
    private ShapeAppearanceModel(Builder builder) {
        this.topLeftCorner = builder.topLeftCorner;
        this.topRightCorner = builder.topRightCorner;
        this.bottomRightCorner = builder.bottomRightCorner;
        this.bottomLeftCorner = builder.bottomLeftCorner;
        this.topLeftCornerSize = builder.topLeftCornerSize;
        this.topRightCornerSize = builder.topRightCornerSize;
        this.bottomRightCornerSize = builder.bottomRightCornerSize;
        this.bottomLeftCornerSize = builder.bottomLeftCornerSize;
        this.topEdge = builder.topEdge;
        this.rightEdge = builder.rightEdge;
        this.bottomEdge = builder.bottomEdge;
        this.leftEdge = builder.leftEdge;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder builderFromStyle(Context context, int shapeAppearanceResId, int overlayResId) {
        // A default corner size built from 0 applies wherever the style gives no size.
        return builderFromStyleWithDefault(context, shapeAppearanceResId, overlayResId, 0);
    }

    private static Builder builderFromStyleWithDefault(Context context, int shapeAppearanceResId, int overlayResId, int size) {
        return builderFromThemeStyles(context, shapeAppearanceResId, overlayResId, new a_2(size));
    }

    private static Builder builderFromThemeStyles(Context context, int shapeAppearanceResId, int overlayResId, c_2 defaultCornerSize) {
        Context contextThemeWrapper = new ContextThemeWrapper(context, shapeAppearanceResId);
        // An overlay id of 0 means no overlay; otherwise the overlay theme is layered over the
        // base style, so its values win.
        if (overlayResId != 0) {
            contextThemeWrapper = new ContextThemeWrapper(contextThemeWrapper, overlayResId);
        }
        TypedArray attributes = contextThemeWrapper.obtainStyledAttributes(k_2.V4);
        try {
            // Per-corner families fall back to the general family, which falls back to 0;
            // per-corner sizes fall back to the general size, which falls back to
            // defaultCornerSize.
            int cornerFamily = attributes.getInt(k_2.W4, 0);
            int cornerFamilyTopLeft = attributes.getInt(k_2.Z4, cornerFamily);
            int cornerFamilyTopRight = attributes.getInt(k_2.a5, cornerFamily);
            int cornerFamilyBottomRight = attributes.getInt(k_2.Y4, cornerFamily);
            int cornerFamilyBottomLeft = attributes.getInt(k_2.X4, cornerFamily);
            c_2 cornerSize = getCornerSize(attributes, k_2.b5, defaultCornerSize);
            return new Builder().setTopLeftCorner(cornerFamilyTopLeft, getCornerSize(attributes, k_2.e5, cornerSize)).setTopRightCorner(cornerFamilyTopRight, getCornerSize(attributes, k_2.f5, cornerSize)).setBottomRightCorner(cornerFamilyBottomRight, getCornerSize(attributes, k_2.d5, cornerSize)).setBottomLeftCorner(cornerFamilyBottomLeft, getCornerSize(attributes, k_2.c5, cornerSize));
        } finally {
            // Recycled even if reading throws; the returned builder holds only values already
            // resolved from the array.
            attributes.recycle();
        }
    }

    public static Builder builderFromAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        return builderFromAttributesWithDefault(context, attributeSet, defStyleAttr, defStyleRes, 0);
    }

    public static Builder builderFromAttributesWithDefault(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, int size) {
        return builderFromAttributesWithCornerSize(context, attributeSet, defStyleAttr, defStyleRes, new a_2(size));
    }

    public static Builder builderFromAttributesWithCornerSize(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, c_2 defaultCornerSize) {
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, k_2.Z3, defStyleAttr, defStyleRes);
        // Only two style ids come from the attribute set, each 0 when absent; the overlay step is
        // skipped when the second is 0.
        int resourceId = attributes.getResourceId(k_2.a4, 0);
        int resourceId2 = attributes.getResourceId(k_2.b4, 0);
        // Recycled before the theme lookup, since the ids are all that is needed from it.
        attributes.recycle();
        return builderFromThemeStyles(context, resourceId, resourceId2, defaultCornerSize);
    }

    // Dimensions become absolute sizes, fractions relative ones; anything else falls back to the default.
    private static c_2 getCornerSize(TypedArray typedArray, int index, c_2 defaultValue) {
        TypedValue value = typedArray.peekValue(index);
        if (value == null) {
            return defaultValue;
        }
        int type = value.type;
        // Type codes 5 and 6 are TypedValue.TYPE_DIMENSION and TYPE_FRACTION: a dimension is
        // converted to whole pixels with the resources' display metrics, and a fraction such as
        // 50% is read against base 1 to give 0.5.
        return type == 5 ? new a_2(TypedValue.complexToDimensionPixelSize(value.data, typedArray.getResources().getDisplayMetrics())) : type == 6 ? new i_2(value.getFraction(1.0f, 1.0f)) : defaultValue;
    }

    public d_2 getBottomLeftCorner() {
        return this.bottomLeftCorner;
    }

    public f_2 getBottomEdge() {
        return this.bottomEdge;
    }

    public c_2 getBottomLeftCornerSize() {
        return this.bottomLeftCornerSize;
    }

    public d_2 getBottomRightCorner() {
        return this.bottomRightCorner;
    }

    public f_2 getRightEdge() {
        return this.rightEdge;
    }

    public c_2 getBottomRightCornerSize() {
        return this.bottomRightCornerSize;
    }

    public d_2 getTopLeftCorner() {
        return this.topLeftCorner;
    }

    public d_2 getTopRightCorner() {
        return this.topRightCorner;
    }

    public f_2 getLeftEdge() {
        return this.leftEdge;
    }

    public c_2 getTopLeftCornerSize() {
        return this.topLeftCornerSize;
    }

    public f_2 getTopEdge() {
        return this.topEdge;
    }

    public c_2 getTopRightCornerSize() {
        return this.topRightCornerSize;
    }

    public boolean isRoundRect(RectF bounds) {
        // Edges count as default only when their runtime class is exactly f_2, so any subclass
        // fails the test.
        boolean hasDefaultEdges = this.leftEdge.getClass().equals(f_2.class) && this.rightEdge.getClass().equals(f_2.class) && this.topEdge.getClass().equals(f_2.class) && this.bottomEdge.getClass().equals(f_2.class);

        // Sizes are resolved against bounds because they may depend on the rectangle, and all four
        // must match the top-left value by exact float equality.
        float cornerSize = this.topLeftCornerSize.a(bounds);
        boolean cornersHaveSameSize = this.topRightCornerSize.a(bounds) == cornerSize && this.bottomLeftCornerSize.a(bounds) == cornerSize && this.bottomRightCornerSize.a(bounds) == cornerSize;

        // All four corners must be instances of j_2; the result is true only when edges, sizes and
        // corners all pass.
        boolean hasRoundedCorners = (this.topRightCorner instanceof j_2) && (this.topLeftCorner instanceof j_2) && (this.bottomRightCorner instanceof j_2) && (this.bottomLeftCorner instanceof j_2);

        return hasDefaultEdges && cornersHaveSameSize && hasRoundedCorners;
    }

    public Builder toBuilder() {
        // The builder starts from this model's references, so unchanged parts are shared with the
        // new model.
        return new Builder(this);
    }

    public ShapeAppearanceModel withCornerSize(float size) {
        // Each corner gets its own size built from the float; treatments and edges are kept.
        return toBuilder().setAllCornerSizesValue(size).build();
    }

    public ShapeAppearanceModel withCornerSize(c_2 cornerSize) {
        return toBuilder().setAllCornerSizes(cornerSize).build();
    }

    public ShapeAppearanceModel transformCornerSizes(CornerSizeTransform cornerSizeTransform) {
        // The transform is called once per corner in the order top-left, top-right, bottom-left,
        // bottom-right, and its results replace only the sizes.
        return toBuilder().setTopLeftCornerSize(cornerSizeTransform.transform(getTopLeftCornerSize())).setTopRightCornerSize(cornerSizeTransform.transform(getTopRightCornerSize())).setBottomLeftCornerSize(cornerSizeTransform.transform(getBottomLeftCornerSize())).setBottomRightCornerSize(cornerSizeTransform.transform(getBottomRightCornerSize())).build();
    }

    /**
     * Mutable, chainable builder; every setter returns the same builder, and build copies the
     * current references into a new model.
     */
    public static final class Builder {

        private d_2 topLeftCorner = h_2.b();
        private d_2 topRightCorner = h_2.b();
        private d_2 bottomRightCorner = h_2.b();
        private d_2 bottomLeftCorner = h_2.b();
        private c_2 topLeftCornerSize = new a_2(0.0f);
        private c_2 topRightCornerSize = new a_2(0.0f);
        private c_2 bottomRightCornerSize = new a_2(0.0f);
        private c_2 bottomLeftCornerSize = new a_2(0.0f);
        private f_2 topEdge = h_2.c();
        private f_2 rightEdge = h_2.c();
        private f_2 bottomEdge = h_2.c();
        private f_2 leftEdge = h_2.c();

        public Builder() {
        }

        // Rounded and cut treatments carry their own size; -1 means the treatment has none.
        private static float cornerTreatmentSize(d_2 treatment) {
            if (treatment instanceof j_2) {
                return ((j_2) treatment).a;
            }
            if (treatment instanceof e_2) {
                return ((e_2) treatment).a;
            }
            return -1.0f;
        }

        public Builder setAllCornerSizesValue(float f) {
            // Each corner gets a separate size object built from the same float.
            return setTopLeftCornerSizeValue(f).setTopRightCornerSizeValue(f).setBottomRightCornerSizeValue(f).setBottomLeftCornerSizeValue(f);
        }

        public ShapeAppearanceModel build() {
            return new ShapeAppearanceModel(this);
        }

        public Builder setTopLeftCornerSize(c_2 cornerSize) {
            this.topLeftCornerSize = cornerSize;
            return this;
        }

        public Builder setTopLeftCornerSizeValue(float f) {
            this.topLeftCornerSize = new a_2(f);
            return this;
        }

        public Builder setTopLeftCornerTreatment(d_2 cornerTreatment) {
            this.topLeftCorner = cornerTreatment;
            // A treatment that carries a size replaces the current corner size with one built from
            // it; otherwise the current size stays.
            float size = cornerTreatmentSize(cornerTreatment);
            if (size != -1.0f) {
                setTopLeftCornerSizeValue(size);
            }
            return this;
        }

        /**
         * The treatment is set before the size, so the given size overrides any size the treatment
         * carried; the other three corner setters keep the same order.
         */
        public Builder setTopLeftCorner(int cornerFamily, c_2 size) {
            setTopLeftCornerTreatment(h_2.a(cornerFamily));
            setTopLeftCornerSize(size);
            return this;
        }

        public Builder setBottomLeftCorner(int cornerFamily, c_2 size) {
            setBottomLeftCornerTreatment(h_2.a(cornerFamily));
            setBottomLeftCornerSize(size);
            return this;
        }

        public Builder setBottomLeftCornerSize(c_2 cornerSize) {
            this.bottomLeftCornerSize = cornerSize;
            return this;
        }

        public Builder setBottomLeftCornerSizeValue(float f) {
            this.bottomLeftCornerSize = new a_2(f);
            return this;
        }

        public Builder setBottomLeftCornerTreatment(d_2 cornerTreatment) {
            this.bottomLeftCorner = cornerTreatment;
            float size = cornerTreatmentSize(cornerTreatment);
            if (size != -1.0f) {
                setBottomLeftCornerSizeValue(size);
            }
            return this;
        }

        public Builder setAllCornerSizes(c_2 size) {
            // The same size object is shared by all four corners.
            return setTopLeftCornerSize(size).setTopRightCornerSize(size).setBottomRightCornerSize(size).setBottomLeftCornerSize(size);
        }

        public Builder setBottomRightCorner(int cornerFamily, c_2 size) {
            setBottomRightCornerTreatment(h_2.a(cornerFamily));
            setBottomRightCornerSize(size);
            return this;
        }

        public Builder setBottomRightCornerSize(c_2 cornerSize) {
            this.bottomRightCornerSize = cornerSize;
            return this;
        }

        public Builder setBottomRightCornerSizeValue(float f) {
            this.bottomRightCornerSize = new a_2(f);
            return this;
        }

        public Builder setBottomRightCornerTreatment(d_2 cornerTreatment) {
            this.bottomRightCorner = cornerTreatment;
            float size = cornerTreatmentSize(cornerTreatment);
            if (size != -1.0f) {
                setBottomRightCornerSizeValue(size);
            }
            return this;
        }

        public Builder setTopRightCorner(int cornerFamily, c_2 size) {
            setTopRightCornerTreatment(h_2.a(cornerFamily));
            setTopRightCornerSize(size);
            return this;
        }

        public Builder setTopRightCornerSize(c_2 cornerSize) {
            this.topRightCornerSize = cornerSize;
            return this;
        }

        public Builder setTopRightCornerSizeValue(float f) {
            this.topRightCornerSize = new a_2(f);
            return this;
        }

        public Builder setTopRightCornerTreatment(d_2 cornerTreatment) {
            this.topRightCorner = cornerTreatment;
            float size = cornerTreatmentSize(cornerTreatment);
            if (size != -1.0f) {
                setTopRightCornerSizeValue(size);
            }
            return this;
        }

        /**
         * Copies references from the model; later setters replace them, so the source model keeps
         * its values.
         */
        public Builder(ShapeAppearanceModel shapeAppearanceModel) {
            this.topLeftCorner = shapeAppearanceModel.topLeftCorner;
            this.topRightCorner = shapeAppearanceModel.topRightCorner;
            this.bottomRightCorner = shapeAppearanceModel.bottomRightCorner;
            this.bottomLeftCorner = shapeAppearanceModel.bottomLeftCorner;
            this.topLeftCornerSize = shapeAppearanceModel.topLeftCornerSize;
            this.topRightCornerSize = shapeAppearanceModel.topRightCornerSize;
            this.bottomRightCornerSize = shapeAppearanceModel.bottomRightCornerSize;
            this.bottomLeftCornerSize = shapeAppearanceModel.bottomLeftCornerSize;
            this.topEdge = shapeAppearanceModel.topEdge;
            this.rightEdge = shapeAppearanceModel.rightEdge;
            this.bottomEdge = shapeAppearanceModel.bottomEdge;
            this.leftEdge = shapeAppearanceModel.leftEdge;
        }
    }

    /**
     * Maps one corner size to another; transformCornerSizes calls it four times per model, once
     * per corner.
     */
    public interface CornerSizeTransform {
        c_2 transform(c_2 cornerSize);
    }
}
